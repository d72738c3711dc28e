// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout/act_img_sticker_detail.xml:
// each looks its view up by the id of the same name.
package kotlinx.android.synthetic.main.act_img_sticker_detail

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.brimelor.base.view.stickerview.ImageMattingView
import com.dalritro.pipi.wallpaper.R
import com.google.android.material.tabs.TabLayout

val Activity.imgBack: ImageView get() = findViewById(R.id.imgBack)
val Activity.flStickerRoot: FrameLayout get() = findViewById(R.id.flStickerRoot)
val Activity.flBackground: FrameLayout get() = findViewById(R.id.flBackground)
val Activity.imgMattingView: ImageMattingView get() = findViewById(R.id.imgMattingView)
val Activity.tbCategory: TabLayout get() = findViewById(R.id.tbCategory)
val Activity.vpImage: ViewPager2 get() = findViewById(R.id.vpImage)
val Activity.tvAddImage: TextView get() = findViewById(R.id.tvAddImage)
val Activity.tvConfirm: TextView get() = findViewById(R.id.tvConfirm)
