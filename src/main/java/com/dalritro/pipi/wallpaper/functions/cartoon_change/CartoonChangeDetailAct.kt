/*
 * Shows the cartoon-change intro screen. The close button finishes it, and the set button opens
 * the face media selector. A picked LocalMedia is handed straight to CartoonChangeExecAct, while
 * cancelling leaves the user on this screen.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R

import unnamed.FaceMediaLauncher
import unnamed.MediaCallback

/**
 * 2D动漫变换 介绍页，选择图片后进入执行页
 */
class CartoonChangeDetailAct : BaseActivity() {
    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, CartoonChangeDetailAct::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cartoon_change_detail
    }

    override fun initData() {
        super.initData()
        // Captured so the anonymous MediaCallback can reach the activity, since `this` inside that
        // object means the callback.
        val act = this
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.ivSet).setOnClickListener {
            FaceMediaLauncher.openSelector(
                act,
                FaceMediaLauncher.OpenConfig(fromPage = PageTag("")),
                object : MediaCallback {
                    override fun onResult(media: LocalMedia) {
                        CartoonChangeExecAct.start(act, media)
                    }

                    // Nothing happens on cancel, so no screen is opened and this one stays as it
                    // was.
                    override fun cancel() {

                    }
                })
        }
    }
}
