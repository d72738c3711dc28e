package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import java.io.File
import unnamed.CoroutineScope
import unnamed.Dispatchers
import unnamed.LeastRecentlyUsedCacheEvictor
import unnamed.Logger
import unnamed.MediaItem
import unnamed.SimpleCache
import unnamed.StringDecoder
import unnamed.an
import unnamed.f50
import unnamed.fj0
import unnamed.launch
import unnamed.nt

class I2VPlayerMgr(
  private val context: Context,
  private val lifecycle: Lifecycle
) : LifecycleEventObserver {
  companion object {
    private val TAG = StringDecoder.decode("")

    private var cache: SimpleCache? = null

    fun clearCache() {
      cache?.run {
        CoroutineScope(Dispatchers.IO).launch {
          release()
          cache = null
        }
      }
    }

    @Synchronized
    fun getOrCreateCache(context: Context): SimpleCache {
      if (cache == null) {
        val file = File(context.cacheDir, StringDecoder.decode(""))
        if (!file.exists()) {
          file.mkdirs()
        }
        val evictor = LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024L)
        val database = nt(context)
        cache = SimpleCache(file, evictor, database)
      }
      return cache!!
    }
  }

  private var player: an? = null
  private lateinit var cacheFactory: CacheDataSource.Factory

  private var position: Long = 0L
  private var windowIndex: Int = 0
  private var ready: Boolean = false
  private var playWhenReady: Boolean = false
  private var visible = false

  var listener: ErrorListener? = null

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

    override fun 垜曓垜垜曓曓(i: Int) {
      when (i) {
        Player.STATE_BUFFERING -> {
          Logger.log(TAG, StringDecoder.decode(""))
          ready = false
        }
        Player.STATE_READY -> {
          Logger.log(TAG, StringDecoder.decode(""))
          ready = true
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

  private fun release() {
    player?.run {
      position = currentPosition
      windowIndex = 曓曓垜渆嚫渆垜曓()
      playWhenReady = 渆渆渆渆垜嚫垜渆曓嚫()
      嚫垜曓渆嚫曓嚫嚫垜渆(playerListener)
      release()
    }
    Logger.log(TAG, StringDecoder.decode(""))
    player = null
  }

  private fun initCacheFactory() {
    val cache = getOrCreateCache(context)

    val httpFactory = fj0.Factory()

    cacheFactory = CacheDataSource.Factory()
      .setCache(cache)
      .渆嚫曓渆嚫垜嚫(httpFactory)
      .渆曓垜渆(2)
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
    lifecycle.addObserver(this)
    val dataSourceFactory = f50(cacheFactory)
    val player = an.Builder(context)
      .渆嚫渆嚫垜曓曓嚫渆嚫(dataSourceFactory)
      .曓嚫曓嚫曓()
    view.player = player
    player.渆垜嚫曓嚫(1F)
    player.曓嚫嚫嚫垜嚫(MediaItem.fromUri(Uri.parse(url)))
    player.嚫垜嚫垜渆渆垜嚫垜(true)
    player.repeatMode = Player.REPEAT_MODE_ALL
    player.渆垜垜渆渆渆渆垜垜(playerListener)
    player.prepare()
    Logger.log(TAG, StringDecoder.decode(""))
    this.player = player
  }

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
