/*
 * A full-screen popup shown while a hair change is being made: it previews the chosen image, picks
 * its background and border from the content's level, and reports tracking events when shown and
 * when the close button is clicked. The companion's show builds the popup, keeps a weak reference
 * to it and displays it with no animation; dismissInstance closes that last-shown instance. Back
 * press and the close button both open HairChangeMakingRetainDialog, whose result runs the
 * caller's callback and dismisses this popup, and any dismissal also closes the retain dialog.
 * startTime, set in onShow, gives the duration reported on close.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import java.lang.ref.WeakReference
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.ImageLoader2
import unnamed.PopupBuilder
import unnamed.ResultCallback
import unnamed.StringDecoder

/**
 * Built in code from the activity and arguments rather than inflated from XML, hence the lint
 * suppression; the activity is also used for image loading and for the retain dialog.
 */
@SuppressLint("ViewConstructor")
class HairChangeMakingLoading(
    private val activity: Activity,
    var paramsBean: ParamsBean,
    var callback: LoadingCallback
) : BaseFullScreenPopupView(activity) {

    /**
     * onClick runs each time the retain dialog reports a result, true or false, just before this
     * popup dismisses itself.
     */
    interface LoadingCallback {
        fun onClick()
    }

    /**
     * Keep stops code shrinking from removing or renaming this class; the same bean is handed on
     * to the retain dialog.
     */
    @Keep
    data class ParamsBean(
        var localMedia: LocalMedia?,//需要预览的图片
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int
    )

    //开始时间
    private var startTime: Long = 0L

    companion object {
        /**
         * Weak, so the static field does not hold the view and its activity alive; each show
         * replaces it, so only the latest popup can be closed through dismissInstance.
         */
        private var instanceRef: WeakReference<HairChangeMakingLoading>? = null

        //显示弹框
        fun show(activity: Activity, paramsBean: ParamsBean, callback: LoadingCallback) {
            val dialog = HairChangeMakingLoading(activity, paramsBean, callback)
            instanceRef = WeakReference(dialog)
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasStatusBar(false)
                .hasNavigationBar(false)
                .autoOpenSoftInput(true)
                .asCustom(dialog)
                .show()
        }

        //关闭制作进度弹框整体
        fun dismissInstance() {
            //关闭弹框
            instanceRef?.get()?.dismiss()
            //清空赋值
            instanceRef = null
        }
    }

    /**
     * Dismissing for any reason also closes the retain dialog, so it never outlives this popup.
     */
    override fun onDismiss() {
        super.onDismiss()
        //关闭挽留弹框
        HairChangeMakingRetainDialog.dismissRetained()
    }

    /**
     * Returning true consumes the back press: the popup stays open and the retain dialog opens
     * instead.
     */
    override fun onBackPressed(): Boolean {
        showRetainDialog()
        return true
    }

    //弹框显示后回调
    override fun onShow() {
        super.onShow()
        //上报埋点
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                popupTitle = StringDecoder.decode(""),
                contentName = paramsBean.tony.extName,
                contentType = StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                userState = AppSession.gender.code,
                fromPage = paramsBean.fromPageTag.info,
                gender = paramsBean.gender.toString()
            )
        )
        // Taken after the show event, so the close event's duration counts from here.
        startTime = System.currentTimeMillis()
    }

    override fun onCreate() {
        super.onCreate()

        //显示原图
        paramsBean.localMedia?.path?.let {
            // Runs only when both localMedia and its path are non-null; otherwise the preview
            // keeps whatever the layout shows.
            ImageLoader2.with(activity).load(it).into(findViewById<ImageView>(R.id.imgPreView))
        }

        //点击【关闭】按钮
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            //上报点击【关闭】
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    clickContent = StringDecoder.decode(""),
                    popupTitle = StringDecoder.decode(""),
                    contentName = paramsBean.tony.extName,
                    contentType = StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                    userState = AppSession.gender.code,
                    fromPage = paramsBean.fromPageTag.info,
                    duration = (System.currentTimeMillis() - startTime).toString(),
                    gender = paramsBean.gender.toString()
                )
            )
            // The close button does not dismiss directly; leaving goes through the retain dialog.
            showRetainDialog()
        }

        val bg = findViewById<ConstraintLayout>(R.id.bg)//弹框背景
        bg.setBackgroundResource(
            when (paramsBean.tony.level) {
                2 -> R.mipmap.bg_change_hair_level_2
                3 -> R.mipmap.bg_change_hair_level_3
                else -> R.mipmap.bg_change_hair_level_1
            }
        )

        //预览图外框
        findViewById<ImageView>(R.id.imgBorder).setBackgroundResource(
            when (paramsBean.tony.level) {
                2 -> R.mipmap.img_change_hair_border_level_2
                3 -> R.mipmap.img_change_hair_border_level_3
                else -> R.mipmap.img_change_hair_border_level_1
            }
        )
    }

    /**
     * The layout that the findViewById calls in onCreate look up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_making_loading
    }

    //显示挽留弹框
    private fun showRetainDialog() {
        // The Boolean result is ignored: true or false both run the callback and then dismiss this
        // popup.
        HairChangeMakingRetainDialog.show(activity, paramsBean, object : ResultCallback<Boolean> {
            override fun call(result: Boolean) {
                callback.onClick()
                //关闭自身
                dismiss()
            }
        })
    }


}
