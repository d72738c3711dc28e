// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout/layout_fragment_home_nature.xml:
// each looks its view up by the id of the same name.
package kotlinx.android.synthetic.main.layout_fragment_home_nature

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

val Fragment.rvList: RecyclerView get() = requireView().findViewById(R.id.rvList)
