/*
 * Runs the first-time guide for video face change: it plays a gender-specific intro video and
 * fetches material from a verify request, keeping the entry whose gender matches the session.
 * Tapping make asks for a face and then picks an unlock route: VIP, free count, rewarded ad or the
 * VIP dialog. The `selectedMaterial` field is the shared state and stays null until the response
 * arrives. Each route ends in `MakingAct` tagged with the first-make-guide scene, and the dialog
 * routes also finish this screen.
 */
package com.dalritro.pipi.wallpaper.functions.first_make_guide

import android.content.Context
import android.content.Intent
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.dialog.Ad4CloseVipDialog
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.json.JSONObject
import unnamed.ApiRequest
import unnamed.ApiRequests
import unnamed.AppSession
import unnamed.LoadingHelper
import unnamed.EventTracker2
import unnamed.PageTracker
import unnamed.StringDecoder
import unnamed.VipGrantCallback

/**
 * 首次制作引导页 - 视频换脸
 */
class FirstMakeGuide4VideoFaceChangeAct : BaseActivity() {

    companion object {
        /**
         * Starts the guide with a plain intent that carries no extras, so all of its data comes
         * from the verify request and `AppSession`.
         */
        fun start(context: Context) {
            val intent = Intent(context, FirstMakeGuide4VideoFaceChangeAct::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Filled only by `chooseMaterialForGender`; while it is null, tapping make shows a toast
     * instead of starting the flow.
     */
    private var selectedMaterial: MaterialBean? = null

    /**
     * Bound to this activity when it is constructed and released in `onDestroy`.
     */
    private val videoPlayer = MyVideoPlayer(this)

    override fun getLayoutId(): Int {
        return R.layout.act_first_make_guide_video_face_change
    }

    /**
     * The on-screen back button also routes through here, so both ways of closing send the same
     * tracking event.
     */
    override fun onBackPressed() {
        // 点击关闭
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                gender = AppSession.gender.code
            )
        )

        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()

        videoPlayer.release2()
    }

    override fun onStart() {
        super.onStart()

        // Fires every time the screen becomes visible again, not only on first creation.
        EventTracker2
            .track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    state = StringDecoder.decode(""),
                    gender = AppSession.gender.code
                )
            )
    }

    override fun initListener() {
        super.initListener()

        // The loading indicator is hidden on both success and failure; a failure or a null body
        // leaves the material unset.
        val apiRequests = ApiRequests()
        apiRequests.requestVerify(object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(rspObject: JSONObject?) {
                LoadingHelper.hide()
                rspObject?.let {
                    // 在 JSON 数据中截取资源
                    val valueList = it.optString(
                        StringDecoder.decode("")
                    )
                    // 转成 List
                    val bean = GsonUtils.fromJson<ArrayList<MaterialBean>>(
                        valueList, GsonUtils.getListType(MaterialBean::class.java)
                    )

                    // Each successful response reselects the material, replacing any earlier
                    // selection only when a matching entry exists.
                    chooseMaterialForGender(bean)
                }
            }

            override fun onFailure(rspObject: JSONObject?) {
                LoadingHelper.hide()
            }
        })
    }

    override fun initData() {
        super.initData()

        // 点击返回
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }
        // 点击制作
        findViewById<TextView>(R.id.tvMake).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    gender = AppSession.gender.code
                )
            )

            // Tracking is sent before the null check, so a tap with no material loaded is still
            // counted.
            startFaceChangeFlow()
        }
    }

    override fun initObserver() {
        super.initObserver()

        // 手指动画
        val anim = AnimationUtils.loadAnimation(this, R.anim.anim_effects_guide_dialog_finger)
        findViewById<ImageView>(R.id.imgFinger).startAnimation(anim)

        // 视频
        val gender = AppSession.gender
        // Only `BOY` gets the boy video; any other gender value falls through to the girl video.
        val resId =
            if (gender == GenderEnum.BOY) {
                R.raw.guide_video_boy
            } else {
                R.raw.guide_video_girl
            }
        videoPlayer.playRawResourceView(findViewById<StyledPlayerView>(R.id.surfaceView), resId)
    }

    /**
     * Scans the whole list without stopping, so the last match wins; for example, with items of
     * gender 1, 2, 1 and session code 1, the third item is kept. An empty list or one with no
     * match leaves the previous value unchanged.
     */
    private fun chooseMaterialForGender(list : List<MaterialBean>) {
        val genderCode = AppSession.gender.code

        for (item in list) {
            if (item.gender == genderCode) {
                selectedMaterial = item
            }
        }
    }

    private fun startFaceChangeFlow() {
        val materialBean = selectedMaterial
        // Guards against tapping make before the verify response has supplied a material.
        if (materialBean == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }

        // 先"选脸"，得到 LocalMedia
        SpecialEffectsModuleHelper.chooseFace(
            this,
            materialBean,
            FunctionScene.VIDEO_FACE_CHANGE,
            1,
            object : SpecialEffectsModuleHelper.SelectCallback {
                override fun onMediaSelected(media: LocalMedia) {
                    // Reads the field again when the face is picked instead of using the captured
                    // `materialBean`. Cancelling face selection does nothing.
                    checkUnlockAndMake(selectedMaterial!!, media)
                }

                override fun onCancel() { }
            }
        )
    }

    /**
     * The checks run in this order: VIP, free count, ads allowed, then usage count. For example, a
     * non-VIP user with no free count and ads disallowed sees the VIP dialog at usage 0 but the ad
     * unlock dialog at usage 3.
     */
    private fun checkUnlockAndMake(material: MaterialBean, localMedia: LocalMedia) {
        if (AppSession.isVip()) {
            // VIP
            openMakingPage(material, localMedia)
            return
        }

        if (SpecialEffectsModuleHelper.hasFreeCount()) {
            // 有免费次数
            openMakingPage(material, localMedia)
            return
        }

        if (AppSession.isAdAllowed) {
            showAdUnlockDialog(material, localMedia)
            return
        }

        val useCount = SpecialEffectsModuleHelper.getFaceChangeUsageCount()
        if (useCount == 0) {
            checkVipAndMake(material, localMedia)
            return
        }

        // 展示广告解锁弹窗
        showAdUnlockDialog(material, localMedia)
    }

    /**
     * If access is granted, the making page opens and this screen stays open. If the VIP dialog is
     * closed, the flow falls back to the rewarded-ad dialog.
     */
    private fun checkVipAndMake(material: MaterialBean, localMedia: LocalMedia) {
        PageTracker.showVipDialog(
            this,
            VipViewCommon.GrantParams(
                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                FunctionScene.VIDEO_FACE_CHANGE,
                material
            ),
            object : VipGrantCallback {
                override fun onGranted() {
                    openMakingPage(material, localMedia)
                }

                override fun close() {
                    super.close()

                    showAd4CloseVipDialog(material, localMedia)
                }
            }
        )
    }

    /**
     * 关闭会员弹窗后的激励广告解锁
     */
    private fun showAd4CloseVipDialog(material: MaterialBean, localMedia: LocalMedia) {
        // The category name comes from state held by `EffectsDetailAct`; an empty string is passed
        // when the list bean or its category is absent.
        val function = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
        Ad4CloseVipDialog.showDialog(
            this,
            Ad4CloseVipDialog.Params(material, localMedia, function, FunctionScene.VIDEO_FACE_CHANGE),
            object : Ad4CloseVipDialog.RewardCallback {
                override fun onRewarded() {
                    openMakingPage(material, localMedia)
                    // After this dialog this screen is finished whether the user earns the reward
                    // or just closes it.
                    finish()
                }

                override fun close() {
                    finish()
                }
            }
        )
    }

    private fun showAdUnlockDialog(material: MaterialBean, localMedia: LocalMedia) {
        val function = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
        EffectsFaceChangeAdUnlockDialog.show(
            this,
            EffectsFaceChangeAdUnlockDialog.Params(
                material,
                localMedia,
                function,
                FunctionScene.VIDEO_FACE_CHANGE
            ),
            object : EffectsFaceChangeAdUnlockDialog.UnlockCallback {
                override fun onUnlocked() {
                    openMakingPage(material, localMedia)
                    // As with the close-VIP ad dialog, unlocking or closing both end the guide.
                    finish()
                }

                override fun close() {
                    finish()
                }
            }
        )
    }

    /**
     * 跳转制作页面
     */
    private fun openMakingPage(material: MaterialBean, localMedia: LocalMedia) {
        // Every unlock route lands here with the first-make-guide business scene, so the making
        // page can tell that the request came from this guide.
        MakingAct.start(
            this,
            material,
            localMedia,
            FunctionScene.VIDEO_FACE_CHANGE,
            BusinessScene.FIRST_MAKE_GUIDE
        )
    }
}
