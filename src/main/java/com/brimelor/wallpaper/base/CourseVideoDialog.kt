/*
 * Full-screen popup that plays the video at its CourseType's URL in an ExoPlayer with on-screen
 * controls and a close button. The player is built lazily when onCreate attaches it to the player
 * view, and onDismiss pauses and releases it. View lookups go through a per-id cache that
 * overrides the base lookup.
 */
package com.brimelor.wallpaper.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.utils.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

class CourseVideoDialog(mContext: Context, type: CourseType) :
    BaseFullScreenPopupView(mContext) {

    var mContext = mContext

    var type = type

    /**
     * Set to repeat and to start once prepared. It reads type.url at first access, so later
     * changes to type are not picked up.
     */
    private val videoPlayer by lazy {
        ExoPlayer.Builder(this.mContext).build().apply {
            this.setRepeatMode(1)
            this.setPlayWhenReady(true)
            val mediaItem: MediaItem = MediaItem.fromUri(this@CourseVideoDialog.type.url)
            // Set the media item to be played.
            this.setMediaItem(mediaItem)
            this.setVolume(1F)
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

        // If the dialog is dismissed before onCreate, this first access builds a player only to
        // release it.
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
            // Misses are not cached, so an absent id is searched again on each call.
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
