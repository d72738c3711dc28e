/*
 * Replaces the InnerBuyService entry in ServiceLocator's private static services map with a proxy
 * that answers every payByType as paid, and puts the saved service back on restore.
 */
package com.dalritro.pipi.wallpaper.vip

import java.lang.reflect.Proxy
import unnamed.InnerBuyService
import unnamed.PayParams
import unnamed.PayResult
import unnamed.ServiceLocator
import unnamed.SuccessCallback

/** Test-only switch: billing that answers paid, recording the goods ids ordered; [restore] puts the unpaid one back. */
object PaidBilling {
    private var unpaid: Any? = null

    @Suppress("UNCHECKED_CAST")
    fun payAlways(bought: MutableList<String> = ArrayList()) {
        // Saved only while nothing is held, so a second payAlways keeps the real service rather
        // than the earlier proxy.
        if (unpaid == null) unpaid = services()[InnerBuyService::class.java]
        services()[InnerBuyService::class.java] = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(InnerBuyService::class.java)
        ) { _, method, args ->
            if (method.name == "payByType") {
                // args[2] is the PayParams whose productId is recorded; args[3] is the callback,
                // told success at once with order id o1.
                bought.add((args[2] as PayParams).productId)
                (args[3] as SuccessCallback<PayResult>).onSuccess(PayResult().apply { orderId = "o1" })
            }
            // Every call, payByType included, returns null.
            null
        }
    }

    fun restore() {
        unpaid?.let { services()[InnerBuyService::class.java] = it }
        unpaid = null
    }

    /**
     * get(null) reads a static field, so services must be static on ServiceLocator.
     */
    @Suppress("UNCHECKED_CAST")
    private fun services(): MutableMap<Class<*>, Any> =
        ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }.get(null) as MutableMap<Class<*>, Any>
}
