// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout/activity_make_result.xml:
// each looks its view up by the id of the same name.
package kotlinx.android.synthetic.main.activity_make_result

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalritro.pipi.wallpaper.R
import com.google.android.exoplayer2.ui.StyledPlayerView

val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose)
val Activity.surfaceView: StyledPlayerView get() = findViewById(R.id.surfaceView)
val Activity.imgPreView: ImageView get() = findViewById(R.id.imgPreView)
val Activity.llSave: LinearLayout get() = findViewById(R.id.llSave)
val Activity.llChange: LinearLayout get() = findViewById(R.id.llChange)
val Activity.llMain: LinearLayout get() = findViewById(R.id.llMain)
val Activity.ivWxShared: ImageView get() = findViewById(R.id.ivWxShared)
val Activity.ivDyShared: ImageView get() = findViewById(R.id.ivDyShared)
val Activity.ivKsShared: ImageView get() = findViewById(R.id.ivKsShared)
