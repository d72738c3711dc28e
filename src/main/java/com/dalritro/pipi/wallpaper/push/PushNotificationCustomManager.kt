/*
 * Turns a JSON push message into a notification with a custom layout, and later handles the tap on
 * it. onMessage parses the JSON, sets the text on a RemoteViews and applies the background.
 * postNotification then builds and shows the notification, with a PendingIntent that opens
 * MyLauncherActivity carrying the raw JSON and the from-push flag. After isFromPush detects that
 * flag, handleClickIntent parses the JSON again and may refresh the main screens. The only mutable
 * state is the rolling request code.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AppManager
import unnamed.EventTracker2
import unnamed.PushMessageHandler
import unnamed.StringDecoder

/**
 * 通知栏 自定义消息 工具管理
 */
object PushNotificationCustomManager {

    @JvmField
    val FROM_PUSH_EXTRA = StringDecoder.decode("")

    private val CHANNEL_ID = StringDecoder.decode("")
    /**
     * Last PendingIntent request code used; only attachContentIntent changes it.
     */
    private var requestCode = 1

    /**
     * [handleClickIntent]
     */
    private fun attachContentIntent(builder: NotificationCompat.Builder, push: String) {
        val intent = Intent().apply {
            putExtra(FROM_PUSH_EXTRA, true)
            putExtra(StringDecoder.decode(""), push)
            setClass(AppManager.applicationContext, MyLauncherActivity::class.java)

        }
        // Keeps codes within 2..10001: at 10001 the value resets to 1 and the increment below
        // makes it 2. Distinct request codes keep each PendingIntent separate, so
        // FLAG_UPDATE_CURRENT does not overwrite the push extra of a pending intent that has a
        // different code.
        if (requestCode > 10000) {
            requestCode = 1
        }
        requestCode += 1
        builder.setContentIntent(
            PendingIntent.getActivity(
                AppManager.applicationContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }

    private fun postNotification(remoteViews: RemoteViews, push: String) {
        // Runs the body with the NotificationManager as receiver, so the createNotificationChannel
        // and notify calls below are made on it.
        with(AppManager.applicationContext.getSystemService(StringDecoder.decode("")) as NotificationManager) {
            val builder = NotificationCompat.Builder(AppManager.applicationContext)
            builder.apply {
                setSmallIcon(R.mipmap.icon)
                setAutoCancel(true)
                priority = NotificationCompat.PRIORITY_MAX
                setCategory(StringDecoder.decode(""))
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                setDefaults(Notification.DEFAULT_VIBRATE)
                setCategory(StringDecoder.decode(""))
            }
            // From Android 8.0 a notification needs a channel, and calling
            // createNotificationChannel again with an existing id does not create a duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    CHANNEL_ID, StringDecoder.decode(""), NotificationManager.IMPORTANCE_HIGH
                )
                createNotificationChannel(channel)
                builder.setChannelId(CHANNEL_ID)
            }
            // One RemoteViews serves as both the collapsed and the expanded layout.
            builder.setContent(remoteViews)
            builder.setCustomBigContentView(remoteViews)
            attachContentIntent(builder, push)
            val notification = builder.build()
            // The fixed id 101 makes each new push replace the one still shown instead of
            // stacking.
            notify(101, notification)
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    actionId = StringDecoder.decode("")
                )
            )
        }
    }


    private fun applyBackground(
        pushData: NotificationCustomBean, it: RemoteViews, ts: () -> Unit
    ) {
        // A non-empty color takes precedence over the image. Color.parseColor throws
        // IllegalArgumentException for an unparseable string, which skips ts, so nothing is
        // posted.
        when {
            !TextUtils.isEmpty(pushData.backgroundColor) -> {
                it.setInt(
                    R.id.pusRooView, StringDecoder.decode(""), Color.parseColor(pushData.backgroundColor)
                )
            }

            !TextUtils.isEmpty(pushData.backgroundImage) -> {
            }
        }
        // ts also runs when both fields are empty, so the notification is posted without a
        // background change.
        ts.invoke()
    }

    @SuppressLint("RemoteViewLayout")
    fun onMessage(context: Context, msg: String) {
        // A JSON parse failure is not caught here; it propagates to the caller and no notification
        // is posted.
        val notificationCustomBean = GsonUtils.fromJson(msg, NotificationCustomBean::class.java)
        val remoteViews = RemoteViews(context.packageName, R.layout.custom_push_layout_1)

        remoteViews.apply {
            setTextViewText(
                R.id.copywritingContent, notificationCustomBean.copywritingContent
            )
        }
        applyBackground(notificationCustomBean, remoteViews) {
            postNotification(remoteViews, msg)
        }
    }

    fun handleClickIntent(topActivity: Activity, intent: Intent) {
        val push = intent.getStringExtra(StringDecoder.decode(""))

        // Parse failures become null, so a malformed payload still reaches the fallback values
        // below instead of crashing the tap handling.
        val gson = try {
            GsonUtils.fromJson(
                push, NotificationCustomBean::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val targetPage = (gson?.targetPage_2) ?: PageTag("")
        val extra = (gson?.extra) ?: ""


        // The refresh runs only when MainActivity has already been initialized.
        if (targetPage == PageTag("") && MainActivity.isInitialized) {
            PushMessageHandler.refreshMainActivities()
        }
    }

    /**
     * 检查intent 是否为 来源于 通知栏推送消息的点击输入
     */
    fun isFromPush(intent: Intent): Boolean {
        // An intent without the flag reads as false, so an ordinary launch is not treated as a
        // push tap.
        return intent.getBooleanExtra(FROM_PUSH_EXTRA, false)
    }
}
