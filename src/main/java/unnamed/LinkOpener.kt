/*
 * Opens a profile or QQ chat in an external app chosen by LinkType, using link info cached in
 * currentLinkInfo or fetched through ApiRequests. jumpToLink dispatches through openLinkInfo to a
 * per-type helper. That helper checks the target app is installed and builds a URI, which startUri
 * launches. The shared cache is filled only by a successful fetch.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.LinkType
import com.brimelor.wallpaper.base.bean.MediaLinkInfo
import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONObject

object LinkOpener {
    var currentLinkInfo: MediaLinkInfo? = null

    /**
     * Each open helper follows one pattern: if the app is missing, show a toast and return;
     * otherwise append the id to a decoded prefix and launch it. Exceptions are swallowed.
     */
    private fun openDouYinUser(context: Context, userId: String) {
        try {
            if (!AppUtils.isAppInstalled(StringDecoder.decode(""))) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return
            }
            startUri(context, StringDecoder.decode("") + userId)
        } catch (ignored: Exception) {
        }
    }

    private fun openKuaiShouUser(context: Context, userId: String) {
        try {
            if (!AppUtils.isAppInstalled(StringDecoder.decode(""))) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return
            }
            startUri(context, StringDecoder.decode("") + userId)
        } catch (ignored: Exception) {
        }
    }

    private fun openQqChat(context: Context, key: String) {
        try {
            if (!AppUtils.isAppInstalled(StringDecoder.decode(""))) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return
            }
            startUri(context, StringDecoder.decode("") + key)
        } catch (ignored: Exception) {
        }
    }

    /**
     * The intent carries only data, with no action or component, so the URI's scheme decides which
     * app handles it. A launch failure is logged, not rethrown.
     */
    private fun startUri(context: Context, uri: String) {
        try {
            val intent = Intent()
            intent.data = Uri.parse(uri)
            // This value equals Intent.FLAG_ACTIVITY_NEW_TASK, which is required when context is
            // not an Activity.
            intent.flags = 268435456
            context.startActivity(intent)
        } catch (ignored: Exception) {
            Tag.log(StringDecoder.decode(""))
        }
    }

    /**
     * QQ_GROUP and QQ_CUSTOMER_SERVICES both go to openQqChat but read different keys. Any other
     * type, or a null key for the chosen type, does nothing.
     */
    private fun openLinkInfo(context: Context, type: LinkType, info: MediaLinkInfo) {
        when (type) {
            LinkType.QQ_GROUP -> {
                info.qqGroupKey?.let { openQqChat(context, it) }
            }
            LinkType.KUAI_SHOU -> {
                info.kuaiShouUserId?.let { openKuaiShouUser(context, it) }
            }
            LinkType.DOU_YIN -> {
                info.douYinUserId?.let { openDouYinUser(context, it) }
            }
            LinkType.QQ_CUSTOMER_SERVICES -> {
                info.customerKey?.let { openQqChat(context, it) }
            }
            else -> {}
        }
    }

    // Opens the link directly when info is cached, otherwise fetches it first
    fun jumpToLink(activity: Activity, type: LinkType) {
        // Because also returns its receiver, info is non-null exactly when the cached path ran.
        val info = currentLinkInfo?.also {
            openLinkInfo(activity, type, it)
        }
        // On a cache miss, activity and type are captured by the callback and used once the
        // response arrives.
        info ?: run {
            ApiRequests().requestFeed(object : ApiRequest.ApiResponseCallback {
                override fun onSuccess(json: JSONObject?) {
                    // If json is null or fromJson yields null, the block below is skipped: nothing
                    // is cached or opened, and no toast appears.
                    json?.let {
                        GsonUtils.fromJson(
                            it.optString(StringDecoder.decode("")),
                            MediaLinkInfo::class.java
                        )
                    }?.also {
                        // The result is cached before opening, so later calls skip the request;
                        // nothing in this object clears it.
                        currentLinkInfo = it
                        openLinkInfo(activity, type, it)
                    }
                }

                // The cache stays null here, so the next call repeats the request.
                override fun onFailure(json: JSONObject?) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        }
    }
}
