/*
 * Supplies a constant position of -1 through a no-argument Int function object.
 */
package com.brimelor.base.helper

object BannerAdFixedPos : () -> Int {
    override fun invoke(): Int {
        return -1
    }
}
