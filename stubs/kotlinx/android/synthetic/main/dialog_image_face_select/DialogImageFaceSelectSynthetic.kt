// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout/dialog_image_face_select.xml:
// each looks its view up by the id of the same name.
package kotlinx.android.synthetic.main.dialog_image_face_select

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.elements.FaceSelectImageView

val View.imgClose: ImageView get() = findViewById(R.id.imgClose)
val View.imgPreView: FaceSelectImageView get() = findViewById(R.id.imgPreView)
val View.clChange: ConstraintLayout get() = findViewById(R.id.clChange)
val View.clSure: ConstraintLayout get() = findViewById(R.id.clSure)
