/*
 * Creates a new AgeListAdapter on each call, for any place that expects a factory function.
 */
package com.dalritro.pipi.wallpaper.functions.age_change


object AgeListAdapterFactory : () -> AgeListAdapter {
    override fun invoke(): AgeListAdapter {
        return AgeListAdapter()
    }
}
