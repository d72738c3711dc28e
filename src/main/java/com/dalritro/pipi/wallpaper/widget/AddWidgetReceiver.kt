/*
 * Handles a broadcast that carries an integer request code in an extra. It logs the code, and when
 * the code equals QUICK_ENTRY's code it sends one tracking event through EventTracker2; any other
 * code is only logged.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.brimelor.wallpaper.base.constants.Tag

import unnamed.EventTracker2

class AddWidgetReceiver : BroadcastReceiver() {
    companion object {
        @JvmField
        val EXTRA_REQUEST_CODE = unnamed.StringDecoder.decode("")
        @JvmField
        val EVENT_QUICK_ENTRY = unnamed.StringDecoder.decode("")
    }

    /**
     * Builds the event only from fixed decoded strings, so every quick-entry broadcast reports the
     * same event.
     */
    private fun reportQuickEntry(code: AddWidgetRequestCode) {
        EventTracker2.track(
            unnamed.StringDecoder.decode(""),
            EventTracker2.createEvent(
            unnamed.StringDecoder.decode(""),
            unnamed.StringDecoder.decode(""),
            unnamed.StringDecoder.decode(""),
            unnamed.StringDecoder.decode("")
        )
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent makes requestCode null, and a null never matches the Int quickCode. A
        // missing extra yields the default 0.
        val requestCode = intent?.getIntExtra(EXTRA_REQUEST_CODE, 0)
        Tag.log(unnamed.StringDecoder.decode("") + requestCode)

        val quickCode = AddWidgetRequestCode.QUICK_ENTRY.code
        when (requestCode) {
            quickCode -> {
                reportQuickEntry(AddWidgetRequestCode.QUICK_ENTRY)
            }
            else -> {
            }
        }
    }
}
