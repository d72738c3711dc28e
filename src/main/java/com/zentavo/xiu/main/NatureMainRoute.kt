package com.zentavo.xiu.main

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The nature style's main page, [NatureNice1410141MainActivity], is an ARouter route (its @Route path is [PATH]).
 * ARouter's annotation processor does not run in this build, so the "nature" route group it would generate is
 * handed to ARouter here, once, by [register]; call it (after ARouter.init) before navigating to [PATH].
 */
object NatureMainRoute {

    const val PATH = "/nature/NatureNice1410141ShiGuangMainPage"

    private val routes by lazy {
        ARouter.getInstance().addRouteGroup { atlas ->
            atlas[PATH] = RouteMeta.build(
                RouteType.ACTIVITY, NatureNice1410141MainActivity::class.java, PATH, "nature", null, -1, Int.MIN_VALUE
            )
        }
    }

    fun register() {
        routes
    }
}
