/*
 * Launches the WeChat callback activity with a command-type extra and checks that it has already
 * finished when setup returns.
 */
package com.zentavo.xiu.wxapi

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    @Test
    fun wechatCallbackHandsTheIntentToTheSdkAndCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java)
            .putExtra("_wxapi_command_type", 1)
        // setup() drives create, start and resume, so the activity must call finish within those
        // steps for isFinishing to hold.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        assertTrue(entry.isFinishing)
    }
}
