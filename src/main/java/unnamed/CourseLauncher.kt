/*
 * Picks a tutorial video type for a feature, often by checking the device ROM through RomUtils,
 * and shows it in a popup. Every public Context extension resolves one CourseType and hands it to
 * showCourseDialog. That method builds the popup with no shadow background and with the caller's
 * outside-touch setting. Nothing is stored between calls, so the ROM is checked again on each
 * call. Within each when, branches run top to bottom and the first match wins.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.RomUtils
import com.brimelor.wallpaper.base.CourseType
import com.brimelor.wallpaper.base.CourseVideoDialog
import com.brimelor.wallpaper.base.constants.Tag

object CourseLauncher {

    /**
     * Returns null for ROMs that match none of the five branches. This lets showRomCourse log and
     * skip the dialog, where the other chooser methods fall back to a default type.
     */
    private fun getRomCourseType(): CourseType? {
        return when {
            RomUtils.isHuawei() -> CourseType.PERMISSION_FOR_DECORATE_HW
            // Compares the decoded string with the ROM name from RomUtils; because the Huawei
            // check runs first, this branch is reached only when isHuawei is false.
            StringDecoder.decode("") == RomUtils.getRomInfo().name -> CourseType.PERMISSION_FOR_DECORATE_HONOR
            RomUtils.isOppo() -> CourseType.PERMISSION_FOR_DECORATE_OPPO
            RomUtils.isVivo() -> CourseType.PERMISSION_FOR_DECORATE_VIVO
            RomUtils.isXiaomi() -> CourseType.PERMISSION_FOR_DECORATE_XM
            else -> null
        }
    }

    /**
     * Shared by every public method: isOutSideTouchAble goes to dismissOnTouchOutside, so the
     * default false leaves the popup open when the user taps outside it.
     */
    private fun Context.showCourseDialog(type: CourseType, isOutSideTouchAble: Boolean) {
        PopupBuilder.Builder(this)
            .hasShadowBg(false)
            .dismissOnTouchOutside(isOutSideTouchAble)
            .asCustom(CourseVideoDialog(this, type))
            .show()
    }

    fun Context.showThemeCourse(isOutSideTouchAble: Boolean = false) {
        showCourseDialog(CourseType.THEME, isOutSideTouchAble)
    }

    fun Context.showPushWidgetCourse(isOutSideTouchAble: Boolean = false) {
        // Any ROM other than Vivo, Huawei and Oppo included, gets the Xiaomi push widget course.
        val type = if (RomUtils.isVivo()) {
            CourseType.PUSH_WIDGET_FOR_VIVO
        } else {
            CourseType.PUSH_WIDGET_FOR_XM
        }
        showCourseDialog(type, isOutSideTouchAble)
    }

    fun Context.showNewSuperWidgetCourse(isOutSideTouchAble: Boolean = false) {
        // A ROM that matches no branch falls back to the Huawei course rather than showing
        // nothing.
        val type = when {
            RomUtils.isHuawei() -> CourseType.NEW_SUPER_WIDGET_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_SUPER_WIDGET_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_SUPER_WIDGET_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_SUPER_WIDGET_FOR_XM
            else -> CourseType.NEW_SUPER_WIDGET_FOR_HW
        }
        showCourseDialog(type, isOutSideTouchAble)
    }

    fun Context.showNewWidgetCourse(isOutSideTouchAble: Boolean = false) {
        val type = when {
            // As in the super widget chooser, a ROM that matches no branch ends on the Huawei type
            // in the else branch.
            RomUtils.isHuawei() -> CourseType.NEW_WIDGET_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_WIDGET_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_WIDGET_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_WIDGET_FOR_XM
            else -> CourseType.NEW_WIDGET_FOR_HW
        }
        showCourseDialog(type, isOutSideTouchAble)
    }

    fun Context.showNewBluetoothCourse(isOutSideTouchAble: Boolean = false) {
        val type = when {
            RomUtils.isHuawei() -> CourseType.NEW_BLUETOOTH_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_BLUETOOTH_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_BLUETOOTH_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_BLUETOOTH_FOR_XM
            else -> CourseType.NEW_BLUETOOTH_FOR_HW
        }
        showCourseDialog(type, isOutSideTouchAble)
    }

    fun Context.showAccessibleCourse(isOutSideTouchAble: Boolean = false) {
        val type = when {
            RomUtils.isHuawei() -> CourseType.ACCESSIBLE_FOR_HW
            StringDecoder.decode("") == RomUtils.getRomInfo().name -> CourseType.ACCESSIBLE_FOR_HONOR
            RomUtils.isOppo() -> CourseType.ACCESSIBLE_FOR_OPPO
            RomUtils.isVivo() -> CourseType.ACCESSIBLE_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.ACCESSIBLE_FOR_XM
            else -> CourseType.ACCESSIBLE_FOR_HW
        }
        showCourseDialog(type, isOutSideTouchAble)
    }

    fun Context.showWidgetCourse(isOutSideTouchAble: Boolean = false) {
        val type = if (RomUtils.isVivo()) CourseType.WIDGET_FOR_VIVO else CourseType.WIDGET
        showCourseDialog(type, isOutSideTouchAble)
    }

    fun Context.showCustomIconCourse(isOutSideTouchAble: Boolean = false) {
        showCourseDialog(CourseType.CUSTOM_ICON, isOutSideTouchAble)
    }

    /**
     * Logs the chosen type's url before showing it; when getRomCourseType gives null, the run
     * block only logs and no popup appears.
     */
    fun Context.showRomCourse(isOutSideTouchAble: Boolean = false) {
        getRomCourseType()?.let {
            Tag.log(StringDecoder.decode("") + it.url)
            showCourseDialog(it, isOutSideTouchAble)
        } ?: run {
            Tag.log(StringDecoder.decode(""))
        }
    }

    fun Context.showMulticlassCourse(isOutSideTouchAble: Boolean = false) {
        showCourseDialog(CourseType.MULTICLASS_WALLPAPER, isOutSideTouchAble)
    }

    fun Context.showTextLockCourse(isOutSideTouchAble: Boolean = false) {
        showCourseDialog(CourseType.TEXT_LOCK, isOutSideTouchAble)
    }

    fun Context.showFloatCourse(isOutSideTouchAble: Boolean = false) {
        // Honor detection here uses the same decoded-name comparison as the ROM and accessibility
        // choosers, placed after the Huawei check.
        val type = when {
            RomUtils.isHuawei() -> CourseType.FLOAT_FOR_HW
            StringDecoder.decode("") == RomUtils.getRomInfo().name -> CourseType.FLOAT_FOR_HONOR
            RomUtils.isOppo() -> CourseType.FLOAT_FOR_OPPO
            RomUtils.isVivo() -> CourseType.FLOAT_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.FLOAT_FOR_XM
            else -> CourseType.FLOAT_FOR_HW
        }
        showCourseDialog(type, isOutSideTouchAble)
    }

    fun Context.showAssortedCourse(isOutSideTouchAble: Boolean = false) {
        showCourseDialog(CourseType.ASSORTED, isOutSideTouchAble)
    }

}
