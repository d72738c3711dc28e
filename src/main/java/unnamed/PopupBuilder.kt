package unnamed

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.core.PopupInfo as XPopupInfo

/** Builds XPopup popups: collects the options, then hands them to the popup view in [Builder.asCustom]. */
object PopupBuilder {

    class Builder(context: Context) {
        private val info = XPopupInfo()

        fun dismissOnTouchOutside(value: Boolean) = apply { info.isDismissOnTouchOutside = value }

        fun dismissOnBackPressed(value: Boolean) = apply { info.isDismissOnBackPressed = value }

        /** Neither the back key nor a touch outside closes the popup when [value] is false. */
        fun setCancelable(value: Boolean) = dismissOnBackPressed(value).dismissOnTouchOutside(value)

        fun setDismissible(value: Boolean) = setCancelable(value)

        fun hasShadowBg(value: Boolean) = apply { info.hasShadowBg = value }

        fun hasShadow(value: Boolean) = hasShadowBg(value)

        fun shadowBgColor(color: Int) = apply { info.shadowBgColor = color }

        fun popupAnimation(animation: PopupAnimation) = apply { info.popupAnimation = animation }

        fun hasStatusBar(value: Boolean) = apply { info.hasStatusBar = value }

        fun hasNavigationBar(value: Boolean) = apply { info.hasNavigationBar = value }

        fun autoOpenSoftInput(value: Boolean) = apply { info.autoOpenSoftInput = value }

        fun offsetX(offset: Int) = apply { info.offsetX = offset }

        /** Gives [popup] the collected options; call show() on the result. */
        fun <T : BasePopupView> asCustom(popup: T?): T = popup!!.also { it.popupInfo = info }

        fun <T : BasePopupView> setPopup(popup: T?) = asCustom(popup)

        fun <T : BasePopupView> setPopupView(popup: T?) = asCustom(popup)

        fun <T : BasePopupView> setCustomPopup(popup: T?) = asCustom(popup)

        fun <T : BasePopupView> setDialog(popup: T?) = asCustom(popup)

        fun <T : BasePopupView> setContent(popup: T?) = asCustom(popup)

        fun show(popup: BasePopupView): BasePopupView = asCustom(popup).show()
    }
}
