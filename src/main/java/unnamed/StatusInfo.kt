/*
 * Mutable data class pairing a View with an optional tag.
 */
package unnamed

import android.view.View

data class StatusInfo(var view: View, var tag: Any?)
