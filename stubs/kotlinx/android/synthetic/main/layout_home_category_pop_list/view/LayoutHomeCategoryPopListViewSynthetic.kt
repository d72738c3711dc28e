// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout/layout_home_category_pop_list.xml:
// each looks its view up by the id of the same name.
package kotlinx.android.synthetic.main.layout_home_category_pop_list.view

import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.nex3z.flowlayout.FlowLayout

val View.imgHomeCategoryClose: ImageView get() = findViewById(R.id.imgHomeCategoryClose)
val View.listHomeCategoryPop: FlowLayout get() = findViewById(R.id.listHomeCategoryPop)
