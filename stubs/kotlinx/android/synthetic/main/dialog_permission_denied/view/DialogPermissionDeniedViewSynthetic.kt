// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout/dialog_permission_denied.xml:
// each looks its view up by the id of the same name.
package kotlinx.android.synthetic.main.dialog_permission_denied.view

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.tvInfo: TextView get() = findViewById(R.id.tvInfo)
val View.tvCancel: TextView get() = findViewById(R.id.tvCancel)
val View.tvSet: TextView get() = findViewById(R.id.tvSet)
