package unnamed

import android.graphics.Color

/** The color int of a "#RRGGBB" / "#AARRGGBB" string. */
fun colorOf(color: String): Int = Color.parseColor(color)

/** The color int of this "#RRGGBB" / "#AARRGGBB" string. */
fun String.parseColor(): Int = Color.parseColor(this)
