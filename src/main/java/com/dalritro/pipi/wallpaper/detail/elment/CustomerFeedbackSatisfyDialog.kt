/*
 * Shows a centered satisfaction popup that fills a radio group with options from
 * SpecialEffectsModuleHelper.getGoodIdeas(). It requires a selection before submit and sends
 * analytics events through EventTracker2 on show, on each selection, on submit, on close and on
 * the link click. Every event is built from the MaterialBean held by MakeResultAct.sHolder.
 * Whichever way the popup is dismissed, the callback receives true.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.ResultCallback
import unnamed.SceneMapper
import unnamed.StatsReporter
import unnamed.StringDecoder

/**
 * 满意度反馈弹窗
 * 是否满意
 */
@SuppressLint("ViewConstructor")
class CustomerFeedbackSatisfyDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: ResultCallback<Boolean>
) : BaseCenterPopupView(context) {

    companion object {
        /**
         * Builds the popup with back press and outside touches ignored, so a dialog opened this
         * way closes only through the submit or close-icon handlers, which call dismiss().
         */
        fun show(context: Context, scene: FunctionScene, callback: ResultCallback<Boolean>) {
            PopupBuilder.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(CustomerFeedbackSatisfyDialog(context, scene, callback))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_feedback_satisfy
    }

    /**
     * Inflates one option using the group as parent for layout params without attaching it, then
     * adds it explicitly; if the inflated root is not a RadioButton, its text stays unset but the
     * view is still added.
     */
    private fun addOptionView(text: String) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_customer_feedback_satisfy_radiobutton, findViewById(R.id.radioGroup), false)
        (view as? RadioButton)?.text = text
        findViewById<FlowRadioGroup>(R.id.radioGroup).addView(view)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Reports true whether the dialog ended by submit or by the close icon, so the caller
        // cannot tell the two apart from this result.
        callback.call(true)
    }

    override fun onShow() {
        super.onShow()
        // The show event overrides the type argument and leaves extra at its empty default.
        report("", type = StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // A checked id of -1 means no option is selected: a toast is shown, no event is
            // reported, and the dialog stays open.
            if (findViewById<FlowRadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return@setOnClickListener
            }
            // Looks up the checked button by id inside the group and sends its label as the extra
            // field of the submit event.
            val selectedTag = findViewById<FlowRadioGroup>(R.id.radioGroup).findViewById<RadioButton>(
                findViewById<FlowRadioGroup>(R.id.radioGroup).checkedRadioButtonId
            ).text.toString()
            report(StringDecoder.decode(""), extra = selectedTag)
            ToastUtils.showShort(StringDecoder.decode(""))
            dismiss()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            report(StringDecoder.decode(""))
            dismiss()
        }
        // Reports every change of selection, separately from submit, and skips callbacks that
        // leave no button checked.
        findViewById<FlowRadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, _ ->
            if (findViewById<FlowRadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1) {
                return@setOnCheckedChangeListener
            }
            val selectedTag = findViewById<FlowRadioGroup>(R.id.radioGroup).findViewById<RadioButton>(
                findViewById<FlowRadioGroup>(R.id.radioGroup).checkedRadioButtonId
            ).text.toString()
            report(StringDecoder.decode(""), extra = selectedTag)
        }
        // Turns tvMore into a colored clickable span whose click reports an event and then calls
        // StatsReporter.reportBaseInfo with this context.
        SpanUtils.with(findViewById(R.id.tvMore))
            .append(StringDecoder.decode(""))
            .setClickSpan(Color.parseColor(StringDecoder.decode("")), true) {
                report(StringDecoder.decode(""))
                StatsReporter.reportBaseInfo(context)
            }
            .create()

        // Runs after the view is posted, first clearing any children the layout declared so only
        // the fetched options appear; an empty list leaves the group empty, so submit can never
        // pass the selection check.
        findViewById<FlowRadioGroup>(R.id.radioGroup).post {
            val list = SpecialEffectsModuleHelper.getGoodIdeas()
            findViewById<FlowRadioGroup>(R.id.radioGroup).removeAllViews()
            for (text in list) {
                addOptionView(text)
            }
        }
    }

    /**
     * Sends nothing when MakeResultAct.sHolder is null or its data is not a MaterialBean.
     * Otherwise it maps cartoonSubType to modNum, videoNo to material and name to unionId, with
     * null fields sent as empty strings, plus the scene name from SceneMapper.
     */
    private fun report(
        event: String,
        type: String = StringDecoder.decode(""),
        extra: String = "",
    ) {
        MakeResultAct.sHolder?.let { params ->
            val bean = (params.data as? MaterialBean) ?: return@let
            EventTracker2.report(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    page = StringDecoder.decode(""),
                    subPage = StringDecoder.decode(""),
                    event = event,
                    eGearItemInfo = type,
                    modNum = ((params.cartoonSubType)),
                    material = bean.videoNo.orEmpty(),
                    createrType = SceneMapper.getSceneName(scene),
                    unionId = bean.name.orEmpty(),
                    extraInfo = extra
                )
            )
        }

    }
}
