package com.dalritro.pipi.wallpaper.main

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer

@RunWith(RobolectricTestRunner::class)
class ExploreMain {
    companion object { init { LocalServer.startForApp() } }

    private fun settle(n: Int = 30) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30) }

    private fun all(f: androidx.fragment.app.FragmentManager): List<Fragment> = f.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun explore() {
        unnamed.AppSession.mainTab = com.brimelor.wallpaper.base.bean.MainTabBean().apply { naturalStatus = false }
        val act = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, com.dalritro.pipi.wallpaper.functions.video_face_change.ChangeFaceFragment().setScene(com.brimelor.wallpaper.base.enum_class.FunctionScene.VIDEO_FACE_CHANGE)).commitNow()
        settle()
        println("last request: " + LocalServer.lastRequest?.path)
        all(act.supportFragmentManager).forEach { println("frag " + it + " view=" + (it.view != null)) }
        val item = all(act.supportFragmentManager).filterIsInstance<HomeItemFragment>().first()
        val rv = item.requireView().findViewById<RecyclerView>(R.id.listHomeTab)
        println("items " + rv?.adapter?.itemCount)
        val adapter = rv!!.adapter as com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
        println("data " + adapter.data.map { it.javaClass.simpleName + ":" + (it as? com.dalritro.pipi.wallpaper.home.bean.MaterialBean)?.name })
        val pos = adapter.headerLayoutCount + adapter.data.indexOfFirst { it is com.dalritro.pipi.wallpaper.home.bean.MaterialBean }
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        settle(5)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        println("next: " + next)
        val detail = Robolectric.buildActivity(com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct::class.java, next).setup().get()
        settle(10)
        val list = detail.findViewById<RecyclerView>(R.id.rvEffectsDetail)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        println("detail items " + list.adapter?.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.tvSet).performClick()
        settle(10)
        val decor = detail.window.decorView as android.view.ViewGroup
        println("popups " + (0 until decor.childCount).map { decor.getChildAt(it) })
 
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES")
        decor.findViewById<android.view.View>(R.id.llSet).performClick()
        settle(150)
        println("popups2 " + (0 until decor.childCount).map { decor.getChildAt(it) })
        println("frags2 " + detail.supportFragmentManager.fragments)
        println("next2: " + shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        println("popup " + unnamed.PopupBuilder::class.java)
    }
}
