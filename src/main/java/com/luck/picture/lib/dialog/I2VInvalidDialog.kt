/*
 * Centered, non-cancellable popup that reports up to two boolean check results. The Launcher
 * builds one per call with a required dismiss listener. When the view is created, the popup logs
 * an event and fills each result row with a selected state and a numbered text. The button wired
 * in onBeforeShow logs another event and dismisses the popup.
 */
package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationType
import unnamed.EventTracker
import unnamed.PopupAnimHelper
import unnamed.StringDecoder
import java.util.Locale

class I2VInvalidDialog(context: Context, private val results: List<Boolean>) :
    BasePopupWindow(context) {

    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setContentView(R.layout.dialog_i2v_invalid)
    }

    override fun onBeforeShow(): Boolean {
        // The listener is set on every show, so the handler from a previous show is replaced
        // rather than added to.
        contentView.findViewById<View>(R.id.tv_btn_known).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )

            dismiss()
        }
        return super.onBeforeShow()
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        EventTracker.track(
            "",
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )

        // An empty list closes the popup right after the event is logged, so no row is filled.
        if (results.isEmpty()) {
            dismiss()
            return
        }

        view.findViewById<ImageView>(R.id.iv_check_result_1).isSelected = results.first()
        // The format receives the 1-based row number; Locale.CHINA fixes number formatting
        // regardless of the device locale.
        view.findViewById<TextView>(R.id.tv_check_result_1).text = String.format(
            Locale.CHINA,
            if (results.first()) selectedTextFormat else unselectedTextFormat,
            1
        )
        // With one result the second row is hidden, and entries past the second are never read.
        // For example, [true] selects row 1, formats it with selectedTextFormat and 1, and hides
        // row 2.
        if (results.size < 2) {
            view.findViewById<View>(R.id.ll_check_result_2).visibility = View.GONE
            return
        }

        view.findViewById<ImageView>(R.id.iv_check_result_2).isSelected = results[1]
        view.findViewById<TextView>(R.id.tv_check_result_2).text = String.format(
            Locale.CHINA,
            if (results[1]) selectedTextFormat else unselectedTextFormat,
            2
        )
    }

    override fun onCreateShowAnimator(width: Int, height: Int): Animator {
        return PopupAnimHelper.builder().get(AnimationType.FADE).showAnimator()
    }

    override fun onCreateDismissAnimator(): Animator {
        return PopupAnimHelper.builder().get(AnimationType.FADE).dismissAnimator()
    }

    fun getResults(): List<Boolean> {
        return results
    }

    companion object Launcher {
        /**
         * Both formats are decoded once, when the companion is first used, and are shared by every
         * instance.
         */
        private val selectedTextFormat =
            StringDecoder.decode("")
        private val unselectedTextFormat =
            StringDecoder.decode("")

        fun show(context: Context, results: List<Boolean>, listener: BasePopupWindow.OnDismissListener) {
            val dialog = I2VInvalidDialog(context, results)
            dialog.setOnDismissListener(listener)
            dialog.showPopupWindow()
        }
    }
}
