/*
 * Marks which of three level views is selected, and on init hides the level-2 and level-3 hints.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.dalritro.pipi.wallpaper.R

/**
 * 换发型执行页的发型档位视图：标出选中的档位，初始不提示下一档
 */
class ChangeHairViewHelper(private val activity: Activity) {

    fun setLevel(level: Int) {
        // Level is 1-based; a value outside 1..3 leaves all three deselected.
        listOf(R.id.imgLevel1, R.id.imgLevel2, R.id.imgLevel3).forEachIndexed { index, id ->
            activity.findViewById<View>(id).isSelected = index + 1 == level
        }
    }

    fun init() {
        activity.findViewById<View>(R.id.imgHintLevel2).visibility = View.GONE
        activity.findViewById<View>(R.id.imgHintLevel3).visibility = View.GONE
    }
}
