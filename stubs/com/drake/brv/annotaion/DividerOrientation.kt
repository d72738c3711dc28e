// Stand-in for drake BRV (not served): the axis along which a divider puts its gap.
package com.drake.brv.annotaion

enum class DividerOrientation {
    /** Gap between items side by side (left/right). */
    HORIZONTAL,
    /** Gap between items one above the other (top/bottom). */
    VERTICAL,
}
