package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import unnamed.EventTracker2
import unnamed.ResultCallback
import unnamed.SceneMapper
import unnamed.StringDecoder

/**
 * Centered popup asking the user to exit or stay; the ViewConstructor suppression means it is
 * built only from code with these arguments, and only the exit button ever reports a result to
 * callback.
 */
@SuppressLint("ViewConstructor")
class MakingRetainDialog constructor(
    context: Context,
    private val functionScene: FunctionScene,
    private val businessScene: BusinessScene, private val callback: ResultCallback<Boolean>,
) : BaseCenterPopupView(context) {


    // Reports a tracking event for this dialog, tagged with the current material's category and scene.
    private fun reportEvent(
        elementPos: String = "",
        pageName: String = StringDecoder.decode(""),
        elementValue: String = "",
        categoryId: String = "",
        categoryType: String = "",
    ) {
        // The click mode depends only on whether businessScene is FIRST_MAKE_GUIDE; resourcePos
        // falls back to an empty string when there is no current material or it has no category.
        EventTracker2.trackEvent(
            StringDecoder.decode(""), EventTracker2.buildParams(
                eventName = StringDecoder.decode(""),
                clickMode = if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) StringDecoder.decode("") else StringDecoder.decode(""),
                elementPos = elementPos,
                pageName = pageName,
                resourcePos = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: "",
                elementValue = elementValue,
                adLocation = categoryId,
                moduleSource = SceneMapper.getSceneName(functionScene),
                adType = categoryType,
                functionSceneId = SceneMapper.getSceneId(functionScene)
            )
        )
    }

    override fun onShow() {
        super.onShow()
        // Sends an exposure event each time the popup is shown, passing only the element position
        // and page name.
        reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            // The callback gets true before dismiss, so the caller can act while the popup is
            // closing.
            callback.call(true)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            // Staying only dismisses the popup and never calls the callback, so the caller gets no
            // result for this choice.
            reportEvent(StringDecoder.decode(""))
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        // onCreate looks up tvExit and tvRetain, so this layout must define both.
        return R.layout.dialog_making_retain
    }

}
