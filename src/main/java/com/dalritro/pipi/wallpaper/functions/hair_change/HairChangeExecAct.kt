/*
 * Runs the hair-change screen for one picked photo: it shows the photo, lets the user pick one of
 * three hair levels, unlock and render the chosen one, compare it with the original and save the
 * result. Launcher.start packs the photo, gender code and page tag into the Intent, and the
 * activity reads the photo back lazily. Clicks go to the lazily built presenter through
 * selectHair, unlockHair and saveResult, and the overridden HairChangeView callbacks switch
 * panels, drive the loading dialog and react to the save outcome. Nearly every action also sends a
 * tracking event built from presenter.selectedBean and presenter.genderCode.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeMakingLoading
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.Retain4CloseDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.SaveSuccessDialog
import unnamed.AdManager2
import unnamed.AppSession
import unnamed.ChangeHairViewHelper
import unnamed.EventTracker2
import unnamed.HairChangeView
import unnamed.ImageLoader2
import unnamed.PageTagUtils
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * Acts as both the screen and the view half of HairChangeExecPresenter, so presenter results land
 * in the override methods at the bottom of this class.
 */
class HairChangeExecAct : BaseActivity(), HairChangeView {
    /**
     * Read once, on first access, from the extra written by Launcher.start; it stays null if the
     * extra is absent, and each user of it checks for null before unlocking or loading.
     */
    private val localMedia: LocalMedia? by lazy {
        intent.getParcelableExtra(StringDecoder.decode(""))
    }
    private val changeHairViewHelper: ChangeHairViewHelper by lazy {
        ChangeHairViewHelper(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_hair_change_exec

    /**
     * Built on first access with this activity already attached as its view, so callbacks can
     * reach the screen from the first presenter call onward.
     */
    private val presenter: HairChangeExecPresenter by lazy {
        HairChangeExecPresenter().apply {
            setView(this@HairChangeExecAct)
        }
    }

    /**
     * Callers must go through start so the extra keys match the keys used for reading. The gender
     * code extra is not read in this class.
     */
    companion object Launcher {
        fun start(
            context: Context,
            localMedia: LocalMedia,
            ge: GenderEnum,
            pageTag: PageTag
        ) {
            context.startActivity(
                Intent(
                    context,
                    HairChangeExecAct::class.java
                ).apply {
                    PageTagUtils.putPageTag(this, pageTag)
                    putExtra(StringDecoder.decode(""), localMedia)
                    putExtra(StringDecoder.decode(""), ge.code)
                })
        }

        /**
         * One key shared by the three level buttons, so a tap on any level within 300 ms of an
         * accepted tap on another level is dropped, not just repeats of the same button.
         */
        @JvmField
        val debounceKey = StringDecoder.decode("")
    }

    override fun initListener() {
        super.initListener()
    }

    override fun initView() {
        super.initView()
        // Attaches the view again before initFromIntent, so the presenter has its view while it
        // reads the launching Intent.
        presenter.setView(this)
        presenter.initFromIntent(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        super.initData()
        // Debounced for 800 ms so a double tap starts only one unlock. With no photo the handler
        // returns before unlocking and before tracking, so no event is sent for a tap that did
        // nothing.
        ClickUtils.applySingleDebouncing(findViewById<TextView>(R.id.tvMake), 800L) {
            if (localMedia == null) return@applySingleDebouncing
            presenter.unlockHair(this, localMedia ?: return@applySingleDebouncing)
            EventTracker2.track(
                StringDecoder.decode(""), EventTracker2.copy(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    presenter.selectedBean.extName,
                    openId = AppSession.gender.code,
                    info = pageTag?.info ?: "",
                    proportion = presenter.genderCode.toString()
                )
            )
        }
        // Save is not checked against the lock state here; it relies on ivSave being hidden by
        // showLocked and shown only by showUnlocked. The outcome comes back through onSaveSuccess
        // or onSaveFailed.
        ClickUtils.applySingleDebouncing(findViewById<ImageView>(R.id.ivSave), 800L) {
            EventTracker2.track(
                StringDecoder.decode(""), EventTracker2.copy(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    presenter.selectedBean.extName,openId =  AppSession.gender.code, materialId =  presenter.selectedBean.hairResultBean?.materialId?:"", name =  presenter.selectedBean.hairResultBean?.name?:"", info = pageTag?.info ?: "",
                    proportion = presenter.genderCode.toString()
                )
            )

            AdManager2.logEvent(StringDecoder.decode(""))
            presenter.saveResult(this)
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            handleExit()
        }
        findViewById<ImageView>(R.id.imgLevel1).setOnClickListener {
            // The event is built before selectHair, so selectedBean still describes the previously
            // shown level while lockExtName and lockType describe the level being opened.
            if (DebouncingUtils.isValid(debounceKey, 300)) {
                val selectedBean = presenter.selectedBean
                val firstBean = presenter.firstBean
                EventTracker2.track(
                    StringDecoder.decode(""), EventTracker2.copy(
                    StringDecoder.decode(""),
                    if (selectedBean.isUnlock) {
                        StringDecoder.decode("")
                    } else {
                        StringDecoder.decode("")
                    },
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    selectedBean.extName,
                    lockExtName = firstBean.extName,
                    openId = AppSession.gender.code,
                    lockType = if (firstBean.isUnlock) {
                        StringDecoder.decode("")
                    } else {
                        StringDecoder.decode("")
                    },
                    materialId = selectedBean.hairResultBean?.materialId?:"",
                    name = selectedBean.hairResultBean?.name?:"",
                    info = pageTag?.info ?: "",
                    proportion = presenter.genderCode.toString()
                ))
                // Levels map to zero-based presenter indexes: level 1 is index 0, and the helper
                // gets the one-based level.
                presenter.selectHair(0)
                changeHairViewHelper.setLevel(1)
            }
        }
        findViewById<ImageView>(R.id.imgLevel2).setOnClickListener {
            if (DebouncingUtils.isValid(debounceKey, 300)) {
                val selectedBean = presenter.selectedBean
                val secondBean = presenter.secondBean
                EventTracker2.track(
                    StringDecoder.decode(""), EventTracker2.copy(
                    StringDecoder.decode(""),
                    if (selectedBean.isUnlock) {
                        StringDecoder.decode("")
                    } else {
                        StringDecoder.decode("")
                    },
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    selectedBean.extName,
                    lockExtName = secondBean.extName,
                    openId = AppSession.gender.code,
                    lockType = if (secondBean.isUnlock) {
                        StringDecoder.decode("")
                    } else {
                        StringDecoder.decode("")
                    },
                    materialId = selectedBean.hairResultBean?.materialId?:"",
                    name = selectedBean.hairResultBean?.name?:"",
                    info = pageTag?.info ?: "",
                    proportion = presenter.genderCode.toString()
                ))
                // Level 2 is index 1 in the presenter, the same offset used by applyLevel.
                presenter.selectHair(1)
                changeHairViewHelper.setLevel(2)
            }
        }
        findViewById<ImageView>(R.id.imgLevel3).setOnClickListener {
            if (DebouncingUtils.isValid(debounceKey, 300)) {
                val selectedBean = presenter.selectedBean
                val thirdBean = presenter.thirdBean
                EventTracker2.track(
                    StringDecoder.decode(""), EventTracker2.copy(
                    StringDecoder.decode(""),
                    if (selectedBean.isUnlock) {
                        StringDecoder.decode("")
                    } else {
                        StringDecoder.decode("")
                    },
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    selectedBean.extName,
                    lockExtName = thirdBean.extName,
                    openId = AppSession.gender.code,
                    lockType = if (thirdBean.isUnlock) {
                        StringDecoder.decode("")
                    } else {
                        StringDecoder.decode("")
                    },
                    materialId = selectedBean.hairResultBean?.materialId?:"",
                    name = selectedBean.hairResultBean?.name?:"",
                    info = pageTag?.info ?: "",
                    proportion = presenter.genderCode.toString()
                ))
                // Level 3 is index 2, the last of the three.
                presenter.selectHair(2)
                changeHairViewHelper.setLevel(3)
            }
        }
        // Shows the original photo while pressed and the result again on release
        findViewById<ImageView>(R.id.imgCheckOriginHair).setOnTouchListener { _, event ->
            when (event.action) {
                // Loads the photo path, or an empty path when no photo was passed, into the result
                // image for as long as the finger stays down.
                MotionEvent.ACTION_DOWN -> {
                    ImageLoader2.with(this).load(localMedia?.path ?: "")
                        .into(findViewById(R.id.imgResult))
                }

                // Puts back the URL of the current selection's result, falling back to an empty
                // path when that selection has no result yet.
                MotionEvent.ACTION_UP -> {
                    ImageLoader2.with(this)
                        .load(presenter.selectedBean.hairResultBean?.resultUrl ?: "")
                        .into(findViewById(R.id.imgResult))
                }
            }
            // Returning true consumes ACTION_DOWN, which Android requires before it delivers the
            // matching ACTION_UP to this listener.
            true
        }
    }

    /**
     * Sends one of two exit events, then either offers the retention dialog or leaves at once.
     */
    private fun handleExit() {
        // Unlocked selections carry the free flag, material id and name in the event; locked ones
        // send only the level name, gender, page info and gender code.
        if (presenter.selectedBean.isUnlock) {
            EventTracker2.track(
                StringDecoder.decode(""), EventTracker2.copy(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                提示文案 = presenter.selectedBean.extName,
                openId = AppSession.gender.code,
                免费 = if (presenter.selectedBean.isFree) StringDecoder.decode("") else StringDecoder.decode(""),
                materialId =  presenter.selectedBean.hairResultBean?.materialId?:"",
                name =  presenter.selectedBean.hairResultBean?.name?:"",
                info = pageTag?.info ?: "",
                proportion = presenter.genderCode.toString()
            ))
        } else {
            EventTracker2.track(
                StringDecoder.decode(""), EventTracker2.copy(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                提示文案 = presenter.selectedBean.extName,
                openId = AppSession.gender.code,
                info = pageTag?.info ?: "",
                proportion = presenter.genderCode.toString()
            ))
        }

        // Offers the next unlockable level before leaving, if there is one
        val nextUnlockableBean = presenter.nextUnlockableBean
        if (nextUnlockableBean != null) {
            // When this show chain yields null, the run branch calls onBackPressed, so the close
            // button still leaves the screen even if the dialog is not shown.
            PopupBuilder.Builder(this)
                .show(
                    Retain4CloseDialog(
                        this,
                        Retain4CloseDialog.ParamsBean(
                            tony = presenter.selectedBean,
                            isFree = presenter.selectedBean.isFree,
                            fromPageTag = pageTag ?: PageTag(""),
                            gender = presenter.genderCode,
                            unLockTony = presenter.unlockedNames,
                            nextUnlockableBean
                        ),
                        object : Retain4CloseDialog.Callback2 {
                            override fun close() {
                                // Declining in the dialog exits exactly as if no dialog had been
                                // offered.
                                onBackPressed()
                            }

                            override fun onRetain() {
                                // Accepting switches to the offered level and starts its unlock
                                // instead of leaving.
                                applyLevel(nextUnlockableBean)
                            }

                        }
                    )
                )
                ?.show()
                ?: run {
                    onBackPressed()
                }
        } else {
            onBackPressed()
        }
    }

    /**
     * Mirrors the level buttons for a level number: level 2 becomes selectHair(1) and setLevel(2).
     * A level outside 1 to 3 changes no selection, yet the unlock below still runs for whatever is
     * currently selected.
     */
    private fun applyLevel(nextUnlockableBean: HairChangeBean) {
        when (nextUnlockableBean.level) {
            1 -> {
                presenter.selectHair(0)
                changeHairViewHelper.setLevel(1)
            }

            2 -> {
                presenter.selectHair(1)
                changeHairViewHelper.setLevel(2)
            }

            3 -> {
                presenter.selectHair(2)
                changeHairViewHelper.setLevel(3)
            }
        }
        // Without a photo there is nothing to process, so the unlock is skipped.
        if (localMedia == null) return
        presenter.unlockHair(this, localMedia ?: return)
    }

    /**
     * Only levels 2 and 3 have hint images; a next level of 1 or null shows nothing. Nothing here
     * hides a hint, so one shown stays visible while the screen lives.
     */
    private fun updateLevelHints() {
        val nextUnlockableBean = presenter.nextUnlockableBean
        val level = nextUnlockableBean?.level
        when (level) {
            2 -> {
                findViewById<ImageView>(R.id.imgHintLevel2).visibility = View.VISIBLE
            }

            3 -> {
                findViewById<ImageView>(R.id.imgHintLevel3).visibility = View.VISIBLE
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Selects level 1 by default before the preview loads and before the helper is
        // initialised, so the first screen state always has a selection.
        presenter.selectHair(0)
        changeHairViewHelper.setLevel(1)
        // The preview loads only when the photo has a path; otherwise imgPreView keeps what the
        // layout gives it.
        localMedia?.path?.let {
            ImageLoader2.with(this)
                .load(it)
                .into(findViewById(R.id.imgPreView))
        }
        changeHairViewHelper.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view so presenter work that finishes after the screen closes has no view to
        // touch.
        presenter.detachView()
    }

    /**
     * Locked state: the save button and result panel are hidden and the effect panel is shown, so
     * saving is only reachable after an unlock.
     */
    override fun showLocked(it: HairChangeBean) {
        EventTracker2.track(
            StringDecoder.decode(""), EventTracker2.copy(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            null,
            StringDecoder.decode(""),
            提示文案 = it.extName,
            openId = AppSession.gender.code,
            info = pageTag?.info ?: "",
            proportion = presenter.genderCode.toString()
        ))
        findViewById<ImageView>(R.id.ivSave).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clEffect).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clResult).visibility = View.GONE
    }

    override fun onProgress(it: Int) {}

    /**
     * State 1 opens the loading dialog, 3 closes it and runs the first-success handling, and -1
     * only closes it; any other state, such as 2, changes nothing here.
     */
    override fun updateMaking(it: MakingMessage) {
        when (it.state) {
            1 -> HairChangeMakingLoading.show(
                this, HairChangeMakingLoading.ParamsBean(
                    localMedia = localMedia,
                    tony = presenter.selectedBean,
                    it.isFree,
                    fromPageTag = pageTag ?: PageTag(""),
                    gender = presenter.genderCode
                ),
                object : HairChangeMakingLoading.LoadingCallback {
                    override fun onClick() {
                        // Tapping the loading dialog asks the presenter to stop the making in
                        // progress.
                        presenter.cancelMaking()
                    }
                })

            3 -> {
                HairChangeMakingLoading.dismissInstance()
                // Runs only on state 3, after the dialog is dismissed, with the hair-change scene
                // as the dialog parameter.
                SpecialEffectsModuleHelper.handleFirstSuccess(MakeSuccess4FirstDialog.Params(
                    FunctionScene.HAIR_CHANGE
                ))
            }

            -1 -> HairChangeMakingLoading.dismissInstance()
        }
    }

    /**
     * Unlocked state is the reverse of showLocked: save and result are shown, the effect panel is
     * hidden, and the result URL, or an empty path if the bean has no result, goes into imgResult.
     */
    override fun showUnlocked(it: HairChangeBean) {
        EventTracker2.track(
            StringDecoder.decode(""), EventTracker2.copy(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            null,
            StringDecoder.decode(""),
            提示文案 = it.extName,
            openId = AppSession.gender.code,
            materialId =  it.hairResultBean?.materialId?:"",
            info = pageTag?.info ?: "",
            proportion = presenter.genderCode.toString()
        ))
        findViewById<ImageView>(R.id.ivSave).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clEffect).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clResult).visibility = View.VISIBLE
        ImageLoader2.with(this).load(it.hairResultBean?.resultUrl ?: "")
            .into(findViewById(R.id.imgResult))
        // Refreshed after each unlock, since the next unlockable level may have changed.
        updateLevelHints()
    }

    /**
     * Both save outcomes show an interstitial first; success then opens the save dialog built from
     * the current selection and gender code.
     */
    override fun onSaveSuccess(it: HairChangeBean) {
        AdManager2.showInterstitial()
        SaveSuccessDialog
            .show(
                this, com.dalritro.pipi.wallpaper.functions.hair_change.dialog.SaveSuccessDialog.ParamsBean(
                    tony = presenter.selectedBean,
                    isFree = presenter.selectedBean.isFree,
                    fromPageTag = pageTag ?: PageTag(""),
                    gender = presenter.genderCode
                )
            )
    }

    /**
     * A failure shows the same interstitial and then a short toast.
     */
    override fun onSaveFailed(
        it: HairChangeBean,
        e: MediaSaveError
    ) {
        AdManager2.showInterstitial()
        ToastUtils.showShort(StringDecoder.decode(""))
    }
}
