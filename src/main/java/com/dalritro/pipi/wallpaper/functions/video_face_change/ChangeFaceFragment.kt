/*
 * Hosts a face-change screen with three parts: a title image picked by scene, a VIP badge, and a
 * HomeFragment built with the same scene inside flContainer. The scene comes from the chained
 * setScene, defaults to video face change, and is restored from saved state. The badge follows
 * AppSession VIP state when the views are set up and on each DevicesLoginMessage. The fragment
 * stays registered on the EventBus from initView until onDestroy to receive those messages.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppSession
import unnamed.PageTracker
import unnamed.ImageLoader2

class ChangeFaceFragment:BaseFragment() {

    private var scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE

    override fun getLayoutId(): Int {
        return R.layout.fragment_change_face
    }

    // the scene is kept across a re-creation by the system, which builds the fragment anew without setScene
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState?.getSerializable(KEY_SCENE) as? FunctionScene)?.let { scene = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_SCENE, scene)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so the default EventBus stops delivering to
        // this fragment.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it changes view visibility; the message body is ignored and
     * VIP state is read again from AppSession.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage){
        if (AppSession.isVip()) {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = View.GONE
        }else{
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = View.VISIBLE
        }
    }


    override fun initData() {
        super.initData()
        requireView().findViewById<ImageView>(R.id.imgGrantVip).setOnClickListener {
            PageTracker.openVip(requireActivity(), VipViewCommon.GrantParams(VipViewCommon.GrantScene.HOME_ENTRY))
        }
    }

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
    }

    override fun initListener() {
        super.initListener()
        // Only IMG_FACE_CHANGE gets the image title; every other scene, including the default,
        // gets the video title.
        requireView().findViewById<ImageView>(R.id.imgTag).setImageResource(if (scene == FunctionScene.IMG_FACE_CHANGE)R.mipmap.img_text_img_change_face_title else R.mipmap.img_text_video_change_face_title)
        requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = if (AppSession.isVip()) View.GONE else View.VISIBLE
        ImageLoader2.with(this).asDrawable().load(R.mipmap.img_home_tab_vip_tag).into(requireView().findViewById<ImageView>(R.id.imgGrantVip))
        // replace swaps out any child already in flContainer, so a repeated call still leaves one
        // HomeFragment with the current scene.
        childFragmentManager.beginTransaction().replace(R.id.flContainer,HomeFragment().setScene(scene)).commit()
    }


    /**
     * Returns this so it can be chained onto the constructor; it must run before initListener
     * reads the scene.
     */
    fun setScene(scene: FunctionScene) : ChangeFaceFragment{
        this.scene = scene
        return this
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private companion object {
        const val KEY_SCENE = "scene"
    }
}
