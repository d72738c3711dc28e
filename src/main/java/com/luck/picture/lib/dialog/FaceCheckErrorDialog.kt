/*
 * Centered popup shown after a face check fails, offering one button to change the image and one
 * to play. Opening the popup logs an event for the page mapped from the scene. Each button logs an
 * event with that page and the mapped action, dismisses the popup, and only then calls its own
 * callback method.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.EventTracker
import unnamed.SceneMapper
import unnamed.StringDecoder

class FaceCheckErrorDialog (
    context: Context, val scene: FunctionScene, private var callback: Callback
) : BaseCenterPopupView(context) {

    /**
     * Implemented by the caller; each method is invoked once per tap of its button, after dismiss
     * has been requested.
     */
    interface Callback {
        fun onChangeImage()
        fun onPlay()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_face_check_error
    }

    override fun onShow() {
        super.onShow()

        EventTracker.track(StringDecoder.decode(""), "", SceneMapper.getPage(scene))
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvChangeImg).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                SceneMapper.getPage(scene),
                SceneMapper.getAction(scene)
            )

            // Dismissing first means the popup is already closing when the caller reacts.
            dismiss()

            callback.onChangeImage()
        }
        findViewById<TextView>(R.id.tvPlay).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                SceneMapper.getPage(scene),
                SceneMapper.getAction(scene)
            )

            dismiss()

            callback.onPlay()
        }
    }
}
