/*
 * Shows a finished hair-change image, lets the user save it to the device, open sharing apps or go
 * to the hair-change detail page, and reports analytics events for these actions. start() puts the
 * work holder in the companion's shared pendingWork field and the image URL in the intent. The
 * page then reads the URL lazily when it loads the image or saves it. Most click handlers first
 * report an event through reportShareEvent and then act. Events are recorded only while
 * pendingWork holds a MineWorkBean, and onDestroy clears that field.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.SaveLoadingDialog
import com.dalritro.pipi.wallpaper.functions.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import unnamed.ContentItem
import unnamed.EventTracker2
import unnamed.ImageLoader2
import unnamed.MediaSaver
import unnamed.PopupBuilder
import unnamed.SaveCallback
import unnamed.StringDecoder

class HairChangeMakeResultAct : BaseActivity() {

    companion object {
        // Work handed over to the result page; cleared when the page is destroyed
        var pendingWork: WorkHolder? = null

        /**
         * pendingWork is set before the activity launches so that events from its onStart onward
         * can find the work. The holder is kept by reference, so if the caller later changes
         * holder.work, events use the new value.
         */
        fun start(context: Context, holder: WorkHolder, imageUrl: String) {
            pendingWork = holder
            context.startActivity(Intent(context, HairChangeMakeResultAct::class.java).apply {
                putExtra(StringDecoder.decode(""), imageUrl)
            })
        }
    }

    /**
     * This is read on first use, either in initObserver or in the save flow. A missing extra
     * becomes an empty string, which the loader or saver receives as is.
     */
    private val imageUrl: String by lazy {
        intent.getStringExtra(StringDecoder.decode("")) ?: ""
    }

    /**
     * This is a mutable box, so the caller can set or replace work after start() has stored it.
     */
    class WorkHolder {
        var work: ContentItem? = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once this is cleared, reportShareEvent returns early, so nothing is tracked after the
        // page is destroyed.
        pendingWork = null
    }

    override fun initData() {
        super.initData()
        // Close is the only action that finishes the page without reporting an event.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClick()
        }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            onWechatClick()
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            onDouYinClick()
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            onKsShareClick()
        }
        findViewById<LinearLayout>(R.id.llMain).setOnClickListener {
            onMainClick()
        }
        findViewById<LinearLayout>(R.id.llSave).setOnClickListener {
            onSaveClick()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs every time the page becomes visible again, for example after returning from
        // a sharing app, so this event can fire more than once per page instance.
        reportShareEvent(pageName = "", channel = StringDecoder.decode(""))
    }

    override fun initObserver() {
        super.initObserver()
        ImageLoader2.with(this).asBitmap().load(imageUrl).into(findViewById<ImageView>(R.id.imageView))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hair_change_make_result
    }

    /**
     * For each share button, the event is reported before the external app is opened.
     */
    private fun onKsShareClick() {
        reportShareEvent(pageName = StringDecoder.decode(""), shareType = StringDecoder.decode(""))
        AppLinkHelper.openApp(this@HairChangeMakeResultAct, AppLinkHelper.AppInfo.KS)
    }

    private fun onMainClick() {
        reportShareEvent(pageName = StringDecoder.decode(""))
        HairChangeDetailAct.start(this@HairChangeMakeResultAct, PageTag(StringDecoder.decode("")))
    }

    private fun onDouYinClick() {
        reportShareEvent(pageName = StringDecoder.decode(""), shareType = StringDecoder.decode(""))
        AppLinkHelper.openApp(this@HairChangeMakeResultAct, AppLinkHelper.AppInfo.DouYin)
    }

    private fun onCloseClick() {
        this@HairChangeMakeResultAct.finish()
    }

    private fun onWechatClick() {
        reportShareEvent(pageName = StringDecoder.decode(""), shareType = StringDecoder.decode(""))
        AppLinkHelper.openApp(this@HairChangeMakeResultAct, AppLinkHelper.AppInfo.Wechat)
    }

    /**
     * The save button stays disabled until one of the callbacks re-enables it, which blocks
     * repeated saves. The loading dialog ignores outside touches, so it closes only when a
     * callback dismisses it.
     */
    private fun onSaveClick() {
        reportShareEvent(pageName = StringDecoder.decode(""))
        findViewById<LinearLayout>(R.id.llSave).isEnabled = false
        val loadingDialog = SaveLoadingDialog(this)
        PopupBuilder.Builder(this)
            .dismissOnTouchOutside(false)
            .asCustom(loadingDialog)
            .show()
        MediaSaver.saveImage(
            this,
            imageUrl,
            object : SaveCallback {
                // On success, the loading state is undone first, and then the success dialog is
                // shown.
                override fun onSuccess() {
                    findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                    loadingDialog.dismiss()
                    val dialog =
                        MakeResultSaveSuccessDialog(this@HairChangeMakeResultAct, callback = { result ->
                            when (result) {
                                0 -> {
                                    reportShareEvent(
                                        pageName = StringDecoder.decode(""),
                                        channel = StringDecoder.decode("")
                                    )
                                }

                                1 -> {
                                    reportShareEvent(pageName = StringDecoder.decode(""))
                                }
                            }
                        })
                    PopupBuilder.Builder(this@HairChangeMakeResultAct).asCustom(dialog).show()
                }

                override fun onError(error: MediaSaveError) {
                    findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                    loadingDialog.dismiss()
                    // The error details are not used; the user sees a single fixed toast.
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
    }

    private fun reportShareEvent(
        pageName: String,
        channel: String = StringDecoder.decode(""),
        shareType: String = ""
    ) {
        // The method returns silently when there is no pending work or the work is not a
        // MineWorkBean. A null materialId is sent as an empty string.
        val mineWorkBean = pendingWork?.work as? MineWorkBean ?: return
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.copy(
                pageGroup = StringDecoder.decode(""),
                pageDetail = StringDecoder.decode(""),
                pageName = pageName,
                channel = channel,
                materialId = mineWorkBean.materialId ?: "",
                shareType = shareType
            )
        )
    }
}
