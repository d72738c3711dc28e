/*
 * Plays a looping video from a URL in a StyledPlayerView through an ExoPlayer, reading media
 * through a disk cache that all instances share via the companion object. Construction builds the
 * cache-backed data source factory; playVideo then registers the manager as a lifecycle observer
 * and creates and prepares the player. Three flags feed updatePlayback, which plays only when all
 * three hold: ready (from the player's state callbacks), playWhenReady (from resume and pause) and
 * visible (from ON_PAUSE and ON_RESUME). ON_DESTROY releases the player and drops the reference.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Logger2 as Logger
import unnamed.StringDecoder

class I2VPlayerMgr(
  private val context: Context,
  private val lifecycle: Lifecycle
) : LifecycleEventObserver {
  companion object {
    private val TAG = StringDecoder.decode("")

    /**
     * One cache shared by every instance. getOrCreateCache creates it lazily and clearCache drops
     * it.
     */
    private var cache: SimpleCache? = null

    /**
     * Does nothing when no cache exists. The release runs on an IO coroutine, so the field is
     * reset only after that coroutine has run.
     */
    fun clearCache() {
      cache?.run {
        CoroutineScope(Dispatchers.IO).launch {
          release()
          cache = null
        }
      }
    }

    /**
     * Synchronized so that concurrent first calls build a single SimpleCache over the directory
     * rather than two.
     */
    @Synchronized
    fun getOrCreateCache(context: Context): SimpleCache {
      if (cache == null) {
        val file = File(context.cacheDir, StringDecoder.decode(""))
        if (!file.exists()) {
          file.mkdirs()
        }
        // Once the cache passes 100 * 1024 * 1024 bytes (100 MiB), the least recently used entries
        // are evicted.
        val evictor = LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024L)
        val database = StandaloneDatabaseProvider(context)
        cache = SimpleCache(file, evictor, database)
      }
      return cache!!
    }
  }

  private var player: ExoPlayer? = null
  private lateinit var cacheFactory: CacheDataSource.Factory

  private var position: Long = 0L
  private var windowIndex: Int = 0
  /**
   * Set by onPlaybackStateChanged: false while buffering and true once ready. Other states leave
   * it unchanged.
   */
  private var ready: Boolean = false
  private var playWhenReady: Boolean = false
  private var visible = false

  var listener: ErrorListener? = null

  /**
   * initCacheFactory must run here because playVideo reads cacheFactory, which is a lateinit
   * field.
   */
  init {
    initCacheFactory()
    playWhenReady = true
    visible = true
  }

  private val playerListener = object : Player.Listener {
    override fun onPlayerError(e: PlaybackException) {
      super.onPlayerError(e)
      listener?.onError()
    }

    override fun onPlaybackStateChanged(i: Int) {
      when (i) {
        Player.STATE_BUFFERING -> {
          Logger.log(TAG, StringDecoder.decode(""))
          ready = false
        }
        Player.STATE_READY -> {
          Logger.log(TAG, StringDecoder.decode(""))
          ready = true
          // Reaching READY re-checks the flags, so playback starts if the page is visible and the
          // caller has not paused.
          updatePlayback()
        }
        else -> {}
      }
    }
  }

  // Plays only when the video is ready, playback is wanted and the screen is visible
  private fun updatePlayback() {
    if (ready && playWhenReady && visible) {
      Logger.log(TAG, StringDecoder.decode(""))
      player?.play()
    } else {
      Logger.log(TAG, StringDecoder.decode(""))
      player?.pause()
    }
  }

  /**
   * Saves the player's position, item index and play intent before releasing it. The listener is
   * removed first, so no callbacks reach this manager afterwards.
   */
  private fun release() {
    player?.run {
      position = currentPosition
      windowIndex = currentMediaItemIndex
      // The name is qualified because inside run the bare playWhenReady resolves to the player's
      // own property.
      this@I2VPlayerMgr.playWhenReady = playWhenReady
      removeListener(playerListener)
      release()
    }
    Logger.log(TAG, StringDecoder.decode(""))
    player = null
  }

  private fun initCacheFactory() {
    val cache = getOrCreateCache(context)

    val httpFactory = DefaultHttpDataSource.Factory()

    // Reads are served from the shared cache, and misses are fetched over HTTP.
    cacheFactory = CacheDataSource.Factory()
      .setCache(cache)
      .setUpstreamDataSourceFactory(httpFactory)
      .setFlags(2)
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
      Lifecycle.Event.ON_PAUSE -> {
        Logger.log(TAG, StringDecoder.decode(""))
        visible = false
        updatePlayback()
      }

      Lifecycle.Event.ON_RESUME -> {
        Logger.log(TAG, StringDecoder.decode(""))
        visible = true
        updatePlayback()
      }

      Lifecycle.Event.ON_DESTROY -> {
        Logger.log(TAG, StringDecoder.decode(""))
        release()
      }

      else -> Unit
    }
  }

  fun playVideo(view: StyledPlayerView, url: String) {
    // Because the observer is registered here, lifecycle events only affect the manager once a
    // video has been started.
    lifecycle.addObserver(this)
    val dataSourceFactory = DefaultMediaSourceFactory(cacheFactory)
    val player = ExoPlayer.Builder(context)
      .setMediaSourceFactory(dataSourceFactory)
      .build()
    view.player = player
    player.setVolume(1F)
    player.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
    player.setPlayWhenReady(true)
    // Repeats the single media item endlessly.
    player.repeatMode = Player.REPEAT_MODE_ALL
    player.addListener(playerListener)
    player.prepare()
    Logger.log(TAG, StringDecoder.decode(""))
    this.player = player
  }

  /**
   * resume and pause only set the caller's intent; actual playback still waits for ready and
   * visible.
   */
  fun resume() {
    playWhenReady = true
    updatePlayback()
  }

  fun pause() {
    playWhenReady = false
    updatePlayback()
  }

  fun interface ErrorListener {
    fun onError()
  }
}
