/*
 * Shows a centered popup after a save that asks whether the user is satisfied, with an optional
 * success icon. The static show method builds it with back-press and outside-touch dismissal
 * turned off, so the user leaves through the close icon or one of the two feedback choices. Each
 * way out sends a tracking event through reportFeedback, then calls the matching callback and
 * dismisses. Views are looked up once and kept in viewCache until clearViewCache empties it.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.ResultCallback
import unnamed.SceneMapper
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class SaveSuccessCustomerFeedbackDialog(
    context: Context,
    private val showSuccess: Boolean,
    private val scene: FunctionScene,
    private val feedbackCallback: ResultCallback<Boolean>,
    private val closeCallback: ResultCallback<Boolean>,
) : BaseCenterPopupView(context) {
    /**
     * Maps view ids to views already found, filled lazily by findViewCached.
     */
    override val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success_customer_feedback
    }
    
    companion object {
        fun show(
            context: Context,
            showSuccess: Boolean,
            scene: FunctionScene,
            feedbackCallback: ResultCallback<Boolean>,
            closeCallback: ResultCallback<Boolean>,
        ) {
            PopupBuilder.Builder(context).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(SaveSuccessCustomerFeedbackDialog(context, showSuccess, scene, feedbackCallback, closeCallback)).show()
        }
    }
    
    override fun onCreate() {
        super.onCreate()
        (findViewCached(R.id.ivClose) as ImageView).setOnClickListener {
            onBackPressed()
        }
        (findViewCached(R.id.clDispleasure) as ConstraintLayout).setOnClickListener {
            reportFeedback(StringDecoder.decode(""))
            (findViewCached(R.id.ivSatisfy) as ImageView).setImageResource(R.mipmap.ic_feedback_unselect)
            (findViewCached(R.id.ivDispleasure) as ImageView).setImageResource(R.mipmap.ic_feedback_select)
            // A dissatisfied choice passes false; the satisfied handler passes true, and closing
            // goes to closeCallback instead.
            feedbackCallback.call(false)
            dismiss()
        }
        (findViewCached(R.id.clSatisfy) as ConstraintLayout).setOnClickListener {
            reportFeedback(StringDecoder.decode(""))
            (findViewCached(R.id.ivSatisfy) as ImageView).setImageResource(R.mipmap.ic_feedback_select)
            (findViewCached(R.id.ivDispleasure) as ImageView).setImageResource(R.mipmap.ic_feedback_unselect)
            feedbackCallback.call(true)
            dismiss()
        }
        (findViewCached(R.id.ivSuccess) as ImageView).setVisibility(if (showSuccess) View.VISIBLE else View.GONE)
    }
    
    /**
     * The close icon also calls this, so closing always reports, calls closeCallback with true and
     * dismisses; returning true marks the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        reportFeedback(StringDecoder.decode(""))
        closeCallback.call(true)
        dismiss()
        return true
    }
    
    override fun onShow() {
        super.onShow()
        reportFeedback("", StringDecoder.decode(""), StringDecoder.decode(if (showSuccess) "" else ""))
    }
    
    // Reports the feedback event only when the current make result holds a MaterialBean
    private fun reportFeedback(feedback: String, reason: String = StringDecoder.decode(""), extra: String = "") {
        // Reads the static holder on MakeResultAct; with no holder, or with content that is not a
        // MaterialBean, nothing is sent, while the callers still run their callbacks and dismiss.
        val data = MakeResultAct.sHolder ?: return
        val content = data.data
        if (content !is MaterialBean) return
        // cartoonSubType is sent as page_name, and a null videoNo or name is sent as an empty
        // string.
        val pageName = data.cartoonSubType
        EventTracker2.track(StringDecoder.decode(""), EventTracker2.buildParams(
            module = StringDecoder.decode(""),
            action = StringDecoder.decode(""),
            state = feedback,
            reason = reason,
            page_name = pageName,
            material_no = content.videoNo ?: "",
            function_type = SceneMapper.getFunctionType(scene),
            material_name = content.name ?: "",
            extra_info = extra
        ))
    }
    
    override fun clearViewCache() {
        viewCache.clear()
    }
    
    override fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            // The non-local return yields null without storing anything when the view is not
            // found, so a later call looks it up again.
            findViewById(id) ?: return null
        }
    }
}
