/*
 * Keeps the process-wide Application and AppConfig, which init sets once, and exposes them through
 * getters that throw RuntimeException if they are read before init. It also reads and writes
 * shared-preference values through ImageUtils2.spUtils and takes appName from the channel of the
 * application. isFloatEnabled decides whether the floating window is added and whether a stored
 * int can override the config default. init must run before any other getter, and later init calls
 * change nothing.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.widget.Toast
import com.brimelor.wallpaper.base.modify.SqWindowManagerFloatView

object AppManager {
    private var app: Application? = null

    private var appConfig: AppConfig? = null
    /**
     * Set just before the floating view is added, so that showFloatWindow adds at most one view
     * per process.
     */
    private var floatWindowShown = false

    fun saveString(value: String) {
        ImageUtils2.spUtils.put(StringDecoder.decode(""), value)
    }

    val storedString: String
        get() = ImageUtils2.spUtils.getString(StringDecoder.decode(""), "")

    /**
     * Reads the channel of application, so it throws if called before init.
     */
    val appName: String
        get() = ApkChannelReader.getChannel(application)

    val applicationContext: Context
        get() = app?.applicationContext ?: throw RuntimeException(StringDecoder.decode(""))

    val application: Application
        get() = if (app == null) {
            throw RuntimeException(StringDecoder.decode(""))
        } else {
            app!!
        }

    val config: AppConfig
        get() = appConfig ?: throw RuntimeException(StringDecoder.decode(""))

    val configKey: String
        get() = config.key

    val configId: String
        get() = config.id

    val configToken: String
        get() = config.token

    val configString: String
        get() = config.value

    /**
     * If the float flag is off, this returns config.defaultValue. Otherwise it returns the stored
     * int, and -1 stands for nothing stored: a stored 5 gives 5, while an absent entry makes
     * getInt return -1 and falls back to defaultValue.
     */
    val configInt: Int
        get() = if (!isFloatEnabled()) {
            config.defaultValue
        } else {
            val i = ImageUtils2.spUtils.getInt(StringDecoder.decode(""), -1)
            if (i == -1) {
                config.defaultValue
            } else {
                i
            }
        }

    fun init(application: Application, config: AppConfig) {
        // A non-null appConfig means init has already run, so the first application and config are
        // kept and later arguments are ignored.
        if (this.appConfig != null) {
            return
        }
        this.app = application
        this.appConfig = config
        if (isFloatEnabled() || 0 == config.defaultValue) {
            // Posting to the main looper runs the toast on the UI thread even when init is called
            // from another thread.
            Handler(application.mainLooper).post { showToast(application) }
        }
    }

    fun showFloatWindow(context: Activity) {
        if (floatWindowShown || !isFloatEnabled()) {
            return
        }
        floatWindowShown = true
        val floatMenu = SqWindowManagerFloatView(context)
        floatMenu.addToWindow()
    }

    fun isAppNameEmpty(): Boolean {
        return appName == StringDecoder.decode("")
    }

    fun isAppNameUnset(): Boolean {
        return appName == StringDecoder.decode("")
    }

    fun isFloatEnabled(): Boolean {
        return false
    }

    private fun showToast(application: Application) {
        Toast.makeText(
            application.applicationContext,
            StringDecoder.decode(""), Toast.LENGTH_SHORT
        ).show()
    }
}
