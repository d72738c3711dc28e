// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout/dialog_img_select_hint.xml:
// each looks its view up by the id of the same name.
package kotlinx.android.synthetic.main.dialog_img_select_hint.view

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.tvSure: TextView get() = findViewById(R.id.tvSure)
