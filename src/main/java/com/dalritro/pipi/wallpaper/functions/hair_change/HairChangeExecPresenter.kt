/*
 * Runs a three-level hair-change unlock, from the paywall to the generated image. The user picks a
 * level with selectHair and starts unlockHair, which passes the VIP gate and then posts a "making"
 * message. The same call uploads the chosen photo to OSS and posts the upload path to the
 * hair-result API. The main-thread handler completes the unlock only after two events: a fixed
 * 3-second wait and a parsed result. It then marks the bean unlocked, sets a persistent used flag,
 * logs the event and updates the attached view. resetState clears pending messages and both flags
 * whenever a step fails or the user cancels.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.json.JSONObject
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdFrequencyManager
import unnamed.AdListener
import unnamed.AdManager2
import unnamed.ApiRequest
import unnamed.ApiRequests
import unnamed.AppSession
import unnamed.HairChangeView
import unnamed.MediaSaver
import unnamed.OssUploader
import unnamed.PageTracker
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadCallback
import unnamed.VipGrantCallback
import com.luck.picture.lib.cacheFileName

class HairChangeExecPresenter {
    private var view: HairChangeView? = null
    /**
     * Holds one bean per level, 1 to 3, in level order. Index 0 is level 1, and the getters below
     * rely on that fixed order.
     */
    private val beans = arrayListOf(
        HairChangeBean(1),
        HairChangeBean(2),
        HairChangeBean(3)
    )
    /**
     * Every unlock, save and completion step works on the bean at this index, read at the moment
     * each step runs.
     */
    private var selectedIndex: Int = 0//当前选中换发型index
    var genderCode: Int = GenderEnum.UNKNOWN.code

    fun initFromIntent(activity: Activity) {
        // Falls back to -1 when the intent has no such extra. unlockCore later sends an empty
        // string for that -1 value.
        genderCode = activity.intent.getIntExtra(StringDecoder.decode(""), -1)
    }

    /**
     * Shows an ad only when the frequency manager allows one and the user is not VIP; otherwise it
     * runs the action at once. The level picks the ad tag: 1 gives 44006, 2 gives 44007, and
     * anything else gives 44008.
     */
    private fun checkAdThenRun(activity: Activity, selectBean: HairChangeBean, isVip: Boolean, runnable: () -> Unit) {
        if (AdFrequencyManager.shouldShowAd() && !isVip) {
            val adTag = when (selectBean.level) {
                1 -> AdTag.AD_44006
                2 -> AdTag.AD_44007
                else -> AdTag.AD_44008
            }
            AdManager2.trackAdRequest()
            AdController.Builder(adTag)
                .autoShow()
                .tag(StringDecoder.decode(""))
                .adContainer(AdContainer())
                .listener(object : AdListener() {
                    // A failed ad still runs the action, so an ad error never blocks the feature.
                    override fun onAdFailed(ad: AdController) {
                        AdManager2.trackAdEvent()
                        runnable()
                    }

                    override fun onAdClosed(ad: AdController) {
                        AdManager2.trackAdEvent()
                        runnable()
                    }

                    override fun onAdShown(ad: AdController) {
                        super.onAdShown(ad)
                        AdFrequencyManager.showHint()
                    }

                    override fun onAdClicked(ad: AdController) {
                        AdManager2.trackAdEvent()
                    }

                    override fun onAdRewarded(ad: AdController) {
                        super.onAdRewarded(ad)
                        runnable()
                    }
                })
                .build()
                .loadAndShow(activity)
        } else {
            runnable()
        }
    }

    private fun checkVipThenRun(activity: Activity, selectBean: HairChangeBean, isVip: Boolean, runnable: () ->Unit) {
        // The user skips the paywall when either the session reports VIP or the caller passes
        // isVip as true.
        if (!AppSession.isVip() && !isVip) {
            //没有vip，调用vip解锁功能
            showVipUnlock(activity, selectBean, runnable)
        } else {
            runnable()
        }
    }

    private fun showVipUnlock(activity: Activity, selectBean: HairChangeBean, runnable: () -> Unit) {
        // Passes the bean to the grant page as the unlock target.
        val params = VipViewCommon.GrantParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.HAIR_CHANGE, selectBean)
        PageTracker.showVipGrant(activity, params, object : VipGrantCallback {
            override fun onGranted() {
                // The action runs only after a grant; if the user closes the paywall, nothing
                // happens.
                runnable()
            }
        })
    }

    /**
     * Tells the caller about a failure by passing an empty path, and unlockHair checks for that
     * empty path.
     */
    private fun uploadToOss(context: Context, media: LocalMedia, complete: (filePath: String) -> Unit) {
        val parameters = OssParameters().apply {
            // The remote object name is the device path prefix followed by the media file name.
            ossFilePath = OssUploader.OssConfig.devicePath + media.fileName
            contentType = OssUploader.OssConfig.host
            path = media.cacheFileName
        }
        OssUploader.upload(context, parameters, object : UploadCallback {
            override fun onSuccess(filePath: String) {complete(filePath) }

            override fun onFailure() {complete("")}
        })
    }

    /**
     * Sends the gender code, the level, the uploaded path and a constant 1 as the request body.
     */
    private fun requestHairResult(context: Context, level: Int, filePath: String, isVip: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode(""), genderCode)
        jsonObject.put(StringDecoder.decode(""), level)
        jsonObject.put(StringDecoder.decode(""), filePath)
        jsonObject.put(StringDecoder.decode(""), 1)
        ApiRequests().postShare(jsonObject, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(result: JSONObject?) {
                result?.let {
                    // The response holds the result as a JSON string field, and Gson parses that
                    // string into HairResultBean.
                    val resultString = result.optString(StringDecoder.decode(""))
                    val hairResultBean = GsonUtils.fromJson(resultString, HairResultBean::class.java)
                    hairResultBean?.let {
                        Tag.log(StringDecoder.decode("") + it.resultUrl)
                        beans[selectedIndex].run {
                            this.hairResultBean = it
                            // isFree records whether the caller unlocked this result as VIP.
                            // unlockCore uses it to pick the logged object state.
                            this.isFree = isVip
                        }
                        // Sets the first of the two completion flags; the 3-second poll message
                        // sets the other.
                        handler.obtainMessage(MSG_UNLOCK_DELAY).sendToTarget()
                    }
                } ?: ToastUtils.showShort(StringDecoder.decode("")).apply { resetState() }
            }

            override fun onFailure(result: JSONObject?) {
                ToastUtils.showShort(StringDecoder.decode(""))
                resetState()
            }
        })
    }

    fun unlockHair(activity: Activity, media: LocalMedia, isVip: Boolean = false) {
        if (selectedIndex < 0 || selectedIndex >=  beans.size) return//防御
        val selectBean = beans[selectedIndex]
        // Stops here for an already unlocked level, so a second call does no new work.
        if (selectBean.isUnlock) return
        // Clears the old result and both flags so that leftovers from a previous run cannot
        // satisfy unlockCore.
        selectBean.hairResultBean = null
        isUnlockDelay = false
        isGetResultEnd = false
        checkVipThenRun(activity, selectBean, isVip) {
            // Starts the making UI and its 3-second timer before the upload. The wait and the
            // network work then overlap.
            handler.obtainMessage(MSG_MAKING_START, MakingMessage(isFree = isVip)).sendToTarget()
            uploadToOss(activity, media) { filePath ->
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.showShort(StringDecoder.decode("")).apply { resetState() }
                } else {
                    //上传到oss成功,请求hairResult
                    requestHairResult(activity, selectBean.level, filePath, isVip)
                }
            }
        }
    }

    /**
     * These getters index directly, so they require all three beans to exist.
     */
    val firstBean: HairChangeBean get() = beans[0]

    val secondBean: HairChangeBean get() = beans[1]

    val thirdBean: HairChangeBean get() = beans[2]

    /**
     * @return null(全部解锁或都未解锁)
     * HairChangeBean(下一个待解锁)
     */
    val nextUnlockableBean: HairChangeBean? get() {
        val firstBean = beans[0]
        val secondBean = beans[1]
        val thirdBean = beans[2]
        if (thirdBean.isUnlock) {
            return null//解锁完成
        }
        if (secondBean.isUnlock) return thirdBean//解锁了二个
        if (firstBean.isUnlock) return secondBean//解锁了一个
        return null
    }

    val selectedBean get() = beans[selectedIndex]

    /**
     * Joins the extName of each unlocked bean with a trailing space. For example, beans A and C
     * unlocked give "A C ".
     */
    val unlockedNames: String get() {
        val sb = StringBuilder()
        beans.forEach {
            if (it.isUnlock) {
                sb.append("${it.extName} ")
            }
        }
        return sb.toString()
    }

    /**
     * Saves only an unlocked bean that has a non-null result URL. The outcome goes to the view
     * only if one is attached.
     */
    fun saveResult(context: Context) {
        if (selectedIndex < 0 || selectedIndex >=  beans.size) return//防御
        val selectBean = beans[selectedIndex]
        if (!selectBean.isUnlock) return//防御
        selectBean.hairResultBean?.let {
            it.resultUrl?.let { resultUrl ->
                MediaSaver.saveImage(context, resultUrl, object: SaveCallback {
                    override fun onSuccess() { view?.onSaveSuccess(selectBean) }

                    override fun onError(error: MediaSaveError) { view?.onSaveFailed(selectBean,error) }
                })
            }
        }
    }

    fun selectHair(index: Int) {
        val selectBean = beans[index]
        // The view is updated before selectedIndex changes, so the shown bean and the index match
        // once this returns.
        if (selectBean.isUnlock) view?.showUnlocked(selectBean)
        else view?.showLocked(selectBean)
        selectedIndex = index
    }

    /**
     * This flag is set when the 3-second poll fires.
     */
    private var isGetResultEnd = false
    /**
     * This flag is set when a parsed result has been stored.
     */
    private var isUnlockDelay = false

    /**
     * Bound to the main looper, so view updates from network callbacks run on the UI thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_UNLOCK_DELAY -> {
                    isUnlockDelay = true
                    unlockCore()
                }

                MSG_POLL_STATE -> {
                    isGetResultEnd = true
                    unlockCore()
                }

                MSG_MAKING_START -> {
                    // The message object is the MakingMessage built in unlockHair, and its state
                    // is set to 1 before the view shows it.
                    val makingMessage = msg.obj as MakingMessage
                    makingMessage.state = 1
                    view?.updateMaking(makingMessage)
                    // Whichever event comes second, the timer or the result, triggers completion.
                    // The making state therefore lasts at least 3000 ms.
                    this.sendEmptyMessageDelayed(MSG_POLL_STATE, 3000)
                }
            }
        }
    }

    fun setView(view: HairChangeView) {
        this.view = view
    }

    /**
     * Pending handler messages stay queued after detaching; only resetState removes them.
     */
    fun detachView() {
        this.view = null
    }

    fun cancelMaking() {
        resetState()
    }

    private fun resetState() {
        // Passing null removes every pending message, including a poll still waiting on its delay.
        handler.removeCallbacksAndMessages(null)
        isGetResultEnd = false
        isUnlockDelay = false
        // State -1 tells the view to leave the making display.
        view?.updateMaking(MakingMessage(state = -1))
    }

    /***解锁完成核心**/
    private fun unlockCore() {
        val selectBean = beans[selectedIndex]
        // Example: a result at 1 s only sets isUnlockDelay; the poll at 3 s then finds both flags
        // and a result, and completes.
        if (isUnlockDelay && isGetResultEnd && selectBean.hairResultBean != null) {
            selectBean.isUnlock = true
            writeFlag()//存储换发型已使用过标记
            SpecialEffectsModuleHelper.addUsageCount(FunctionScene.HAIR_CHANGE)
            //保存生成数据
            val ext_params = MakeEffectsExtParams().apply {
                objectId = selectBean.extName//解锁类型
                // The logged object state depends on whether this result was unlocked as free
                // (VIP).
                objectState = StringDecoder.decode(if (selectBean.isFree) "" else "")
                activityEnter = selectBean.hairResultBean?.materialId ?: ""
                eventType = StringDecoder.decode("")
                algExpName = selectBean.hairResultBean?.name ?: ""
                // The -1 sentinel from initFromIntent is logged as an empty string.
                nicePayType = if (genderCode != -1) genderCode.toString() else ""
                scene = FunctionScene.HAIR_CHANGE
            }
            SpecialEffectsModuleHelper.logUnlockEvent(ext_params)
            //解锁完成 MakingView不需要再展示
            view?.updateMaking(MakingMessage(state = 3))
            view?.showUnlocked(selectBean)
        }
    }

    companion object {
        const val MSG_UNLOCK_DELAY = 0x10000
        /**
         * The codes share the 0x10000 base and differ in their low bits: 0x10001, 0x10002 and
         * 0x10003.
         */
        const val MSG_POLL_STATE = MSG_UNLOCK_DELAY or 0x1
        const val MSG_MAKING_START = MSG_UNLOCK_DELAY or 0x2
        const val MSG_RESERVED = MSG_UNLOCK_DELAY or 0x3

        @JvmField
        val emptyString: String = StringDecoder.decode("")

        /**
         * Reads false until writeFlag has stored true after a first successful unlock.
         */
        fun readFlag() = SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)

        fun writeFlag() = SPUtils.getInstance().put(StringDecoder.decode(""), true)
    }
}
