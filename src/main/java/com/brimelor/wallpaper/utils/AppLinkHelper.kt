/*
 * Launches another installed app by package name through its launcher intent.
 */
package com.brimelor.wallpaper.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * 打开第三方应用（分享作品到微信、抖音、快手）
 */
object AppLinkHelper {

    enum class AppInfo(val packageName: String) {
        Wechat("com.tencent.mm"),
        DouYin("com.ss.android.ugc.aweme"),
        KS("com.smile.gifmaker");

        val appName: String
            get() = name
    }

    /** 启动应用的主页面，未安装时不做处理 */
    fun openApp(context: Context, info: AppInfo) {
        // The lookup returns null when the package isn't installed or has no launcher activity,
        // and then nothing starts.
        val intent = context.packageManager.getLaunchIntentForPackage(info.packageName) ?: return
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
