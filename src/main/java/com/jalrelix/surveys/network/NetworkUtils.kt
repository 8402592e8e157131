/*
 * Performs blocking HTTP calls with HttpURLConnection and turns each status code into either a
 * string or an exception. requestServer first has prepareRequest open an instrumented connection,
 * set its method, timeouts and headers, and for POST write the query text as the body.
 * executeRequest then connects: a 2xx reply comes back as text, 401 throws UnauthorizedException,
 * codes of 400 or more on Zap.apiUrl 7 to 11 links are decoded as ErrorResponseV7, and every other
 * case goes to handleMethodSpecificError.
 */
package com.jalrelix.surveys.network

import android.content.Context
import android.widget.Toast
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.ErrorResponse
import com.jalrelix.surveys.entity.ErrorResponseV7
import com.jalrelix.surveys.entity.RequestMethod
import com.jalrelix.surveys.network.exception.InvalidRefreshTokenException
import com.jalrelix.surveys.network.exception.MigrationInProgressException
import com.jalrelix.surveys.network.exception.NoNetworkException
import com.jalrelix.surveys.network.exception.ServerErrorException
import com.jalrelix.surveys.network.exception.UnauthorizedException
import com.jalrelix.surveys.network.exception.UserLockedException
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.nio.charset.StandardCharsets

object NetworkUtils {

    /**
     * In handleMethodSpecificError a 400 means an invalid refresh token, but for POST only after
     * the error body has been checked for other causes.
     */
    private const val RESPONSE_CODE_INVALID_REFRESH_TOKEN = 400
    private const val RESPONSE_CODE_UNAUTHORIZED = 401
    /**
     * The bounds are inclusive, so any code from 200 to 299, such as 204, counts as success.
     */
    private const val RESPONSE_CODE_SUCCESS = 200
    private const val RESPONSE_CODE_SUCCESS_MAX = 299

    /**
     * A timeout of 0 sets both the connect and read timeouts to zero, which HttpURLConnection
     * treats as waiting without limit. An IOException from opening or writing the connection also
     * propagates.
     */
    @Throws(
        UnauthorizedException::class,
        InvalidRefreshTokenException::class,
        ServerErrorException::class
    )
    fun requestServer(
        link: String,
        queryParameters: String,
        headers: HashMap<String, String>?,
        method: RequestMethod,
        timeout: Int = 0
    ): String {
        return executeRequest(
            prepareRequest(link, queryParameters, headers, method, timeout),
            link,
            method
        )
    }

    /**
     * POST carries queryParameters in the body, so only other methods append them raw to the link.
     * For example, .../user plus ?clientId=abc opens .../user?clientId=abc, and the caller
     * supplies the leading ?.
     */
    private fun urlFor(link: String, queryParameters: String, method: RequestMethod): URL {
        return if (method == RequestMethod.POST) {
            URL(link)
        } else {
            URL(link + queryParameters)
        }
    }

    @Throws(IOException::class)
    private fun prepareRequest(
        link: String,
        queryParameters: String,
        headers: HashMap<String, String>?,
        method: RequestMethod,
        timeout: Int
    ): HttpURLConnection {
        val url = urlFor(link, queryParameters, method)

        // instrument wraps the connection for Firebase Performance Monitoring, and the cast
        // assumes an http or https URL.
        val urlConnection =
            FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection

        urlConnection.apply {
            connectTimeout = timeout
            readTimeout = timeout
            // method.name is the enum constant's name, so RequestMethod constants must be spelled
            // as HTTP verbs.
            requestMethod = method.name
            setRequestProperty("Accept", "application/json; charset=UTF-8")
        }

        // addRequestProperty appends, so a caller header named Accept is sent alongside the
        // default set above rather than replacing it.
        headers?.keys?.forEach { key ->
            urlConnection.addRequestProperty(key, headers[key])
        }

        if (method != RequestMethod.POST) return urlConnection

        // POST Specific
        urlConnection.doOutput = true

        // Requesting outputStream connects and needs the doOutput flag set above; the body is
        // queryParameters encoded as UTF-8.
        val wr = DataOutputStream(urlConnection.outputStream)
        BufferedWriter(OutputStreamWriter(wr, StandardCharsets.UTF_8)).apply {
            write(queryParameters)
            flush()
            close()
        }
        wr.close()

        return urlConnection
    }

    /**
     * 401 is checked before success, and the ErrorResponseV7 branch before the method-specific
     * one. As a result, a 400 on a Zap.apiUrl 7 to 11 link never reaches the
     * InvalidRefreshTokenException check.
     */
    @Throws(
        UnauthorizedException::class,
        InvalidRefreshTokenException::class,
        ServerErrorException::class
    )
    private fun executeRequest(
        urlConnection: HttpURLConnection,
        link: String,
        method: RequestMethod
    ): String {
        urlConnection.connect()

        val responseCode = urlConnection.responseCode

        if (responseCode == RESPONSE_CODE_UNAUTHORIZED) throw UnauthorizedException()

        if (responseCode in RESPONSE_CODE_SUCCESS..RESPONSE_CODE_SUCCESS_MAX) {
            val inputStream = urlConnection.inputStream
            return readStream(inputStream)
        } else if ((link.startsWith(Zap.apiUrl(7)) ||
                link.startsWith(Zap.apiUrl(8)) ||
                link.startsWith(Zap.apiUrl(9)) ||
                    link.startsWith(Zap.apiUrl(10)) ||
                    link.startsWith(Zap.apiUrl(11)))
            && responseCode >= 400
        ) {
            val errorStream = urlConnection.errorStream
            val json = readStream(errorStream)
            // Gson returns null for an empty body, which becomes a plain ServerErrorException;
            // otherwise ErrorResponseV7.handleException supplies the exception to throw.
            val response = Gson().fromJson(json, ErrorResponseV7::class.java) ?: throw ServerErrorException()
            throw response.handleException()
        }

        return handleMethodSpecificError(urlConnection, method)
    }

    /**
     * Throws on every path; the String return type only lets executeRequest return the call. POST
     * bodies are checked in order: migration in progress, user locked, handleIfInvalidGrant, then
     * status 400, and finally a ServerErrorException with the description.
     */
    @Throws(InvalidRefreshTokenException::class, ServerErrorException::class)
    private fun handleMethodSpecificError(
        urlConnection: HttpURLConnection,
        method: RequestMethod
    ): String {
        return when (method) {
            RequestMethod.POST -> {
                val errorStream = urlConnection.errorStream
                val json = readStream(errorStream)
                val response = Gson().fromJson(json, ErrorResponse::class.java)
                    ?: throw ServerErrorException()
                if (response.isInMigration()) {
                    throw MigrationInProgressException.fromRaw(response.getData()?.getStatus())
                }
                if (response.isUserLocked()) {
                    throw UserLockedException.fromReason(response.getErrorDescription())
                }
                response.handleIfInvalidGrant()
                // Otherwise fall through to the default refresh token check
                if (urlConnection.responseCode == RESPONSE_CODE_INVALID_REFRESH_TOKEN) {
                    throw InvalidRefreshTokenException()
                } else {
                    throw ServerErrorException(response.getErrDescription())
                }
            }

            else -> {
                // Outside POST the status alone decides: 400 throws without reading the body, and
                // any other code puts the raw error text in ServerErrorException.
                if (urlConnection.responseCode == RESPONSE_CODE_INVALID_REFRESH_TOKEN) {
                    throw InvalidRefreshTokenException()
                } else {
                    val errorStream = urlConnection.errorStream
                    val json = readStream(errorStream)
                    throw ServerErrorException(json)
                }
            }
        }
    }

    /**
     * Copies the stream in 4096-byte chunks, so a 10000-byte body is read as 4096, 4096 and 1808,
     * then decodes it with the platform default charset. An empty stream gives an empty string.
     */
    @Throws(IOException::class)
    private fun readStream(inputStream: InputStream): String {
        val buffer = ByteArray(4096)

        val outputStream = ByteArrayOutputStream()

        var hasResult = false

        // Closed however the reading ends, an empty body or an IOException included.
        inputStream.use {
            while (true) {
                val read = inputStream.read(buffer)
                if (read <= 0) break
                outputStream.write(buffer, 0, read)
                hasResult = true
            }
        }

        return if (hasResult) {
            // Getting result from outputStream
            val result = outputStream.toString()
            try {
                inputStream.close()
                outputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            result
        } else ""
    }

    /**
     * Returns true only after showing the connectivity toast, which needs a NoNetworkException and
     * a non-null context; otherwise nothing is shown and it returns false.
     */
    fun handleNetworkError(context: Context?, t: Throwable): Boolean {
        if (t !is NoNetworkException) return false
        if (context == null) return false
        Toast.makeText(context, R.string.error_network_connectivity, Toast.LENGTH_LONG).show()
        return true
    }

    /**
     * Takes the host as java.net.URI parses it; an unparseable URL is logged and gives an empty
     * string.
     */
    fun getHost(url: String): String = try {
        URI(url).host
    } catch (e: URISyntaxException) {
        e.printStackTrace()
        ""
    }

    /**
     * Joins entries as key=value pairs separated by &, without URL-encoding or a leading ?, in
     * HashMap iteration order, for example type=a&id=3. An empty map gives an empty string.
     */
    fun formatToQueryParams(params: HashMap<String, String>): String {
        val sb = StringBuilder()
        params.keys.forEach {
            val value = params[it]
            if (sb.isNotEmpty()) sb.append("&")
            sb.append(it).append("=").append(value)
        }
        return sb.toString()
    }
}
