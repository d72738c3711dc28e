/*
 * Holds mutable ad timing, probability and list placement settings, each starting at a default
 * value, and renders five of them as text. The @Keep annotation stops code shrinking from removing
 * or renaming the class.
 */
package com.brimelor.base.ad.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class AppConfigBean {
    var timeForAdFirstMakeSuccess = 5
    var timeForAdTransitionPage = 5
    var timeForAdVideoFaceChange = 5
    var intervalTime4FirstPageAd = 30
    var popAd4FirstPageTimeByUserActive = 30
    var close4UnlockDialogProbability_sm = 30
    var close4ImgSelectProbability_sm = 30
    var detailListScrollN21Ad_sm = 8
    var listFixedAd_sm = 3
    var listN21Ad_sm = 7
    var newUserGiftCloseViewTime = 4
    var newUserGiftShowAdTime = 0

    var outTime4LoadAd = 10

    /**
     * Joins decoded string pieces with listN21Ad_sm, listFixedAd_sm, detailListScrollN21Ad_sm,
     * close4ImgSelectProbability_sm and close4UnlockDialogProbability_sm, in that order, and
     * closes with a parenthesis. The other fields are left out.
     */
    override fun toString(): String {
        return StringDecoder.decode("")+  listN21Ad_sm +
                StringDecoder.decode("")+  listFixedAd_sm +
                StringDecoder.decode("")+  detailListScrollN21Ad_sm +
                StringDecoder.decode("")+  close4ImgSelectProbability_sm +
                StringDecoder.decode("")+  close4UnlockDialogProbability_sm + ")"
    }
}
