/*
 * Catalogue of ad slots, each pairing a five-digit slot code with the ad type it serves. For most
 * slots the first digit follows the type: 1 splash, 2 insert, 3 and 5 native, 4 motivational.
 * AD_99991 is the exception and is also a splash slot. No slot uses FULL.
 */
package com.brimelor.base.ad

/**
 * 广告位：adCode 为广告位编号，首位表示类型（1开屏 2插屏 3信息流 4激励视频 5信息流）
 */
enum class AdTag(val adCode: String, val adType: AdType) {
    AD_11001("11001", AdType.SPLASH),
    AD_11002("11002", AdType.SPLASH),
    AD_99991("99991", AdType.SPLASH),
    AD_22001("22001", AdType.INSERT),
    AD_22002("22002", AdType.INSERT),
    AD_22003("22003", AdType.INSERT),
    AD_22004("22004", AdType.INSERT),
    AD_22005("22005", AdType.INSERT),
    AD_22007("22007", AdType.INSERT),
    AD_22008("22008", AdType.INSERT),
    AD_22009("22009", AdType.INSERT),
    AD_22010("22010", AdType.INSERT),
    AD_33001("33001", AdType.NATIVE),
    AD_33002("33002", AdType.NATIVE),
    AD_33003("33003", AdType.NATIVE),
    AD_33004("33004", AdType.NATIVE),
    AD_33005("33005", AdType.NATIVE),
    AD_44001("44001", AdType.MOTIVATIONAL),
    AD_44002("44002", AdType.MOTIVATIONAL),
    AD_44003("44003", AdType.MOTIVATIONAL),
    AD_44004("44004", AdType.MOTIVATIONAL),
    AD_44005("44005", AdType.MOTIVATIONAL),
    AD_44006("44006", AdType.MOTIVATIONAL),
    AD_44007("44007", AdType.MOTIVATIONAL),
    AD_44008("44008", AdType.MOTIVATIONAL),
    AD_44009("44009", AdType.MOTIVATIONAL),
    AD_44010("44010", AdType.MOTIVATIONAL),
    AD_44011("44011", AdType.MOTIVATIONAL),
    AD_44012("44012", AdType.MOTIVATIONAL),
    AD_44015("44015", AdType.MOTIVATIONAL),
    AD_44016("44016", AdType.MOTIVATIONAL),
    AD_55001("55001", AdType.NATIVE);

    /**
     * Equal to the constant's name, e.g. AD_22001 for code 22001.
     */
    val adDes: String
        get() = name
}
