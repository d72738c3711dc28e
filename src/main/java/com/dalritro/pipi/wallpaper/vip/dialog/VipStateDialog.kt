/*
 * Full-screen popup that shows the result of a VIP grant: it plays a background video, fills in
 * the user's VIP date after a device login, and reports tracking events when the page is closed.
 * Launcher.show wraps a new instance in PopupBuilder, and the BaseFullScreenPopupView lifecycle
 * callbacks drive everything after that. The player is created with the dialog, started from
 * initView and onShown, and released in onDestroy. sceneTag is set in onCreate and read by both
 * tracking calls, so it has to be assigned before the close button or a dismiss can fire.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.Action
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.PageTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 权益生效结果页
 */
class VipStateDialog private constructor(
    activity: Activity,
    var params: VipViewCommon.GrantParams
) : BaseFullScreenPopupView(activity), Action {

    /**
     * Owned only by this dialog and released in onDestroy, so it must not be shared with other
     * screens.
     */
    private var player = MyVideoPlayer(activity)
    var mActivity: Activity = activity
    private var sceneTag = ""

    companion object Launcher {
        /**
         * The constructor is private, so this is the only way to create and display the dialog.
         */
        fun show(activity: Activity, params: VipViewCommon.GrantParams) {
            PopupBuilder.Builder(activity)
                .asCustom(VipStateDialog(activity, params))
                .show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_vip_state

    override fun onShow() {
        super.onShow()
        PageTracker.onEnter()
    }

    override fun initData() {
        // The text is set whatever result code comes back; if there is no user info or no vipDate,
        // the decoded fallback string is shown instead.
        AppSession.requestDeviceLogin(object : AppSession.LoginCallback {
            override fun onResult(code: Int) {
                findViewById<TextView>(R.id.tvVipDate).text =
                    AppSession.getUserInfo()?.vipDate ?: StringDecoder.decode("")
            }
        })
    }

    override fun onShown() {
        super.onShown()
        // A zero delay still defers the cover-to-player swap to a later pass of the main message
        // loop, so it runs after onShown has returned.
        findViewById<FrameLayout>(R.id.flCover).postDelayed({
            findViewById<FrameLayout>(R.id.flCover).setVisibility(View.GONE)
            findViewById<StyledPlayerView>(R.id.playerView).setVisibility(View.VISIBLE)
            player.playVideo(mActivity, findViewById(R.id.playerView))
        }, 0)
    }

    override fun initView() {
        // Passes the player view and the background video resource taken from params to the
        // player.
        player.playRawResourceView(findViewById(R.id.playerView), getBgVideoResId())
    }

    private fun getBgVideoResId(): Int {
        return params.bgVideoResId
    }

    override fun onCreate() {
        super.onCreate()
        execute()
        // Scene tag reported with the tracking events, derived from where the grant was triggered
        sceneTag = when (params.grantScene) {
            VipViewCommon.GrantScene.FIRST_LAUNCH -> StringDecoder.decode("")
            VipViewCommon.GrantScene.OTHER_LAUNCH -> StringDecoder.decode("")
            VipViewCommon.GrantScene.HOME_ENTRY -> StringDecoder.decode("")
            VipViewCommon.GrantScene.MINE_ENTRY -> StringDecoder.decode("")
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> StringDecoder.decode("")
            // Only FUNCTION_UNLOCK looks further at functionScene; function scenes other than the
            // three listed, and any unlisted grant scene, leave the tag empty.
            VipViewCommon.GrantScene.FUNCTION_UNLOCK ->{
                when (params.functionScene) {
                    FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
                    FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
                    FunctionScene.PORTRAIT_DRIVER -> StringDecoder.decode("")
                    else -> ""
                }
            }
            else -> ""
        }
    }

    override fun initListener() {
        //关闭按钮点击监听
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            // This click event carries elementName but no execId; the dismiss that follows
            // triggers onDismiss, so a click produces two events.
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.createParams(
                    pageName = StringDecoder.decode(""),
                    actionName = StringDecoder.decode(""),
                    elementName = StringDecoder.decode(""),
                    state = StringDecoder.decode(""),
                    userType = AppSession.gender.code,
                    sceneName = sceneTag,
                    bizType = params.bean?.extName ?: ""
                )
            )
            dismiss()
        }
    }

    /**
     * 埋点上报
     */
    override fun onDismiss() {
        super.onDismiss()
        // The page is exited and the tracker flushed before the close event is sent.
        PageTracker.onExit()
        PageTracker.flush()

        //页面关闭事件上报
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.createParams(
                pageName = StringDecoder.decode(""),
                actionName = StringDecoder.decode(""),
                state = StringDecoder.decode(""),
                userType = AppSession.gender.code,
                execId = params.bean?.execId ?: "",
                sceneName = sceneTag,
                bizType = params.bean?.extName ?: ""
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player created at construction.
        player.release2()
    }

}
