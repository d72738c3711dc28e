// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout/item_home_category_pop_list.xml:
// each looks its view up by the id of the same name.
package kotlinx.android.synthetic.main.item_home_category_pop_list.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.tvHomeCategoryListItem: TextView get() = findViewById(R.id.tvHomeCategoryListItem)
val View.imgHomeLabel: ImageView get() = findViewById(R.id.imgHomeLabel)
