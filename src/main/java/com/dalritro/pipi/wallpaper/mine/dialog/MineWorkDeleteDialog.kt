/*
 * Shows a centered confirmation popup with cancel and delete buttons. Delete passes 0 to the
 * supplied callback and then dismisses. Cancel only dismisses, so the callback never runs on that
 * path.
 */
package com.dalritro.pipi.wallpaper.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker2
import unnamed.ResultCallback
import unnamed.StringDecoder

/**
 * The ViewConstructor lint is suppressed because this view takes extra constructor arguments and
 * is built from code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class MineWorkDeleteDialog(
    context: Context,
    private val pageTag: PageTag,
    private val callback: ResultCallback<Int>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_mine_work_delete
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { onCancelClick(this@MineWorkDeleteDialog, it) }
        findViewById<TextView>(R.id.tvDelete).setOnClickListener { onDeleteClick(this@MineWorkDeleteDialog, it) }
    }

    // Reports an event for this dialog; the page defaults to the tag's info
    private fun trackEvent(
        action: String,
        page: String = pageTag.info,
        state: String = StringDecoder.decode("")
    ) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildEventParams(StringDecoder.decode(""), page, action, state)
        )
    }

    companion object {
        private fun onCancelClick(dialog: MineWorkDeleteDialog, view: View) {
            dialog.dismiss()
        }

        private fun onDeleteClick(dialog: MineWorkDeleteDialog, view: View) {
            // The callback runs before dismiss, so the caller reacts while the popup is still
            // showing.
            dialog.callback.call(0)
            dialog.dismiss()
        }
    }
}
