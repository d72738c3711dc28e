/*
 * Shows a PortraitDriverFragment in the flContainer view of the activity_portrait_driver layout,
 * and start opens this screen from any Context.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.content.Context
import android.content.Intent
import android.view.View
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

class PortraitDriverAct : BaseActivity(){
    override fun initObserver() {
        super.initObserver()
        // Replace swaps out any fragment already in flContainer, so a repeated call leaves one
        // fragment there rather than stacking them.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.flContainer,PortraitDriverFragment())
        }.commit()
    }

    override
    fun getLayoutId() = R.layout.activity_portrait_driver

    companion object{
        fun start(context: Context){
            context.startActivity(Intent(context, PortraitDriverAct::class.java))
        }
    }
}
