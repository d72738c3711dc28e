package unnamed

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/** Background of a list item: a rounded dark (#212121) outline when [selected], nothing otherwise. */
class SelectedItemDrawable(selected: Boolean) : GradientDrawable() {
    init {
        val density = Resources.getSystem().displayMetrics.density
        cornerRadius = 4 * density
        setColor(Color.TRANSPARENT)
        if (selected) setStroke((2 * density).toInt(), Color.rgb(0x21, 0x21, 0x21))
    }
}
