/*
 * A centred popup asks the user to pick a reason for disliking a result from radio options and
 * submit it, or close it. Selections, submits, closes, shows and taps on the "more" link are all
 * sent through reportEvent. Those reports are sent only while MakeResultAct.sHolder holds a
 * MaterialBean. Whichever way the popup closes, the caller's callback receives true.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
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
 * The constructor needs a scene and a callback, so the view cannot be inflated from XML, and the
 * lint check for that is suppressed.
 */
@SuppressLint("ViewConstructor")
class CustomerFeedbackDispleasureDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: ResultCallback<Boolean>
) :
    BaseCenterPopupView(context) {
    companion object {
        fun show(context: Context, scene: FunctionScene, callback: ResultCallback<Boolean>) {
            // Back-press and outside-touch dismissal are turned off, so the user has to leave
            // through the submit button or the close icon.
            PopupBuilder.Builder(context)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(CustomerFeedbackDispleasureDialog(context, scene, callback))
                .show()
        }
    }

    /**
     * Returns without reporting when there is no holder or its data is not a MaterialBean. A null
     * videoNo or name is sent as an empty string, and the scene is sent as its mapped name.
     */
    private fun reportEvent(event: String, q: String = StringDecoder.decode(""), extra: String = "") {
        val entity = MakeResultAct.sHolder ?: return
        val content = entity.data as? MaterialBean ?: return
        val internalEventParam =
            EventTracker2.buildParam(StringDecoder.decode(""), StringDecoder.decode(""), event, q, entity.cartoonSubType, vn = content.videoNo ?: "", sceneName = SceneMapper.getSceneName(scene), extra = extra, avatarName = content.name ?: "")
        EventTracker2.track(StringDecoder.decode(""), internalEventParam)
    }

    /**
     * The group is passed as parent only so the button gets matching layout params; it is then
     * added explicitly. If the inflated root is not a RadioButton, its text is left unset but it
     * is still added.
     */
    private fun addOption(text: String) {
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.layout_customer_feedback_displeasure_radiobutton,
                findViewById(R.id.radioGroup), false
            )
        (view as? RadioButton)?.text = text
        findViewById<RadioGroup>(R.id.radioGroup).addView(view)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every dismissal, so submit and close both report true to the caller.
        callback.call(true)
    }

    override fun onShow() {
        super.onShow()
        reportEvent("", StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            val rgView = findViewById<RadioGroup>(R.id.radioGroup)
            // -1 means no button is checked, so submitting is refused with a toast.
            if (rgView.checkedRadioButtonId == -1) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return@setOnClickListener
            }
            val checkedRadioButton = rgView.findViewById<RadioButton>(rgView.checkedRadioButtonId)
            val text = checkedRadioButton.text.toString()
            reportEvent(StringDecoder.decode(""), extra = text)
            ToastUtils.showShort(StringDecoder.decode(""))
            dismiss()

        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            dismiss()

        }

        // Every change of selection is reported with the chosen text. Clearing the group fires
        // this listener with -1, which is ignored.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, _ ->
            val rgView = findViewById<RadioGroup>(R.id.radioGroup)
            if (rgView.checkedRadioButtonId == -1) {
                return@setOnCheckedChangeListener
            }
            val checkedRadioButton = rgView.findViewById<RadioButton>(rgView.checkedRadioButtonId)
            val text = checkedRadioButton.text.toString()
            reportEvent(StringDecoder.decode(""), extra = text)
        }
        val tvMore = findViewById<TextView>(R.id.tvMore)
        // The clickable text reports a tap and sends base info. It does not dismiss the popup.
        SpanUtils.with(tvMore).append(StringDecoder.decode("")).setClickSpan(
            Color.parseColor(StringDecoder.decode("")), true
        ) {
            reportEvent(StringDecoder.decode(""))
            StatsReporter.reportBaseInfo(context)
        }.create()

        // Posting defers this until the view is attached. Clearing first leaves only the helper's
        // options, in the order they are returned.
        findViewById<RadioGroup>(R.id.radioGroup).post {
            findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
            SpecialEffectsModuleHelper.getBadIdeas().forEach {
                addOption(it)
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_feedback_displeasure
    }
}
