/*
 * Keeps app-wide ad state in three parts: an enabled flag set from a remotely fetched config, a
 * main-looper handler that refetches that config every intervalMillis once startTimer has been
 * called, and a per-day click counter stored as JSON in shared preferences. Each config result
 * that is applied is also posted as an AdStateEvent on EventBus.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.wallpaper.base.constants.Tag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object AdFrequencyManager {
    /**
     * The default period is one hour: 1 * 60 * 60 * 1000 = 3,600,000 ms. A new value is used the
     * next time a check is scheduled.
     */
    var intervalMillis = 1L * 60 * 60 * 1000
    var listener: AdController? = null
    private var enabled = true
    const val MESSAGE_CHECK = 4096

    // Reloads the ad config periodically
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Each message refetches the config and schedules the next one, so after startTimer
            // the loop repeats every intervalMillis. Removing pending messages first keeps at most
            // one check queued.
            loadAdConfig()
            removeMessages(MESSAGE_CHECK)
            sendEmptyMessageDelayed(MESSAGE_CHECK, intervalMillis)
        }
    }

    fun preloadAds(activity: Activity) {
        AdController.Builder(AdTag.AD_22009)
            .build().loadAndShow(activity)
        AdController.Builder(AdTag.AD_22010)
            .build()
            .loadAndShow(activity)
    }

    fun shouldShowAd(): Boolean {
        // isReady returns true, so the result depends only on the enabled flag.
        return enabled && isReady()
    }

    fun startTimer() {
        handler.removeMessages(MESSAGE_CHECK)
        handler.sendEmptyMessageDelayed(MESSAGE_CHECK, intervalMillis)
        Tag.logDefault(StringDecoder.decode("") + intervalMillis + StringDecoder.decode(""))
    }

    private fun isReady() = true

    /** 广告解锁开关：广告总开关打开时可用 */
    fun isAdUnlockEnabled(): Boolean = shouldShowAd()

    /** 记录一次广告点击（按天累计） */
    fun recordAdClick() {
        val today = formatToday()
        val saved = SPUtils.getInstance().getString(StringDecoder.decode(""))
        val rec = if (saved.isNullOrEmpty()) null else GsonUtils.fromJson(saved, ChanceRecord::class.java)
        // The stored count is kept only if it was recorded today; otherwise counting restarts. For
        // example, a saved count of 3 from an earlier day leads to a new record of 1.
        val count = if (rec != null && rec.curDate == today) rec.chanceNum else 0
        saveChanceRecord(count + 1)
    }

    fun showHint() {
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    private fun formatToday(): String {
        val format = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
        return format.format(Date())
    }

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }

    fun loadAdConfig() {

        ApiRequests().requestSession(object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val adBean: AdBean? =
                    data?.optString(StringDecoder.decode(""))?.let { GsonUtils.fromJson(it, AdBean::class.java) }
                // A missing response or ad bean falls back to 1, so ads are enabled by default.
                val adOpenState = adBean?.adOpenState ?: 1
                Tag.logDefault(StringDecoder.decode("") + adOpenState)
                // 0 turns ads off, 1 turns them on, anything else is ignored
                when (adOpenState) {
                    0 -> {
                        disable()
                        EventBus.getDefault().post(AdStateEvent(false))
                    }
                    1 -> {
                        enable()
                        EventBus.getDefault().post(AdStateEvent(true))
                    }
                }
            }

            override fun onFailure(data: JSONObject?) {
                Tag.logDefault(StringDecoder.decode(""))
            }
        })
    }

    fun runWithChance(i: Int, callback: () -> Unit) {
        // i is a percentage. The random value is 0..99, so i = 30 runs the callback for values
        // 0..29, about 30% of calls; i <= 0 never runs it and i >= 100 always does.
        val needRun = (Math.random() * 100).toInt() < i
        if (needRun) {
            callback()
        }
    }

    data class ChanceRecord(
        var chanceNum: Int = 0,
        var curDate: String = ""
    )

    private fun saveChanceRecord(i: Int) {
        val two = formatToday()
        val rec = ChanceRecord(i, two)
        SPUtils.getInstance().put(StringDecoder.decode(""), GsonUtils.toJson(rec))
    }
}
