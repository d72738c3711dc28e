package unnamed

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.dalritro.pipi.route.service.INatureTabHelper
import com.dalritro.pipi.wallpaper.nature.NatureTabHelper

/** Finds the app's service providers through ARouter. */
object RouteServiceProvider {

    const val NATURE_TAB_HELPER = "/route/natureTabHelper"

    // ARouter's annotation processor does not run in this build, so the route group it would generate
    // for the providers' @Route is handed to ARouter here, once.
    private val routes by lazy {
        ARouter.getInstance().addRouteGroup { atlas ->
            atlas[NATURE_TAB_HELPER] = RouteMeta.build(
                RouteType.PROVIDER, NatureTabHelper::class.java, NATURE_TAB_HELPER, "route", null, -1, Int.MIN_VALUE
            )
        }
    }

    fun getNatureTabHelper(): INatureTabHelper? {
        routes
        return ARouter.getInstance().build(NATURE_TAB_HELPER).navigation() as? INatureTabHelper
    }
}
