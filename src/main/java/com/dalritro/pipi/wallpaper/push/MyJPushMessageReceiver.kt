/*
 * Receives JPush service callbacks, but acts only on custom messages, which it hands to
 * PushMessageHandler.onCustomMessage. The registration, notification-arrived, notification-opened,
 * action-click and command-result callbacks only write a log line. Nothing here keeps state
 * between callbacks.
 */
package com.dalritro.pipi.wallpaper.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageService
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.PushMessageHandler
import unnamed.StringDecoder

/**
 * JPush message receiver
 */
class MyJPushMessageReceiver : JPushMessageService() {

    override fun onRegister(context: Context?, registrationId: String?) {
        // TextUtils.isEmpty is true for both null and "", so either kind of registration id is not
        // logged.
        if (!TextUtils.isEmpty(registrationId)) {
            Tag.log(StringDecoder.decode("") + registrationId)
        }
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        // Both guards return quietly, so PushMessageHandler never receives a null context or a
        // null message.
        if (context == null) {
            return
        }

        if (customMessage == null) {
            return
        }
        Tag.log(StringDecoder.decode("") + customMessage)
        PushMessageHandler.onCustomMessage(context, customMessage)
    }

    override fun onNotifyMessageOpened(
        context: Context?,
        notificationMessage: NotificationMessage?
    ) {
        Tag.log(StringDecoder.decode(""))
    }


    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        Tag.log(StringDecoder.decode(""))
    }

    override fun onNotifyMessageArrived(
        context: Context?,
        notificationMessage: NotificationMessage?
    ) {
        Tag.log(StringDecoder.decode(""))

    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        // Because of the safe call, a null cmdMessage still produces a log line, with the text
        // null appended.
        Tag.log(StringDecoder.decode("") + cmdMessage?.cmd)
    }
}
