/*
 * Shows a looping, gender-specific hair preview animation and leads the user to pick one face
 * photo, which is handed to HairChangeExecAct. The gender lives in SpecialEffectsModuleHelper, not
 * in this screen, and every method reads it fresh through the gender getter. That is why
 * updateGender must run before reloadPreview and before any tracking that should report the new
 * value. If the gender is unknown, initView shows a selection dialog before any preview loads, and
 * initData wires the close, gender toggle and photo picker clicks.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.GenderSelectDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.ImageLoader2
import unnamed.PageTagUtils
import unnamed.ResultCallback
import unnamed.StringDecoder

/** 发型预览页*/
class HairChangeDetailAct : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_hair_change_detail

    companion object {
        /**
         * One key is shared by both picker views and every instance, so taps on either view fall
         * into the same 800 ms debounce window.
         */
        private val debounceKey = StringDecoder.decode("")

        /**
         * The page tag travels inside the intent through PageTagUtils, and the screen is launched
         * from whatever context is given.
         */
        fun start(context: Context, pageTag: PageTag) {
            val intent = Intent(context, HairChangeDetailAct::class.java)
            PageTagUtils.putPageTag(intent, pageTag)
            context.startActivity(intent)
        }
    }

    /**
     * The value is not cached, so every read after updateGender, including tracking extras and the
     * exec hand-off, sees the newly stored gender.
     */
    private val gender: GenderEnum
        get() = SpecialEffectsModuleHelper.getGender()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets a decoded preference key to true on every creation, and this screen never reads it
        // back.
        SPUtils.getInstance().put(StringDecoder.decode(""), true)
    }

    /**
     * onStart runs each time the screen becomes visible again, such as after returning from the
     * photo picker, so this view event can fire more than once per visit.
     */
    override fun onStart() {
        super.onStart()
        // 统计
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode(""),
                userState = AppSession.gender.code,
                pageInfo = pageTag?.info ?: "",
                extra = gender.code.toString()
            )
        )
    }

    override fun initView() {
        super.initView()
        // With an unknown gender, no preview loads until the dialog answers, and the callback
        // stores the choice first so reloadPreview reads it.
        if (gender == GenderEnum.UNKNOWN) {
            // 弹窗选择性别
            GenderSelectDialog.show(this, object : ResultCallback<GenderEnum> {
                override fun call(selectedGender: GenderEnum) {
                    updateGender(selectedGender)
                    reloadPreview()
                }
            })
        } else {
            reloadPreview()
        }
    }

    override fun initData() {
        super.initData()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // 统计
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    userState = AppSession.gender.code,
                    pageInfo = pageTag?.info ?: "",
                    extra = gender.code.toString()
                )
            )
            // The tracking call comes before finish, so its extra still carries the gender that is
            // current when the user leaves.
            finish()
        }

        findViewById<ImageView>(R.id.ivChangeGender).setOnClickListener {
            // BOY switches to GIRL, and every other value, UNKNOWN included, switches to BOY. The
            // tracking below runs after this update, so its extra reports the new gender.
            updateGender(
                if (gender == GenderEnum.BOY) GenderEnum.GIRL else GenderEnum.BOY
            )
            reloadPreview()

            // 统计
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    userState = AppSession.gender.code,
                    pageInfo = pageTag?.info ?: "",
                    extra = gender.code.toString()
                )
            )
        }

        // The set button and the animation view both open the picker, and pickHairPhoto's debounce
        // stops a quick tap on each from opening it twice.
        findViewById<ImageView>(R.id.ivSet).setOnClickListener {
            pickHairPhoto()
        }
        findViewById<LottieAnimationView>(R.id.ivImage).setOnClickListener {
            pickHairPhoto()
        }
    }

    override fun initObserver() {
        super.initObserver()
    }


    /**
     * The icon uses gender_0 only for BOY and gender_1 for every other value.
     */
    private fun reloadPreview() {
        // 设置性别按钮图标
        ImageLoader2.with(this)
            .load(
                if (gender == GenderEnum.BOY) R.mipmap.img_hair_change_detail_gender_0
                else R.mipmap.img_hair_change_detail_gender_1
            )
            .into(findViewById<ImageView>(R.id.ivChangeGender))


        // 展示动画
        val prefix =
            StringDecoder.decode("") +
                    if (gender == GenderEnum.BOY) StringDecoder.decode("") else StringDecoder.decode("")
        // The animation file and its image folder are built from one gender-dependent prefix, so
        // both always come from the same gender's asset set.
        val path = prefix + StringDecoder.decode("")
        val imageAssetsFolder = prefix + StringDecoder.decode("")
        // Loading happens asynchronously, and the listener sets the image folder before the
        // composition so that images are looked up in the matching folder.
        LottieCompositionFactory.fromAsset(
            this,
            path
        ).addListener { composition ->
            findViewById<LottieAnimationView>(R.id.ivImage).setImageAssetsFolder(
                imageAssetsFolder
            )
            findViewById<LottieAnimationView>(R.id.ivImage).setComposition(composition)
            findViewById<LottieAnimationView>(R.id.ivImage).repeatCount =
                ValueAnimator.INFINITE
            // Progress is reset to 0 so a newly loaded animation starts from its first frame
            // instead of the previous animation's position.
            findViewById<LottieAnimationView>(R.id.ivImage).progress = 0f
            findViewById<LottieAnimationView>(R.id.ivImage).playAnimation()
        }
    }

    private fun updateGender(gender: GenderEnum) {
        SpecialEffectsModuleHelper.setGender(gender)
    }

    /** 选择头像*/
    private fun pickHairPhoto() {
        // Any call made within 800 ms of the last accepted call under the same key is dropped.
        if (!DebouncingUtils.isValid(debounceKey, 800)) return

        // 统计
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                userState = AppSession.gender.code,
                pageInfo = pageTag?.info ?: "",
                extra = gender.code.toString()
            )
        )
        // Requests exactly one face image for the HAIR_CHANGE scene with an empty MaterialBean,
        // and cancelling leaves the screen unchanged.
        SpecialEffectsModuleHelper.chooseFace(
            this,
            MaterialBean(),
            FunctionScene.HAIR_CHANGE,
            maxSelect = 1,
            selectCallback = object : SpecialEffectsModuleHelper.SelectCallback {
                override fun onMediaSelected(media: LocalMedia) {
                    // The gender is read at selection time, and a missing page tag falls back to a
                    // new PageTag built from an empty string.
                    HairChangeExecAct.start(this@HairChangeDetailAct, media, gender, pageTag ?: PageTag(""))
                }

                override fun onCancel() {

                }
            }
        )
    }

}
