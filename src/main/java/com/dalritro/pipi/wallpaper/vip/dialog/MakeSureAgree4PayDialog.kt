/*
 * Asks the user to accept the payment agreements before paying, and runs agreeCallback only when
 * they agree. show() wraps a new instance in a popup, and onCreated wires up the four text views
 * found by id in the inflated layout. Cancel and agree each record a tracking event and dismiss
 * the popup. The two agreement links open an address built from decoded pieces plus an app label.
 * Every dismissal, whether from a button or not, records one more event in onDismissed.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.InitHelper
import unnamed.PopupBuilder
import unnamed.StringDecoder

class MakeSureAgree4PayDialog(
    context: Context,
    var agreeCallback: () -> Unit
) : BaseCenterPopupView(context) {

    companion object {

        fun show(activity: Activity, agreeCallback: () -> Unit) {
            PopupBuilder.Builder(activity).asCustom(
                MakeSureAgree4PayDialog(
                    activity,
                    agreeCallback
                )
            ).showPopup()
        }
    }

    private fun initViews() {

    }

    override fun onCreated() {
        super.onCreated()
        initViews()
        bindClickListeners()
    }

    override fun onShown() {
        super.onShown()

    }

    /**
     * Caps the width at the screen width minus a 64 dp margin, so a 1080 px screen at 3 px per dp
     * gives 1080 - 192 = 888 px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_sure_agree_for_pay_dialog
    }

    /**
     * The listeners look up views by id, so the layout must already be inflated, which is why this
     * runs from onCreated.
     */
    private fun bindClickListeners() {
        val dialog = this

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            onCancelClick(dialog, it)
        }

        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            onAgreeClick(dialog, it)
        }

        findViewById<TextView>(R.id.tvAgreeVip).setOnClickListener {
            openVipAgreement(dialog, it)
        }

        findViewById<TextView>(R.id.tvAgreeAuto).setOnClickListener {
            openAutoAgreement(dialog, it)
        }
    }

    private fun onCancelClick(dialog: MakeSureAgree4PayDialog, view: View) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.params(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
        )
        dialog.dismissPopup()
    }

    private fun onAgreeClick(dialog: MakeSureAgree4PayDialog, view: View) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.params(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
        )
        // Dismissal starts before the callback runs, so the callback may run while the popup is
        // still closing, and onDismissed later logs its own event after the one above.
        dialog.dismissPopup()
        dialog.agreeCallback.invoke()
    }

    private fun openVipAgreement(dialog: MakeSureAgree4PayDialog, view: View) {
        val url = StringDecoder.decode("")
        val appName = AppSession.getTertiaryLabel()
        InitHelper.openLink(
            dialog.context,
            StringDecoder.decode("") + appName + StringDecoder.decode("") + url + StringDecoder.decode("")
        )
    }

    /**
     * Builds the address the same way as openVipAgreement but with the primary label instead of
     * the tertiary one, and the popup stays open while the link opens.
     */
    private fun openAutoAgreement(dialog: MakeSureAgree4PayDialog, view: View) {
        val url = StringDecoder.decode("")
        val appName = AppSession.getPrimaryLabel()
        InitHelper.openLink(
            dialog.context,
            StringDecoder.decode("") + appName + StringDecoder.decode("") + url + StringDecoder.decode("")
        )
    }

    override fun onDismissed() {
        super.onDismissed()
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.params(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                state = StringDecoder.decode("")
            )
        )
    }
}
