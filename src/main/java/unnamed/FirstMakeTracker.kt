package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import org.json.JSONObject

/**
 * Follows the new user's first make and the one VIP free-trial make offered after it.
 * [pendingMaterial] is the first-make material for the user's gender, offered for the trial.
 */
object FirstMakeTracker {

    private const val PREFS = "first_make_tracker"
    private const val KEY_FIRST_MAKE_DONE = "first_make_done"
    private const val KEY_TRIAL_MAKE_DONE = "trial_make_done"

    private var materials: List<MaterialBean> = emptyList()

    /** The loaded first-make material matching the user's gender as it stands now (else the first). */
    val pendingMaterial: MaterialBean?
        get() = materials.firstOrNull { it.gender == AppSession.gender.code } ?: materials.firstOrNull()

    /** Loads the first-make materials (a launch loads them before a new user has chosen a gender). */
    fun track() {
        ApiRequests().requestBlock(object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                if (data == null) return
                val list: List<MaterialBean>? = GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(MaterialBean::class.java)
                )
                if (list.isNullOrEmpty()) return
                materials = list
            }

            override fun onFailure(data: JSONObject?) {
            }
        })
    }

    fun onFirstMakeDone() {
        SPUtils.getInstance(PREFS).put(KEY_FIRST_MAKE_DONE, true)
    }

    fun onTrialMakeDone() {
        SPUtils.getInstance(PREFS).put(KEY_TRIAL_MAKE_DONE, true)
    }

    /** The free trial is offered only after the first make, and only once. */
    fun isBlocked(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return !prefs.getBoolean(KEY_FIRST_MAKE_DONE, false) || prefs.getBoolean(KEY_TRIAL_MAKE_DONE, false)
    }
}
