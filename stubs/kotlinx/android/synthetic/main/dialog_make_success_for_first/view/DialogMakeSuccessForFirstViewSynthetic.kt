// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout/dialog_make_success_for_first.xml:
// each looks its view up by the id of the same name.
package kotlinx.android.synthetic.main.dialog_make_success_for_first.view

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R

val View.clPlayAd: ConstraintLayout get() = findViewById(R.id.clPlayAd)
val View.tvTimeInfo: TextView get() = findViewById(R.id.tvTimeInfo)
