/*
 * Null-tolerant text checks and colour parsing. Null counts as both empty and blank, and blank
 * also covers text made only of whitespace, so "  " is blank but not empty.
 */
package unnamed

import android.graphics.Color

object StringHelper {
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()

    /** A colour written as `#RRGGBB` or `#AARRGGBB`. */
    fun toColor(color: String?): Int = Color.parseColor(color)
}
