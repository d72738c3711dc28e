// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout/layout_fragment_mine_nature.xml:
// each looks its view up by the id of the same name.
package kotlinx.android.synthetic.main.layout_fragment_mine_nature

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R

val Fragment.clSetting: ConstraintLayout get() = requireView().findViewById(R.id.clSetting)
val Fragment.clAgreement: ConstraintLayout get() = requireView().findViewById(R.id.clAgreement)
val Fragment.clPrivacy: ConstraintLayout get() = requireView().findViewById(R.id.clPrivacy)
val Fragment.appCodeView: TextView get() = requireView().findViewById(R.id.appCodeView)
