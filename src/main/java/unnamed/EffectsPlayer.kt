package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.luck.picture.lib.entity.LocalMedia

/** A detail list whose items are made with the video (or portrait) effect of their material. */
interface EffectsPlayer {
    fun playEffect(activity: AppCompatActivity, bean: MaterialBean, scene: FunctionScene) =
        startMaking(activity, bean, scene)
}

/**
 * Makes [bean] in [scene]: a VIP material needs VIP, an ad material is unlocked by ad (or a free count); then the
 * user chooses a face and the making page opens.
 */
internal fun startMaking(activity: AppCompatActivity, bean: MaterialBean, scene: FunctionScene) {
    val params = MakeEffectsExtParams().apply {
        this.bean = bean
        this.scene = scene
        objectId = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
        activityEnter = bean.videoNo ?: ""
        eventType = SceneMapper.eventType(scene)
        algExpName = bean.name ?: ""
    }
    val chooseFace = {
        SpecialEffectsModuleHelper.chooseFace(activity, bean, scene, 1, object : SpecialEffectsModuleHelper.SelectCallback {
            override fun onMediaSelected(media: LocalMedia) {
                MakingAct.start(activity, bean, media, scene)
            }

            override fun onCancel() {
            }
        })
    }
    if (params.vipUnlock() && !AppSession.isVip()) {
        PageTracker.showVipDialog(
            activity,
            VipViewCommon.GrantParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK, scene, bean),
            object : VipGrantCallback {
                override fun onGranted() {
                    chooseFace()
                }
            }
        )
        return
    }
    SpecialEffectsModuleHelper.unlockWithAd(activity, params, object : SpecialEffectsModuleHelper.UnlockCallback {
        override fun onUnlocked() {
            chooseFace()
        }
    })
}
