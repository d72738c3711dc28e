/*
 * Gates special-effect makes behind ads and keeps the local state that gate and the face picker
 * depend on. Per-scene usage counts, the free-unlock count, the first-unlock flag, gender and the
 * saved face list all live in SPUtils, most as Gson JSON, while the fetched feedback config and
 * the current scene are held only in memory. unlockWithAd either unlocks at once or shows
 * AdsUnlockedDialog: confirming runs a scene ad that unlocks when it closes or fails, and closing
 * leads the first time to a free-gift reward ad and later to a chance-based ad. Callers set the
 * scene with setFunctionScene before a make and call onMakeFinished after it, which counts a use
 * and spends a free count; handleFirstSuccess then relies on that count. chooseFace either offers
 * the saved faces or opens a selector whose picks are stored through addFace, and each face-list
 * change posts MinePictureChangeEvent.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.detectResponse
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.bean.BaseBean
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.detail.elment.FreeGiftDialog
import com.dalritro.pipi.wallpaper.detail.elment.MyFaceListDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.FeedbackConfig
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdFrequencyManager
import unnamed.AdListener
import unnamed.AdManager2
import unnamed.ApiRequest
import unnamed.AppSession
import unnamed.ConfigApi
import unnamed.EventTracker2
import unnamed.FaceMediaLauncher
import unnamed.MediaCallback
import unnamed.MinePictureChangeEvent
import unnamed.PopupBuilder
import unnamed.SceneMapper
import unnamed.StringDecoder
import java.io.File

/**
 * A single process-wide instance: state in SPUtils survives restarts, but feedbackConfig and
 * functionScene reset when the process restarts.
 */
object SpecialEffectsModuleHelper {

    /**
     * Set only by a successful fetchFeedbackConfig; until then the idea getters return empty
     * lists.
     */
    private var feedbackConfig: FeedbackConfig? = null

    /**
     * Key for the JSON array of MinePictureBeanWrapper, kept newest first by addFace.
     */
    private val faceListKey = StringDecoder.decode("")

    /**
     * Key for a boolean written the first time the unlock dialog is closed, which decides between
     * the gift dialog and the chance ad.
     */
    private val firstUnlockKey = StringDecoder.decode("")

    /**
     * Read only by getGender when the current key holds no value; its value is then copied to
     * genderKey.
     */
    private val legacyGenderKey = StringDecoder.decode("")

    private val genderKey = StringDecoder.decode("")

    /**
     * Key for a JSON object that maps each FunctionScene code to the number of finished makes in
     * that scene.
     */
    private val usageCountKey = StringDecoder.decode("")


    /**
     * chooseFace reports through this from both the saved-list dialog and the media selector.
     */
    interface SelectCallback {
        fun onMediaSelected(media: LocalMedia)
        fun onCancel()
    }

    /**
     * onUnlocked is called from the ungated branch of unlockWithAd and from the scene ad's closed
     * and failed callbacks.
     */
    interface UnlockCallback {
        fun onUnlocked()
    }

    /**
     * Sums every scene's count, e.g. {1:2, 3:1} gives 3; a missing or empty value gives 0, and a
     * parse error is printed and also gives 0.
     */
    private fun getUsageCount(): Int {
        val usageCountJson = SPUtils.getInstance().getString(usageCountKey)
        return try {
            if (usageCountJson.isNullOrEmpty()) {
                0
            } else {
                val map =
                    GsonUtils.fromJson<Map<Int, Int>>(usageCountJson, object : TypeToken<Map<Int, Int>>() {}.type)
                map.values.sum()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    // 提换脸使用次数
    fun getFaceChangeUsageCount(): Int {
        // Counts only the two face-change scene codes, e.g. video 2, image 1, age 4 gives 3.
        val usageCountJson = SPUtils.getInstance().getString(usageCountKey)
        return try {
            if (usageCountJson.isNullOrEmpty()) {
                0
            } else {
                val map =
                    GsonUtils.fromJson<Map<Int, Int>>(usageCountJson, object : TypeToken<Map<Int, Int>>() {}.type)
                map.keys.filter {
                    it == FunctionScene.VIDEO_FACE_CHANGE.code ||
                            it == FunctionScene.IMG_FACE_CHANGE.code
                }
                    .sumOf {
                        map[it] ?: 0
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Read-modify-write of the count map: an absent scene starts at 1 and 2 becomes 3, and JSON
     * that fails to parse is replaced by a new map holding only this scene.
     */
    fun addUsageCount(scene: FunctionScene) {
        val usageCountJson = SPUtils.getInstance().getString(usageCountKey)
        val map: HashMap<Int, Int> = try {
            if (usageCountJson.isNullOrEmpty()) {
                HashMap()
            } else {
                GsonUtils.fromJson(usageCountJson, object : TypeToken<HashMap<Int, Int>>() {}.type)
            }
        } catch (e: Exception) {
            HashMap<Int, Int>()
        }
        val code = scene.code
        if (map.keys.contains(code)) {
            val value = map[code]
            if (value == null) {
                map[code] = 1
            } else {
                map[code] = map[code]?.plus(1) ?: 0
            }
        } else {
            map[code] = 1
        }
        Tag.logDefault(StringDecoder.decode("") + map)
        // Written at once, so a following getUsageCount (as in handleFirstSuccess) already sees
        // this use.
        SPUtils.getInstance().put(usageCountKey, GsonUtils.toJson(map))
    }

    // 广告解锁开启且没有免费次数时才走广告解锁
    fun canUseFreeUnlock(): Boolean {
        // True only when AdFrequencyManager has ad unlock enabled and the free count is zero; any
        // stored free count makes unlockWithAd skip the ad gate.
        val isUnderFreeUsageLimit = AdFrequencyManager.isAdUnlockEnabled()

        val isNotBadFeedback = !hasFreeCount()

        return isUnderFreeUsageLimit && isNotBadFeedback
    }

    /**
     * 展示解锁弹窗
     *
     * @param activity 当前页面
     *
     * */
    fun unlockWithAd(activity: Activity, params: MakeEffectsExtParams, unlockCallback: UnlockCallback) {

        // Both the params flag and canUseFreeUnlock must hold; otherwise the callback runs with no
        // dialog or ad.
        if (params.adUnlock() && canUseFreeUnlock()) {
            val prepareDialog =
                AdsUnlockedDialog(activity, params, object : AdsUnlockedDialog.DialogCallback {
                    override fun onConfirm() {
                        showSceneAd(activity, params, unlockCallback)
                    }

                    override fun onClose() {
                        // The flag is written before the gift dialog appears, so only the very
                        // first close gets the gift and every later close goes to the chance ad.
                        if (!isFirstUnlockDone()) {
                            markFirstUnlockDone()
                            val freeGiftDialog = FreeGiftDialog(
                                activity,
                                params,
                                object : FreeGiftDialog.OnGiftActionListener {
                                    override fun onConfirm() {
                                        // Passing true makes a finished reward add one free count,
                                        // which lets the next unlockWithAd skip the gate until
                                        // onMakeFinished spends it.
                                        showUnlockAd(activity, true, params, unlockCallback)
                                    }
                                }
                            )
                            // Touching outside cannot dismiss the dialog; it leaves only through
                            // its own actions.
                            PopupBuilder.Builder(activity).dismissOnTouchOutside(false).asCustom(freeGiftDialog).show()
                        } else {
                            showAdOnNoFirstClose4UnLockDialog(activity, params, unlockCallback)
                        }
                    }

                })

            // The dialog's callbacks drive every further step; nothing else in this method runs
            // after it.
            PopupBuilder.Builder(activity).dismissOnTouchOutside(false).asCustom(prepareDialog).show()

        } else {
            unlockCallback.onUnlocked()
        }
    }

    /**
     * 展示解锁广告
     *
     * @param isAddUse 是否增加免费次数
     * @param params 过程数据
     * @param activity 当前页面
     * @param unlockCallback 解锁成功回调
     */
    private fun showUnlockAd(
        activity: Activity,
        isAddUse: Boolean,
        params: MakeEffectsExtParams,
        unlockCallback: UnlockCallback
    ) {
        // The loading view is hidden in onAdShowed, onAdFailed and onAdShowFailed.
        AdManager2.showLoading()
        AdController.Builder(AdTag.AD_44005)
            .autoShow()
            .adContainer(AdContainer())
            .listener(object : AdListener() {
                // Only a finished reward grants the free count; the failure callbacks below still
                // log and show the gift ad, but add nothing.
                override fun onRewardFinish(controller: AdController) {
                    if (isAddUse) {
                        addFreeCount(1)
                    }
                    logDialogEvent(params)
                    showGiftAd(activity, params, unlockCallback)
                }

                override fun onAdFailed(controller: AdController) {
                    AdManager2.hideLoading()
                    logDialogEvent(params)
                    showGiftAd(activity, params, unlockCallback)
                }

                override fun onAdShowFailed(controller: AdController) {
                    AdManager2.hideLoading()
                    logDialogEvent(params)
                    showGiftAd(activity, params, unlockCallback)
                }

                override fun onAdShowed(controller: AdController) {
                    AdManager2.hideLoading()

                    // Tracks the ad display, tagged with the params' event type like the other
                    // events here.
                    EventTracker2.track(
                        StringDecoder.decode(""), EventTracker2.buildParams(
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            extTobatteryScene = params.eventType
                        )
                    )
                }

                override fun onVideoFinish(controller: AdController) {
                }
            })
            .build()
            .loadAndShow(activity)
    }

    /**
     * 展示场景广告
     */
    private fun showSceneAd(
        activity: Activity,
        params: MakeEffectsExtParams,
        unlockCallback: UnlockCallback
    ) {
        // Chooses the ad slot by scene: both age scenes share one tag, and any other scene uses
        // the video face-change tag.
        val adTag = when (params.scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
            FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
            FunctionScene.AGE_CHANGE_YOUNG -> AdTag.AD_44004
            FunctionScene.AGE_CHANGE_OLD -> AdTag.AD_44004
            else -> AdTag.AD_44003
        }

        AdManager2.showLoading()
        AdController.Builder(adTag)
            .autoShow()
            .tag(StringDecoder.decode(""))
            .adContainer(AdContainer())
            .listener(object : AdListener() {
                // A failed load still unlocks, so the make can go ahead without an ad.
                override fun onAdFailed(controller: AdController) {
                    AdManager2.hideLoading()
                    logCloseEvent(params)

                    unlockCallback.onUnlocked()

                }

                override fun onAdShowFailed(controller: AdController) {
                    AdManager2.hideLoading()
                    logCloseEvent(params)

                    unlockCallback.onUnlocked()

                }

                // A click logs and records the click with AdFrequencyManager but does not unlock;
                // the unlock waits for onAdClosed.
                override fun onAdClicked(controller: AdController) {
                    super.onAdClicked(controller)

                    logCloseEvent(params)
                    AdFrequencyManager.recordAdClick()

                }

                override fun onAdShowed(controller: AdController) {
                    AdManager2.hideLoading()

                    EventTracker2.track(
                        StringDecoder.decode(""), EventTracker2.buildParams(
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            extTobatteryScene = params.eventType
                        )
                    )
                }

                // Closing the ad is the normal path to the unlock.
                override fun onAdClosed(controller: AdController) {
                    super.onAdClosed(controller)

                    logCloseEvent(params)
                    unlockCallback.onUnlocked()

                }
            })
            .build()
            .loadAndShow(activity)
    }


    /**
     * Loads and auto-shows the gift slot with no listener, so no callback follows it.
     */
    private fun showGiftAd(
        activity: Activity,
        params: MakeEffectsExtParams,
        unlockCallback: UnlockCallback
    ) {
        AdController.Builder(AdTag.AD_22008)
            .autoShow()
            .adContainer(AdContainer())
            .build()
            .loadAndShow(activity)
    }

    private fun showAdOnNoFirstClose4UnLockDialog(
        activity: Activity,
        params: MakeEffectsExtParams,
        unlockCallback: UnlockCallback
    ) {
        // Takes the probability from the app config, or 50 when the config or its field is null;
        // runWithChance decides with it whether the ad loads.
        val probability =
            AppSession.appConfig?.close4UnlockDialogProbability_sm ?: 50
        AdFrequencyManager.runWithChance(probability) {
            AdController.Builder(AdTag.AD_22007)
                .autoShow()
                .adContainer(AdContainer())
                .build()
                .loadAndShow(activity)
        }
    }

    /**
     * Parses a fresh list on each call, so a change only lasts when written back, as
     * setSelectedIndex, removeFace and addFace do.
     */
    fun getFaceList(): ArrayList<MinePictureBeanWrapper> {
        val faceListJson = SPUtils.getInstance().getString(faceListKey, StringDecoder.decode(""))
        val type = object : TypeToken<ArrayList<MinePictureBeanWrapper>>() {}.type
        return GsonUtils.fromJson(faceListJson, type)
    }

    /**
     * Marks just the item at index as selected, e.g. index 1 of three gives false, true, false; an
     * index out of range clears every selection.
     */
    fun setSelectedIndex(index: Int) {
        val faceList = getFaceList()
        faceList.forEachIndexed { i, item ->
            item.isSelected = i == index
        }
        val json = GsonUtils.toJson(faceList)
        SPUtils.getInstance().put(faceListKey, json)
    }

    fun removeFace(position: Int) {
        val faceList = getFaceList()
        // An out-of-range position makes removeAt throw before anything is saved or posted.
        faceList.removeAt(position)
        val json = GsonUtils.toJson(faceList)
        SPUtils.getInstance().put(faceListKey, json)

        EventBus.getDefault().post(MinePictureChangeEvent())
    }

    fun addFace(media: LocalMedia, sourceType: Int) {
        // Source 0, the selector path in chooseFace, rejects images with more than one detected
        // face; with no detection data the count is 0 and the image is kept.
        if (sourceType == 0) {
            val faceCount = media.detectResponse?.faceInfos?.size ?: 0
            if (faceCount > 1) {
                return
            }
        }
        val faceList = getFaceList()
        // Inserted at the front with no duplicate check, so the same media picked twice is stored
        // twice.
        faceList.add(0, MinePictureBeanWrapper(media))
        val json = GsonUtils.toJson(faceList)
        SPUtils.getInstance().put(faceListKey, json)

        // Unlike removeFace, this post passes true to the event.
        EventBus.getDefault().post(MinePictureChangeEvent(true))
    }

    private fun markFirstUnlockDone() {
        SPUtils.getInstance().put(firstUnlockKey, true)
    }

    private fun isFirstUnlockDone(): Boolean {
        return SPUtils.getInstance().getBoolean(firstUnlockKey, false)
    }

    /**
     * Defaults to 0 when nothing is stored.
     */
    private fun getFreeCount(): Int {
        return SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)
    }

    /**
     * Adds to the stored value and logs the steps, e.g. 2 plus 1 stores 3.
     */
    fun addFreeCount(count: Int) {
        val localCount = getFreeCount()
        val totalCount = localCount + count
        Tag.logDefault(
            StringDecoder.decode("") + localCount + StringDecoder.decode("") + count +
                    StringDecoder.decode("") + totalCount
        )
        SPUtils.getInstance().put(StringDecoder.decode(""), totalCount)
    }

    fun hasFreeCount(): Boolean {
        return getFreeCount() != 0
    }

    /**
     * Never goes below zero: a count of 0 stays 0 and 3 becomes 2.
     */
    fun consumeFreeCount() {
        val count = getFreeCount()
        if (count > 0) {
            SPUtils.getInstance().put(StringDecoder.decode(""), count - 1)
        }
    }

    /**
     * SPUtils.getInt returns -1 for a missing key, so -1 here means no current value; a legacy
     * value is then copied over once.
     */
    fun getGender(): GenderEnum {
        var code = SPUtils.getInstance().getInt(genderKey)
        if (code == -1) {
            val legacyCode = SPUtils.getInstance().getInt(legacyGenderKey)
            if (legacyCode != -1) {
                code = legacyCode
                SPUtils.getInstance().put(genderKey, code)
            }
        }
        // Any code other than the BOY or GIRL codes, including -1, maps to UNKNOWN.
        return when (code) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    fun setGender(genderEnum: GenderEnum) {
        SPUtils.getInstance().put(genderKey, genderEnum.code)
    }

    /**
     * Builds a per-material path under the external cache dir; if that dir is null, Kotlin's
     * String?.plus starts the path with the text null.
     */
    fun getFaceDirPath(context: Context, material: MaterialBean): String {
        return context.externalCacheDir?.absolutePath + File.separator + StringDecoder.decode("") +
                File.separator + material.materialId + StringDecoder.decode("")
    }

    /**
     * Both private loggers send the same shaped event, tagged with the params' event type.
     */
    private fun logCloseEvent(params: MakeEffectsExtParams) {
        EventTracker2.track(
            StringDecoder.decode(""), EventTracker2.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                extTobatteryScene = params.eventType
            )
        )
    }

    private fun logDialogEvent(params: MakeEffectsExtParams) {
        EventTracker2.track(
            StringDecoder.decode(""), EventTracker2.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                extTobatteryScene = params.eventType
            )
        )
    }

    fun logUnlockEvent(params: MakeEffectsExtParams) {
        var objectState = params.objectState
        // An empty state falls back to the bean's unlock type description, or an empty string when
        // the bean is not a BaseBean.
        if (objectState.isEmpty()) {
            val bean = (params.bean as? BaseBean)
            objectState = bean?.unlockType()?.des ?: ""
        }
        // The scene is turned into the event type and SDK type through SceneMapper, and the gender
        // comes from AppSession rather than getGender.
        EventTracker2.track(
            StringDecoder.decode(""), EventTracker2.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""),
                ckModule = StringDecoder.decode(""),
                extTotargetId = params.objectId,
                extTotargetType = objectState,
                extTofrom = AppSession.gender.code, extTotype = params.activityEnter,
                extTobatteryScene = SceneMapper.toEventType(params.scene),
                extToepType = params.algExpName,
                extTorealPayType = params.nicePayType,
                extTosdkType = SceneMapper.toSdkType(params.scene),
            )
        )
    }


    // 是否已记录过使用次数
    fun hasFeedbackConfig(): Boolean {
        // Checks the usage-count key, not feedbackConfig, so it turns true after the first
        // addUsageCount.
        val usageCountJson = SPUtils.getInstance().getString(usageCountKey)
        return !usageCountJson.isNullOrEmpty()
    }

    // 是否为空反馈
    fun isFeedbackConfigNull(): Boolean {
        return feedbackConfig == null
    }

    // ideas list
    fun getBadIdeas(): List<String> {
        // Both idea getters return an empty list while no config has been fetched.
        return feedbackConfig?.badIdeas ?: emptyList()
    }

    // ideas list
    fun getGoodIdeas(): List<String> {
        return feedbackConfig?.goodIdeas ?: emptyList()
    }

    // 获取反馈配置
    fun fetchFeedbackConfig() {
        ConfigApi.requestFeedbackConfig(object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(result: JSONObject?) {
                // A null result or a null parse leaves the earlier config in place; a failure only
                // logs.
                val config = result?.let {
                    GsonUtils.fromJson(it.optString(StringDecoder.decode("")), FeedbackConfig::class.java)
                }
                if (config == null) return
                feedbackConfig = config
            }

            override fun onFailure(error: JSONObject?) {
                Tag.logDefault(StringDecoder.decode(""))
            }
        })

    }

    /** The first make that succeeds (the one use counted so far) gets the first-success dialog. */
    fun handleFirstSuccess(params: MakeSuccess4FirstDialog.Params) {
        // With the use counted first by onMakeFinished, the first make makes the sum 1 and shows
        // the dialog; a second make makes it 2 and nothing shows.
        if (getUsageCount() != 1) return
        // With no activity on top, the dialog is skipped and is not retried.
        val activity = ActivityUtils.getTopActivity() ?: return
        MakeSuccess4FirstDialog.show(activity, params)
    }

    /** The scene of the make in progress, counted by [onMakeFinished]. */
    private var functionScene = FunctionScene.UNKNOWN

    /**
     * Needs to be called before the make finishes; otherwise onMakeFinished counts the scene held
     * from before, UNKNOWN at first.
     */
    fun setFunctionScene(scene: FunctionScene) {
        functionScene = scene
    }

    /** A make has finished: count one use of its scene and use up a free count. */
    fun onMakeFinished() {
        // Counts the use before spending the free count; a count of zero stays zero.
        addUsageCount(functionScene)
        consumeFreeCount()
    }

    fun chooseFace(activity: Activity, material: MaterialBean, functionScene: FunctionScene, maxSelect: Int = 1, selectCallback: SelectCallback) {
        val faceList = getFaceList()
        // The saved list is offered only when it holds at least maxSelect faces, e.g. with
        // maxSelect 1, zero faces opens the selector and two show the list, while maxSelect 2 with
        // one face opens the selector.
        if (faceList.isNotEmpty() && faceList.size >= maxSelect) {
            MyFaceListDialog.show(
                activity,
                MyFaceListDialog.MaterialScene(
                    material,
                    functionScene,
                ),
                object : MyFaceListDialog.FaceSelectCallback {
                    override fun onMediaSelected(media: LocalMedia) {
                        selectCallback.onMediaSelected(media)
                    }

                    override fun onCancel() {
                        selectCallback.onCancel()
                    }

                }
            )
        } else {
            FaceMediaLauncher.openSelector(
                activity,
                FaceMediaLauncher.OpenConfig(
                    functionScene,
                    PageTag(StringDecoder.decode("")),
                ),
                object : MediaCallback {

                    override fun onResult(media: LocalMedia) {
                        // The pick is stored before it is forwarded, but a multi-face image is
                        // only forwarded because addFace declines to store it.
                        addFace(media, sourceType = 0)
                        selectCallback.onMediaSelected(media)
                    }

                    override fun cancel() {
                        selectCallback.onCancel()
                    }

                }
            )
        }
    }


}
