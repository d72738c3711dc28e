/*
 * Builds an authorization header value by signing a stored request description with a chain of
 * HMAC-SHA256 keys. buildAuthorization saves the given SignRequestInfo in the shared
 * currentRequestInfo field and then assembles the algorithm id, credential scope, signed header
 * list and signature. computeSignature derives a signing key from the secret key, date and
 * service. It signs a string that embeds a digest of the canonical request built from
 * currentRequestInfo, so that field must be set before any signing helper runs.
 */
package com.brimelor.base.tc

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils

import unnamed.StringDecoder

object TCSignHelper {

    private val NULL_STRING = null as String?

    @JvmField val ALGORITHM               = StringDecoder.decode("")
    @JvmField val AUTH_ALGORITHM          = StringDecoder.decode("")
    @JvmField val CONTENT_TYPE_HEADER     = StringDecoder.decode("")
    @JvmField val SIGNED_HEADERS_KEY      = StringDecoder.decode("")
    @JvmField val REQUEST_SUFFIX          = StringDecoder.decode("")
    private val HTTP_METHOD               = StringDecoder.decode("")
    private val DATE_PATTERN              = StringDecoder.decode("")
    private val ALGORITHM_ID              = StringDecoder.decode("")
    private val CANONICAL_URI             = StringDecoder.decode("")
    private val TERMINATION_STRING        = StringDecoder.decode("")
    private val SIGNER_PREFIX             = StringDecoder.decode("")

    private val TIME_ZONE = TimeZone.getTimeZone(StringDecoder.decode(""))

    /**
     * Request being signed; buildAuthorization replaces it on each call, and buildCanonicalRequest
     * and the header builders read it instead of taking a parameter.
     */
    private var currentRequestInfo = SignRequestInfo()

    /**
     * Names are compared with case-sensitive String.compareTo before any lowercasing, so "X-b"
     * sorts ahead of "a" even though both are lowercased in the output.
     */
    private val HEADER_NAME_COMPARATOR = Comparator<Pair<String, Any?>> { o1, o2 ->
        when {
            o1?.first == null && o2?.first == null -> 0
            o1?.first != null -> {
                when (o2?.first == null) {
                    true -> -1
                    false -> o1.first!!.compareTo(o2.first!!)
                }
            }
            else -> -1
        }
    }

    /**
     * 构建CanonicalRequest
     */
    private fun buildCanonicalRequest(): String {
        // Both builders sort with the same comparator, so the header lines and the signed header
        // list come out in the same order.
        val canonicalHeaders = buildCanonicalHeaders(currentRequestInfo.signedHeadersList)
        val signedHeaders = buildSignedHeaders(currentRequestInfo.signedHeadersList)
        val requestBodyHashedHexDigest = hashHexDigest(currentRequestInfo.requestBodyStr)
        // Because canonicalHeaders already ends with a newline, the following "\n" leaves a blank
        // line before the signed header list.
        return "$HTTP_METHOD\n$CANONICAL_URI\n" + "\n" + canonicalHeaders + "\n" + signedHeaders + "\n" +
                requestBodyHashedHexDigest
    }

    /**
     * 构建CanonicalHeaders
     */
    private fun buildCanonicalHeaders(headers: List<Pair<String, String>>): String =
        headers.sortedWith(HEADER_NAME_COMPARATOR).joinToString(separator = "\n", postfix = "\n") {
            // Both name and value are lowercased and trimmed, e.g. (" Host ", "Example.COM")
            // becomes "host:example.com"; the postfix puts a newline after the last entry too.
            it.first.lowercase().trim() + ":" + it.second.lowercase().trim()
        }

    /**
     * 构建CredentialScope
     */
    private fun buildCredentialScope(requestTime: String, service: String): String =
        formatDate(requestTime) + "/" + service + StringDecoder.decode("")

    /**
     * 构建StringToSign
     */
    private fun buildStringToSign(requestTime: String, service: String): String =
        ALGORITHM_ID + "\n" + requestTime + "\n" + buildCredentialScope(requestTime, service) + "\n" +
                hashHex(buildCanonicalRequest())

    /**
     * 计算签名
     */
    private fun computeSignature(requestTime: String, secretKey: String, service: String): String {
        // Key derivation and the string to sign use the same requestTime and service, so the date
        // in the scope matches the date baked into the key.
        val signingKey = deriveSigningKey(requestTime, secretKey, service)
        val stringToSign = buildStringToSign(requestTime, service)
        val signature =
            HmacUtils(HmacAlgorithms.HMAC_SHA_256, signingKey).hmac(stringToSign)
        // The 32-byte HMAC result becomes 64 hex characters.
        return String(Hex.encodeHex(signature))
    }

    /**
     * 构建SignedHeaders
     */
    private fun buildSignedHeaders(headers: List<Pair<String, String>>): String =
        headers
            .sortedWith(HEADER_NAME_COMPARATOR)
            .joinToString(separator = StringDecoder.decode("")) { it.first.lowercase() }

    /**
     * 十六进制摘要
     */
    private fun hashHex(message: String): String {
        // The digest is returned as lowercase hex so it matches the casing used elsewhere in the
        // signed strings.
        val hash = MessageDigest.getInstance(StringDecoder.decode(""))
            .digest(message.toByteArray(Charsets.UTF_8))
        return String(Hex.encodeHex(hash)).lowercase()
    }

    /**
     * 请求体十六进制摘要
     */
    private fun hashHexDigest(message: String): String {
        val hash = MessageDigest.getInstance(StringDecoder.decode(""))
            .digest(message.toByteArray(Charsets.UTF_8))
        return String(Hex.encodeHex(hash)).lowercase()
    }

    /**
     * 构建授权头
     * @param timestamp 时间戳（毫秒）
     * @param secretId SecretId
     * @param secretKey SecretKey
     * @param secretInfo SignRequestInfo
     * @param service 服务名称
     */
    fun buildAuthorization(
        timestamp: Long,
        secretId: String,
        secretKey: String,
        secretInfo: SignRequestInfo,
        service: String
    ): String {
        // 秒级时间戳
        val requestTime = (timestamp / 1000).toString()

        // ✅ 设置当前请求信息
        currentRequestInfo = secretInfo

        // requestTime is in seconds, e.g. timestamp 1700000000123 gives "1700000000", and the same
        // value feeds both the scope and the signature.
        return ALGORITHM_ID +
                " " + StringDecoder.decode("") + secretId + "/" +
                buildCredentialScope(requestTime, service) + "," + StringDecoder.decode("") +
                buildSignedHeaders(currentRequestInfo.signedHeadersList) + "," + StringDecoder.decode("") +
                computeSignature(requestTime, secretKey, service)
    }

    /**
     * 派生签名密钥
     */
    private fun deriveSigningKey(requestTime: String, secretKey: String, service: String): ByteArray {
        val algorithm = HmacAlgorithms.HMAC_SHA_256
        // Each HMAC output keys the next step: first the date, then the service, then
        // TERMINATION_STRING; changing this order changes the final key.
        val kDate = HmacUtils(algorithm, StringDecoder.decode("") + secretKey)
            .hmac(formatDate(requestTime))
        val kService = HmacUtils(algorithm, kDate)
            .hmac(service)
        val kSigning = HmacUtils(algorithm, kService)
            .hmac(TERMINATION_STRING)
        return kSigning
    }

    /**
     * 格式化日期
     */
    private fun formatDate(requestTime: String): String {
        val instance = SimpleDateFormat(DATE_PATTERN)
        instance.timeZone = TIME_ZONE
        // The decoded suffix is appended to the seconds string before parsing, and Date reads the
        // result as epoch milliseconds; TIME_ZONE makes the formatted date independent of the
        // host's default zone.
        return instance.format(Date((requestTime + StringDecoder.decode("")).toLong()))
    }
}
