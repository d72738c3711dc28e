/*
 * One looping ExoPlayer is shared across the list and attached to the StyledPlayerView of
 * whichever item the subclass reports as current. convert records each bound item's playback data
 * in holderMap and, while nothing plays, posts a first playCurrent. After that, playback moves
 * when scrolling goes idle. Player callbacks and scroll drags are forwarded to the subclass hooks.
 * The hosting lifecycle pauses, resumes or releases the player, and detaching from the
 * RecyclerView unhooks the listeners and releases it.
 */
package com.brimelor.wallpaper.base.play_list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.base.R
import java.io.File
import unnamed.VideoHolderData

/**
 * 视频播放列表：一次只播放当前条目的视频（循环），列表停下时切到当前条目。
 * - 开始拖动列表时 showAdjacentCovers；
 * - 当前视频第一帧出来时 startCurrentPlay；每轮循环重新开始时 markPlayStart；
 * - 页面暂停/恢复/销毁时暂停/继续/释放播放器。
 * 条目布局里的 StyledPlayerView 使用 id surfaceView；本地已有视频文件时优先播放本地文件。
 */
abstract class BasePlayListAdapter<T>(layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {

    /** 已绑定条目的播放数据，key 为数据位置 */
    val holderMap = HashMap<Int, VideoHolderData>()

    /**
     * Created lazily by playCurrent and null again after releasePlay. playingPosition is the data
     * position whose view holds the player, NO_POSITION when none.
     */
    private var player: ExoPlayer? = null
    private var playingPosition = RecyclerView.NO_POSITION

    abstract fun createHolderData(holder: BaseViewHolder, bean: T): VideoHolderData

    abstract fun getCurrentPosition(): Int

    abstract fun getCurrentBean(): T?

    abstract fun showAdjacentCovers()

    abstract fun startCurrentPlay()

    abstract fun markPlayStart()

    open fun bindItem(holder: BaseViewHolder, bean: T) {}

    override fun convert(holder: BaseViewHolder, item: T) {
        // Header rows are subtracted, so keys are data positions.
        val position = holder.adapterPosition - headerLayoutCount
        holderMap[position] = createHolderData(holder, item)
        bindItem(holder, item)
        if (playingPosition == RecyclerView.NO_POSITION) {
            // Posted so the item is laid out first. The check repeats inside because several binds
            // may post before one starts playback, and only the first of them finds nothing
            // playing.
            holder.itemView.post { if (playingPosition == RecyclerView.NO_POSITION) playCurrent() }
        }
    }

    /** 播放当前条目的视频 */
    private fun playCurrent() {
        val position = getCurrentPosition()
        // Does nothing until the current item has been bound.
        val data = holderMap[position] ?: return
        val exoPlayer = player ?: createPlayer().also { player = it }
        // Same item: resume without reloading media.
        if (position == playingPosition) {
            exoPlayer.play()
            return
        }
        // Unhooks the previous item's view first, so only one view renders the player.
        holderMap[playingPosition]?.holder?.getViewOrNull<StyledPlayerView>(R.id.surfaceView)?.player = null
        data.holder.getViewOrNull<StyledPlayerView>(R.id.surfaceView)?.player = exoPlayer
        val localFile = File(data.videoLocalPath)
        // A local copy wins when it exists as a regular file; otherwise the remote URL is
        // streamed.
        val uri = if (localFile.isFile) localFile.toURI().toString() else data.playUrl
        exoPlayer.setMediaItem(MediaItem.fromUri(uri))
        exoPlayer.prepare()
        exoPlayer.play()
        playingPosition = position
    }

    private fun pausePlay() {
        player?.pause()
    }

    private fun releasePlay() {
        holderMap[playingPosition]?.holder?.getViewOrNull<StyledPlayerView>(R.id.surfaceView)?.player = null
        player?.release()
        player = null
        playingPosition = RecyclerView.NO_POSITION
    }

    private fun createPlayer(): ExoPlayer = ExoPlayer.Builder(context).build().apply {
        // Repeat-one loops the item, and each wrap reports DISCONTINUITY_REASON_AUTO_TRANSITION,
        // which drives markPlayStart.
        repeatMode = Player.REPEAT_MODE_ONE
        addListener(object : Player.Listener {
            override fun onRenderedFirstFrame() {
                startCurrentPlay()
            }

            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                    markPlayStart()
                }
            }
        })
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                // Dragging asks for covers; settling to idle switches playback to the item now
                // current.
                RecyclerView.SCROLL_STATE_DRAGGING -> showAdjacentCovers()
                RecyclerView.SCROLL_STATE_IDLE -> playCurrent()
            }
        }
    }

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> pausePlay()
            // Resumes only if something was already playing.
            Lifecycle.Event.ON_RESUME -> if (playingPosition != RecyclerView.NO_POSITION) player?.play()
            Lifecycle.Event.ON_DESTROY -> releasePlay()
            else -> {}
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
        (recyclerView.context as? LifecycleOwner)?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
        (recyclerView.context as? LifecycleOwner)?.lifecycle?.removeObserver(lifecycleObserver)
        // Releasing here stops playback even if the page isn't destroyed.
        releasePlay()
    }
}
