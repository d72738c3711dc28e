/*
 * Runs the first-make guide screen: it fetches a list of materials, picks one to match the user's
 * gender, plays its preview video and offers two exits. The request in initView feeds
 * onMaterialsLoaded, which stores selectedMaterial. startMake reads that field when the make
 * button is tapped. Making opens the face media selector and, once a media item comes back,
 * launches MakingAct with the stored material. Skipping goes to MainActivity, either directly or
 * after the VIP grant dialog, and finishes this screen. The video player lives as long as the
 * activity and is released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ab.ABType
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.json.JSONObject
import unnamed.AbManager
import unnamed.AdManager2
import unnamed.ApiRequest
import unnamed.ApiRequests
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.FaceMediaLauncher
import unnamed.PageTracker
import unnamed.StringDecoder
import unnamed.VipGrantCallback

class FirstMakeAct : BaseActivity() {

    /**
     * Stays null if the request fails, returns null data or returns an empty list, and startMake
     * will not proceed while it is null.
     */
    private var selectedMaterial: MaterialBean? = null

    /**
     * Created together with the activity, it starts playing only from onMaterialsLoaded and is
     * released in onDestroy.
     */
    private val videoPlayer = MyVideoPlayer(this, 1.0f)

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FirstMakeAct::class.java))
        }
    }

    override fun initView() {
        super.initView()
        // Both callbacks hide the loading indicator, so it does not stay on screen after a failed
        // request.
        AdManager2.showLoading()
        ApiRequests().requestBlock(object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                AdManager2.hideLoading()
                if (data != null) {
                    // Parses a JSON array string, read from one field of the response, into
                    // MaterialBean items using a Gson list type.
                    val result: ArrayList<MaterialBean> = GsonUtils.fromJson(
                        data.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(MaterialBean::class.java)
                    )
                    onMaterialsLoaded(result)
                }
            }

            override fun onFailure(data: JSONObject?) {
                AdManager2.hideLoading()
            }
        })
    }

    override fun initData() {
        super.initData()
        findViewById<TextView>(R.id.tvMake).setOnClickListener { onMakeClicked(it) }
        findViewById<TextView>(R.id.tvPass).setOnClickListener { onPassClicked(it) }
    }

    override fun initObserver() {
        super.initObserver()
        // Pulses the make button with a scale animation and makes the skip button visible.
        val anim = AnimationUtils.loadAnimation(this, R.anim.scale_anim)
        findViewById<TextView>(R.id.tvMake).startAnimation(anim)
        findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
    }

    /**
     * Because super is not called, the back key does not finish this screen.
     */
    override fun onBackPressed() {

    }

    private fun onMakeClicked(view: View) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        startMake()
    }

    private fun onMaterialsLoaded(data: List<MaterialBean>) {
        // For example, with material genders [A, B, B] and a user gender of B, defIndex becomes 1.
        // With no match it falls back to 0. With an empty list it stays -1 and nothing is
        // selected.
        var defIndex = -1
        var hasVideo = false
        if (data.isNotEmpty()) {
            // Prefer the first material matching the user's gender, else the first one
            for (i in data.indices) {
                if (data[i].gender == AppSession.gender.code) {
                    defIndex = i
                    break
                }
            }
            if (defIndex < 0) {
                defIndex = 0
            }
            selectedMaterial = data[defIndex]
            // Playback in playerView starts only when the chosen material has a non-null videoUrl.
            // Otherwise hasVideo stays false and the loading indicator is hidden again below.
            selectedMaterial?.videoUrl?.let { videoUrl ->
                hasVideo = true
                Tag.log(StringDecoder.decode("") + videoUrl)
                videoPlayer.playUrl(findViewById<StyledPlayerView>(R.id.playerView), videoUrl)
            }
        }
        if (!hasVideo) {
            AdManager2.hideLoading()
        }
    }

    private fun startMake() {
        // Stops a tap on make that comes before the materials load, or when none came back.
        if (selectedMaterial == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        // The launch waits for the selector result. If the user cancels, MediaSelectCallback does
        // nothing and MakingAct is not started.
        pickMedia { media ->
            MakingAct.Launcher.start(
                this,
                selectedMaterial!!,
                media,
                scene = FunctionScene.VIDEO_FACE_CHANGE,
                businessScene = BusinessScene.FIRST_MAKE_GUIDE
            )
        }
    }

    private fun pickMedia(callback: (LocalMedia) -> Unit) {
        // The selector is opened with its own first-make scene, while MakingAct gets
        // VIDEO_FACE_CHANGE together with the FIRST_MAKE_GUIDE business scene.
        FaceMediaLauncher.openSelector(
            this,
            FaceMediaLauncher.OpenConfig(
                FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE,
                PageTag(""),
            ),
            MediaSelectCallback(callback)
        )
    }

    private fun onPassClicked(view: View) {
        passAfterVipCheck()
    }

    private fun passAfterVipCheck() {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // Outside the experiment, non-VIP users are offered the VIP grant before leaving
        val isVipUser = if (AbManager.isEnabled(ABType.NEW_USER_MAKE, 0)) {
            true
        } else {
            AppSession.isVip()
        }
        // When the NEW_USER_MAKE switch is on, every user counts as VIP and skips the dialog. Both
        // dialog outcomes, granted or closed, end in navigateToMain.
        if (isVipUser) {
            navigateToMain()
        } else {
            PageTracker.showVipGrant(this, VipViewCommon.GrantParams(VipViewCommon.GrantScene.FIRST_LAUNCH), object : VipGrantCallback {
                override fun onGranted() {
                    navigateToMain()
                }

                override fun close() {
                    navigateToMain()
                }
            })
        }
    }

    private fun navigateToMain() {
        MainActivity.start(this)
        // Finishing takes this screen off the back stack, so going back from MainActivity does not
        // return here.
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_first_make
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released after super.onDestroy, so playback ends with the screen.
        videoPlayer.release2()
    }

    override fun onStart() {
        super.onStart()
        // Fires each time the screen becomes visible again, including on return from MakingAct or
        // the media selector.
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode("")
            )
        )
    }
}
