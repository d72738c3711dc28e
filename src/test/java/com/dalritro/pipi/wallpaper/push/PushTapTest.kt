/*
 * Builds MyLauncherActivity from the intent a tapped push notification carries: the from-push flag
 * plus a JSON payload under the extra name StringDecoder.decode returns. It then checks that the
 * launcher stays open and that the latest dialog is a showing AlertDialog.
 */
package com.dalritro.pipi.wallpaper.push

import android.app.AlertDialog
import android.content.Intent
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class PushTapTest {
    @Test
    fun tappedPushNotificationOpensTheLauncher() {
        // the intent the custom notification carries (PushNotificationCustomManager.attachContentIntent)
        val push = """{"messageId":"m1","copywritingContent":"new effects","backgroundColor":"#FF8800","targetPage":1}"""
        val intent = Intent().apply {
            putExtra(PushNotificationCustomManager.FROM_PUSH_EXTRA, true)
            putExtra(StringDecoder.decode(""), push)
            setClass(RuntimeEnvironment.getApplication(), MyLauncherActivity::class.java)
        }
        val launcher = Robolectric.buildActivity(MyLauncherActivity::class.java, intent).setup().get()

        assertFalse(launcher.isFinishing)
        // The cast throws if the latest dialog is not a platform AlertDialog, and a null latest
        // dialog fails the test too.
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }
}
