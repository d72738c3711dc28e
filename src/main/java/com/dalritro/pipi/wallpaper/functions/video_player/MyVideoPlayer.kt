/*
 * Wraps one ExoPlayer that plays a looping, view-filling video with no controls in a
 * StyledPlayerView. The video can come from a local file, a URL or a raw resource. The player is
 * built lazily on first use with the constructor volume, so the default 0f plays muted. For an
 * AppCompatActivity, the observer added in init resumes and pauses playback with the activity.
 * Every play method binds the player and starts its item inside view.post.
 */
package com.dalritro.pipi.wallpaper.functions.video_player

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import unnamed.PageTracker
import unnamed.StringDecoder

class MyVideoPlayer(var activity: Activity, private var volume: Float = 0f) {

    private val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(activity).build().also {
            // repeat the current item
            it.setRepeatMode(1)
            it.addListener(object : Player.Listener {})
            it.setVolume(volume)
        }
    }

    private val lifecycleObserver: LifecycleObserver by lazy {
        object : DefaultLifecycleObserver {
            /**
             * Reading exoPlayer here builds the player if no play call has done so yet, so a
             * resume alone creates it even with no media set.
             */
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

    private fun loadMedia(view: StyledPlayerView, mediaItem: MediaItem) {
        view.setUseController(false)
        // zoom to fill the view
        view.setResizeMode(4)
        // Posting defers binding and playback until the view's message queue runs the block,
        // instead of running them during the caller's setup.
        view.post {
            view.setPlayer(exoPlayer)
            exoPlayer.setMediaItem(mediaItem)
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
        // Uses the file from PageTracker when it returns one; otherwise it falls back to a URI
        // built around the app's package name.
        val mediaItem = PageTracker.getVideoFile(context)?.let { MediaItem.fromUri(Uri.fromFile(it)) }
            ?: MediaItem.fromUri(StringDecoder.decode("") + activity.packageName + StringDecoder.decode(""))
        loadMedia(view, mediaItem)
    }

    fun playUrl(view: StyledPlayerView, url: String) {
        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        loadMedia(view, mediaItem)
    }

    fun playRawResourceView(view: StyledPlayerView, resId: Int) {
        view.setUseController(false)
        // zoom to fill the view
        view.setResizeMode(4)
        view.post {
            view.setPlayer(exoPlayer)
            // The URI is made from the package name and resId inside the posted block, so it is
            // formed only when playback starts.
            val mediaItem = MediaItem.fromUri(StringDecoder.decode("") + activity.packageName + "/" + resId)
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            exoPlayer.play()
        }
    }

    fun release2() {
        exoPlayer.release()
    }

}
