package com.brimelor.wallpaper.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.an
import unnamed.ln

class CourseVideoDialog(mContext: Context, type: CourseType) :
    BaseFullScreenPopupView(mContext) {

    var mContext = mContext

    var type = type

    private val videoPlayer by lazy {
        an.u56abu579cu6e06u56abu6e06u56abu6e06u579c(this.mContext).曓嚫曓嚫曓().apply {
            this.setRepeatMode(1)
            this.嚫垜嚫垜渆渆垜嚫垜(true)
            val mediaItem: ln = ln.垜垜曓曓(this@CourseVideoDialog.type.url)
            // Set the media item to be played.
            this.曓嚫嚫嚫垜嚫(mediaItem)
            this.渆垜嚫曓嚫(1F)
            // Prepare the player.
            this.prepare()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_course_video


    override fun onCreate() {
        super.onCreate()
        (findViewCached(R.id.imgClose) as ImageView).setOnClickListener { onCloseClicked(it) }

        (findViewCached(R.id.playerView) as StyledPlayerView).apply {
            setUseController(true)
            // fit the video inside the view
            resizeMode = 0
            player = videoPlayer
        }
    }


    override fun onDismiss() {
        super.onDismiss()

        videoPlayer.pause()
        videoPlayer.release()
    }


    override fun clearViewCache() {
        viewCache11.clear()
    }

    @JvmField
    var viewCache11: MutableMap<Int, View> = mutableMapOf()

    override fun findViewCached(viewId: Int): View? {
        var view = viewCache11[viewId]
        if (null == view) {
            view = findViewById<View>(viewId)
            if (null != view) {
                viewCache11[viewId] = view
            }
        }

        return view
    }


    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
