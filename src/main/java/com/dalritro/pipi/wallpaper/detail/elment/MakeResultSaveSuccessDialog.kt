/*
 * Shows a centred popup after a made result is saved, tracks an analytics event when it appears
 * and another when its confirm button is tapped, and loads an auto-shown ad into the popup's ad
 * frame. Both tracking paths read MakeResultAct.sHolder, which decides whether the event describes
 * a material or one of the user's own works. If the holder is null or its data has the wrong type,
 * nothing is tracked. The scene passed in becomes the sceneId of every event.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.SceneMapper
import unnamed.StringDecoder

/**
 * Lint is silenced because the only constructor takes a scene and a callback, so this view is
 * built in code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(
    context: Context,
    var scene: FunctionScene,
    private val onKnowClick:(()->Unit)? = null
) : BaseCenterPopupView(context) {
    private fun saveMineWorkResult(
        action: String,
        page:String=StringDecoder.decode(""),
        type: String=StringDecoder.decode(""),
        title: String="",
        subTitle: String="",
        extra: String=""
    ){
        // The as? cast with return means no event is sent unless the holder's data is a
        // MineWorkBean, and a null materialId is sent as an empty string.
        val bean = MakeResultAct.sHolder?.data as? MineWorkBean ?: return

        EventTracker2.trackEvent(
            elementCode = StringDecoder.decode(""),
            copy = EventTracker2.copy(
                moduleCode = StringDecoder.decode(""),
                pageCode = page,
                eventType = action,
                blockCode = type,
                materialId = bean.materialId ?: "",
                sceneId = SceneMapper.toSceneId(scene),
                extInfo = extra
            )
        )
    }

    private fun saveMaterialResult(
        action:String,
        page:String=StringDecoder.decode(""),
        type:String=StringDecoder.decode(""),
        title: String="",
        subTitle: String="",
        extra: String=""
    ){
        // The same guard applies for MaterialBean. Here the material id comes from videoNo, null
        // names fall back to empty strings, and the category name is filled only when
        // EffectsDetailAct returns a list bean.
        val bean = MakeResultAct.sHolder?.data as? MaterialBean ?: return
        EventTracker2.trackEvent(
            elementCode = StringDecoder.decode(""),
            copy = EventTracker2.copy(
                moduleCode = StringDecoder.decode(""),
                pageCode = page,
                blockCode = type,
                eventType = action,
                attachInfo = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: "",
                materialId = bean.videoNo ?: "",
                sceneId = SceneMapper.toSceneId(scene),
                materialName = bean.name ?: "",
                materialType = bean.unlockType().des,
                extInfo = extra,
                gender = AppSession.gender.code
            )
        )
    }

    private fun loadAd() {
        // Loading and showing the ad needs an Activity, so any other context skips the ad; the
        // flAd frame from this dialog's layout becomes the container.
        val act = context as? Activity ?: return
        AdController.Builder(AdTag.AD_33004)
            .autoShow()
            .adContainer(AdContainer().apply { setContainer(findViewById<FrameLayout>(R.id.flAd)) })
            .build().loadAndShow(act)
    }


    private fun saveResultByState(
        action:String,
        page:String=StringDecoder.decode(""),
        type:String="",
        title: String="",
        subTitle: String="",
        extra: String=""
    ){
        // Material is checked before mine-work, so a holder that reports both is tracked as a
        // material.
        val ate = MakeResultAct.sHolder
        if (ate !=null && ate.isMaterial()){
            saveMaterialResult(action, type = page, title = type, subTitle = title, extra = subTitle)
        }else if (MakeResultAct.sHolder?.isMineWork() == true){
            saveMineWorkResult(action, type = page, title = type, subTitle = title, extra = subTitle)
        }
    }
    override fun onShow() {
        super.onShow()
        // This runs on every show, so showing the same dialog instance twice tracks two events.
        saveResultByState(action = StringDecoder.decode(""), page = StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        // The tap is tracked before the caller's callback runs, and the popup is dismissed after
        // it, whatever the callback did.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            saveResultByState(action = StringDecoder.decode(""))
            onKnowClick?.invoke()
            dismiss()
        }
        loadAd()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_result_save_success
    }
}
