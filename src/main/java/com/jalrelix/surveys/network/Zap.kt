package com.jalrelix.surveys.network

import android.util.Base64
import com.jalrelix.surveys.BuildConfig
import com.jalrelix.surveys.entity.RequestMethod
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Server addresses, client credentials and path segments of the API. The addresses come from the
 * build, so a setting points the app at another server.
 */
object Zap {

    private val BASE_API_URL: String = BuildConfig.API_BASE_URL
    val BASE_AUTH_URL: String = BuildConfig.AUTH_BASE_URL
    val BASE_SOCKET_URL_V8: String = BuildConfig.SOCKET_BASE_URL

    val ZAP_AUTH_CLIENT_ID: String = BuildConfig.ZAP_CLIENT_ID
    val ZAP_AUTH_CLIENT_SECRET: String = BuildConfig.ZAP_CLIENT_SECRET

    val NETWORK_REQUEST_TYPE_POST = RequestMethod.POST

    /**
     * Transaction types listed under cash-outs: 8 cash-out, 9 cash-out refund.
     */
    val TRANSACTION_IDS_FOR_CASHOUT: Set<Int> = setOf(8, 9)

    const val FUNCTION_OAUTH_NEW_TOKEN = "token"

    const val ENDPOINT_USER = "user"
    const val ENDPOINT_SECTIONS = "sections"
    const val ENDPOINT_VERSIONS = "versions"
    const val ENDPOINT_MIGRATION_STATUS = "migration-status"
    const val ENDPOINT_CASHOUT = "cashout"
    const val ENDPOINT_CASHOUT_SUBMIT = "submit"
    const val ENDPOINT_CASHOUT_CONFIRM_EMAIL = "cashout-confirm-email"
    const val ENDPOINT_CASHOUT_VERIFY_EMAIL_CODE = "cashout-verify-email-code"

    const val FUNCTION_USER_INFO = "info"
    const val FUNCTION_USER_TIMEZONE = "timezone"
    const val FUNCTION_USER_CHANGE_PASSWORD = "change-password"
    const val FUNCTION_USER_FORGOT_PASSWORD = "forgot-password"
    const val FUNCTION_USER_RESET_PASSWORD = "reset-password"
    const val FUNCTION_USER_FIRST_SURVEY_DONE = "first-survey-done"
    const val FUNCTION_USER_DAILY_CHECKIN = "daily-checkin"
    const val FUNCTION_USER_ZAPPER_REWARDS = "zapper-rewards"
    const val FUNCTION_USER_ELITE_REWARDS = "elite-rewards"
    const val FUNCTION_GOAL_CLAIM = "goal-claim"
    const val FUNCTION_LOGIN_CLAIM = "login-claim"
    const val FUNCTION_USER_ACTIVE_CURRENCY_SALE = "active-currency-sale"
    const val FUNCTION_USER_TRANSACTIONS = "transactions"
    const val FUNCTION_USER_VERIFICATION = "verification"
    const val FUNCTION_USER_CONNECT_PAYPAL = "connect-paypal"
    const val FUNCTION_USER_DISCONNECT_PAYPAL = "disconnect-paypal"
    const val FUNCTION_USER_PAYMENTS_SHARE = "payments-share"

    /**
     * Example: apiUrl(7, "user", "info") gives BASE_API_URL + "v7/user/info", apiUrl(7) gives
     * BASE_API_URL + "v7" and apiUrl(null, "versions") gives BASE_API_URL + "versions".
     */
    fun apiUrl(version: Int?, vararg segments: String): String =
        BASE_API_URL + (listOfNotNull(version?.let { "v$it" }) + segments).joinToString("/")

    /**
     * Authorization header value of the token calls: the client id with an HMAC-SHA256, keyed with the client
     * secret, over the method, host, function and the params joined as they are sent (k=v&k=v, in their order).
     */
    fun signRequest(host: String, function: String, params: Map<String, String>?, method: RequestMethod): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(ZAP_AUTH_CLIENT_SECRET.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val signed = "${method.name}\n$host\n$function\n" + params.orEmpty().entries.joinToString("&") { "${it.key}=${it.value}" }
        val signature = mac.doFinal(signed.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
        return "Basic " + Base64.encodeToString("$ZAP_AUTH_CLIENT_ID:$signature".toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
