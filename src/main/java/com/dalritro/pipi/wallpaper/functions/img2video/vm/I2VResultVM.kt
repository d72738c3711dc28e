/*
 * Holds the finished video for the result page and saves it to the gallery at most once per view
 * model. The first successful save sets saved, and later requests only report SAVED. Outcomes go
 * out through saveStateLd as a state and a message, and they are posted so that callbacks may come
 * from any thread.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.MediaSaver
import unnamed.SaveCallback
import unnamed.StringDecoder

class I2VResultVM : ViewModel() {

    enum class SaveState { FAILED, SUCCESS, SAVED }

    val taskId: String = StringDecoder.decode("")

    var video: I2VTaskResultVideo? = null
    var source: String = ""

    /** 打开结果页即保存到相册 */
    var autoSave: Boolean = false
        set(value) {
            // Setting true saves at once with the application context, even before the page
            // observes saveStateLd.
            field = value
            if (value) save(Utils.getApp())
        }

    private var saved = false

    private val mutableSaveState = MutableLiveData<Pair<SaveState, String>>()
    val saveStateLd: LiveData<Pair<SaveState, String>>
        get() = mutableSaveState

    fun isLogin(): Boolean = AppSession.hasSessionInfo()

    fun trackAction(action: String, page: String) {
        EventTracker2.track(taskId, EventTracker2.buildParams(action, page, source))
    }

    /** 分享前先把视频存入相册（已存过则提示已保存） */
    fun shareTo(activity: Activity) {
        save(activity)
    }

    private fun save(context: Context) {
        if (saved) {
            mutableSaveState.postValue(SaveState.SAVED to "")
            return
        }
        // With no video, the url passed is empty.
        MediaSaver.saveVideo(context, video?.url.orEmpty(), object : SaveCallback {
            override fun onSuccess() {
                // Only success sets the flag, so after a failure the next save tries again.
                saved = true
                mutableSaveState.postValue(SaveState.SUCCESS to "")
            }

            override fun onError(error: MediaSaveError) {
                mutableSaveState.postValue(SaveState.FAILED to error.name)
            }
        })
    }
}
