// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout/activity_main.xml:
// each looks its view up by the id of the same name.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R

val Activity.viewPager: ViewPager2 get() = findViewById(R.id.viewPager)
val Activity.llChangeHair: LinearLayout get() = findViewById(R.id.llChangeHair)
val Activity.imgChangeHairHint: ImageView get() = findViewById(R.id.imgChangeHairHint)
