/*
 * Groups string constants: result codes, plus a preferences name and the keys for stored uid
 * fields such as token, error code, vendor, time and carrier.
 */
package unnamed

class Constants {
    /**
     * The codes are strings rather than numbers, so the leading zero in code01128 and the minus
     * sign in codeMinus11128 are kept as written.
     */
    object ResultCodes {
        const val code11128 = "11128"
        const val code21128 = "21128"
        const val code31128 = "31128"
        const val code41128 = "41128"
        const val code51128 = "51128"
        const val code61128 = "61128"
        const val code71128 = "71128"
        const val code81128 = "81128"
        const val code91128 = "91128"
        const val code01128 = "01128"
        const val code101128 = "101128"
        const val codeMinus11128 = "-11128"
    }
    object UidKeys {
        const val convertUidPrefsName = "sp_name_bd_convert_uid"
        const val tokenKey = "uid_token"
        const val errCodeKey = "uid_errCode"
        const val vendorKey = "uid_vendor"
        const val timeKey = "uid_time"
        const val carrierKey = "uid_carrier"
    }
}
