/*
 * Shows the intro screen for one age-change direction, older or younger, and leads into photo
 * picking. start puts the direction code into the launching Intent. initObserver reads that code
 * into changeType and uses it to pick the background image. openPhotoPicker uses changeType to
 * choose the scene and page tag. The picker result passes the chosen photo and the direction, read
 * again from the Intent, to AgeChangeExecAct. trackEvent also gets its function type from the
 * Intent, so all of these paths agree only while they use the same extra key.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker2
import unnamed.FaceMediaLauncher
import unnamed.ImageLoader2
import unnamed.ImageOptions
import unnamed.MediaCallback
import unnamed.StringDecoder

class AgeChangeDetailAct: BaseActivity() {

    companion object Launcher {
        /**
         * <p>标题: 启动 </p>
         * @param context 上下文
         * @param type 年龄变化类型：变老or变年轻
        */
        fun start(context: Context, type: AgeChangeExecAct.Type) {
            // The type travels as its integer code, and AgeChangeExecAct.Type.parse maps it back
            // when a photo is picked.
            val intent = Intent(context, AgeChangeDetailAct::class.java).apply {
                putExtra(StringDecoder.decode(""), type.code)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Stays at the younger direction until initObserver reads the Intent, so any code that uses it
     * before then sees CHANGE_TO_YOUNG.
     */
    private var changeType = AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code

    override fun getLayoutId(): Int = R.layout.activity_age_change_detail

    override fun initData() {
        super.initData()
        findViewById<ImageView>(R.id.ivSet).setOnClickListener {
            //点击图片选择按钮
            trackEvent(StringDecoder.decode(""))
            openPhotoPicker()
        }
        //关闭
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            finish()
        }
    }

    private fun openPhotoPicker() {
        //点击选择图片后的回调，to执行页面
        val callback = object : MediaCallback {
            override fun cancel() {
            }

            override fun onResult(media: LocalMedia) {
                //人物图片选择后的回调，执行age changing结果页面
                val type = intent.getIntExtra(StringDecoder.decode(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code)
                AgeChangeExecAct.start(this@AgeChangeDetailAct, media, AgeChangeExecAct.Type.parse(type))
            }
        }

        // For example, a screen started with CHANGE_TO_OLD gets AGE_CHANGE_OLD and the first page
        // tag. Any other code gets the younger scene and tag.
        val scene = if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code){
            FunctionScene.AGE_CHANGE_OLD
        }else{
            FunctionScene.AGE_CHANGE_YOUNG
        }
        val pageTag = if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code){
            PageTag(StringDecoder.decode(""))
        }else{
            PageTag(StringDecoder.decode(""))
        }
        val openConfig = FaceMediaLauncher.OpenConfig(scene, pageTag)
        FaceMediaLauncher.openSelector(this, openConfig, callback)
    }

    override fun initView() {
        super.initView()
        trackEvent("", eventPage = StringDecoder.decode(""))
    }

    override fun initObserver() {
        super.initObserver()
        changeType = intent.getIntExtra(StringDecoder.decode(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code)
        ImageLoader2.with(this).load(
            if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code)
                R.mipmap.img_age_change3
            else R.mipmap.img_age_change1
        ).applyOptions(ImageOptions()).into(findViewById<ImageView>(R.id.ivBg))
    }

    private fun trackEvent(
        eventId: String,
        subType: String = StringDecoder.decode(""),
        eventPage: String = StringDecoder.decode("")
    ) {
        // Each event is labelled with the direction from the Intent, so events sent before
        // initObserver runs still carry the right function type.
        val functionType = if (intent.getIntExtra(
                StringDecoder.decode(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code
            ) == AgeChangeExecAct.Type.CHANGE_TO_OLD.code
        ) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }

        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                subType,
                eventId,
                eventPage,
                functionType
            )
        )
    }
}
