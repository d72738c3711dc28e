/*
 * Shows one subject's effects list by hosting a HomeItemFragment set to the subject-list scene,
 * with an optional header background image. Callers use Navigator.start, which puts the subject id
 * and the image URL (only when not null) into the intent. initObserver later reads both back with
 * the same keys.
 */
package com.dalritro.pipi.wallpaper.home.subject

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import unnamed.ImageLoader
import unnamed.StringHelper
import unnamed.StringDecoder

class EffectsSubjectListAct : BaseActivity() {

    companion object Navigator {
        /**
         * Both extra keys come from StringDecoder. start and initObserver must share these
         * constants for the values to round-trip.
         */
        private val EXTRA_SUBJECT_ID = StringDecoder.decode("")
        private val EXTRA_IMAGE_URL = StringDecoder.decode("")

        fun start(context: Context,subjectId:String,imageUrl:String?) {

            val intent = Intent(context, EffectsSubjectListAct::class.java)
            intent.putExtra(EXTRA_SUBJECT_ID,subjectId)
            // A null URL adds no extra, so initObserver falls back to hiding the background.
            imageUrl?.let {
                intent.putExtra(EXTRA_IMAGE_URL,imageUrl)
            }
            context.startActivity(intent)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // 从 intent 中获取 subjectId 并传递给 HomeItemFragment
        val subjectId = intent.getStringExtra(EXTRA_SUBJECT_ID) ?: ""
        
        // replace swaps out any fragment already in flContainer rather than stacking another one
        // on top.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.flContainer, HomeItemFragment().apply {
                withScene(FunctionScene.SUBJECT_LIST)
                withSubjectId(subjectId)
            })
            commit()
        }

        findViewById<View>(R.id.iv_back).setOnClickListener {
            finish()
        }
        
        //  获取利用imageUrl作为背景;如果不传则为空
        val bgImg: ImageView = findViewById(R.id.iv_top_bg)
        val imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL) ?: ""
        // A missing extra has already become an empty string, so this one check covers both the
        // absent and the empty case.
        if (!StringHelper.isBlank(imageUrl)) {
            bgImg.setVisibility(View.VISIBLE)
            ImageLoader.loadImage(bgImg,imageUrl)
        }else{
            bgImg.setVisibility(View.GONE)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_effects_subject_list
    }
}
