package com.dalritro.pipi.wallpaper.functions.video_player

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import unnamed.PageTracker
import unnamed.StringDecoder
import unnamed.an
import unnamed.ln

class MyVideoPlayer(var activity: Activity, private var volume: Float = 0f) {

    private val exoPlayer: an by lazy {
        an.u56abu579cu6e06u56abu6e06u56abu6e06u579c(activity).曓嚫曓嚫曓().also {
            // repeat the current item
            it.setRepeatMode(1)
            it.渆垜垜渆渆渆渆垜垜(object : Player.Listener {})
            it.渆垜嚫曓嚫(volume)
        }
    }

    private val lifecycleObserver: LifecycleObserver by lazy {
        object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                exoPlayer.play()
            }

            override fun onPause(owner: LifecycleOwner) {
                exoPlayer.pause()
            }
        }
    }

    init {
        registerLifecycleObserver()
    }

    private fun loadMedia(view: StyledPlayerView, mediaItem: ln) {
        view.setUseController(false)
        // zoom to fill the view
        view.setResizeMode(4)
        view.post {
            view.setPlayer(exoPlayer)
            exoPlayer.曓嚫嚫嚫垜嚫(mediaItem)
            exoPlayer.prepare()
            exoPlayer.play()
        }
    }

    private fun registerLifecycleObserver() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.addObserver(lifecycleObserver)
        }
    }

    fun playVideo(context: Context, view: StyledPlayerView) {
        val mediaItem = PageTracker.getVideoFile(context)?.let { ln.嚫垜渆嚫渆嚫渆垜(Uri.fromFile(it)) }
            ?: ln.垜垜曓曓(StringDecoder.decode("") + activity.packageName + StringDecoder.decode(""))
        loadMedia(view, mediaItem)
    }

    fun playUrl(view: StyledPlayerView, url: String) {
        val mediaItem = ln.嚫垜渆嚫渆嚫渆垜(Uri.parse(url))
        loadMedia(view, mediaItem)
    }

    fun playRawResourceView(view: StyledPlayerView, resId: Int) {
        view.setUseController(false)
        // zoom to fill the view
        view.setResizeMode(4)
        view.post {
            view.setPlayer(exoPlayer)
            val mediaItem = ln.垜垜曓曓(StringDecoder.decode("") + activity.packageName + "/" + resId)
            exoPlayer.曓嚫嚫嚫垜嚫(mediaItem)
            exoPlayer.prepare()
            exoPlayer.play()
        }
    }

    fun release2() {
        exoPlayer.release()
    }

}
