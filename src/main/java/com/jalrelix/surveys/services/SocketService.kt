/*
 * Opens an authenticated WebSocket, turns its text frames into an Observable, and dispatches each
 * parsed message to registered listeners and the saved user. watch reads the access token, and
 * connectSocketWith builds the socket with it as a bearer header. Each emitted frame then goes
 * through messageReceived before it reaches the subscriber. The top-level webSocket and listeners
 * are shared state, and closeWebSocket acts only after a connect has assigned webSocket.
 */
package com.jalrelix.surveys.services

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import com.jalrelix.surveys.entity.SocketResponse
import com.jalrelix.surveys.network.Zap
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.utils.AuthenticationManager
import com.jalrelix.surveys.utils.Logging
import com.jalrelix.surveys.utils.Utils
import io.reactivex.rxjava3.core.Observable
import java.io.StringReader
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each subscription to connectSocketWith overwrites this, so it holds only the most recently
 * created socket.
 */
lateinit var webSocket: WebSocket

/**
 * A copy-on-write list lets listeners be added or removed while messageReceived is iterating over
 * them.
 */
var listeners: MutableList<SocketListener> = CopyOnWriteArrayList()

/**
 * A null listener is ignored; a listener added twice is called twice for each event.
 */
fun addSocketListener(listener: SocketListener?) {
    if (listener != null) {
        listeners.add(listener)
    }
}

/**
 * remove drops only the first matching entry, so a listener added twice stays registered once.
 */
fun removeSocketListener(listener: SocketListener?) {
    if (listener != null) {
        listeners.remove(listener)
    }
}

/**
 * Observable.just reads the token once, when watch is called, so resubscribing reuses that same
 * token.
 */
fun watch(activity: Activity): Observable<String> =
    Observable.just(AuthenticationManager.getAccessTokenNonException(activity))
        .flatMap { token -> connectSocketWith(token) }
        .doOnNext { message -> messageReceived(message, activity) }

fun closeWebSocket() {
    // The isInitialized check avoids the exception a lateinit read throws before any connect.
    if (::webSocket.isInitialized) {
        webSocket.disconnect()
    }
}

/**
 * Each subscription creates a new socket with a 5000 ms timeout, attaches callbacks and connects
 * in the background, emitting non-empty text frames.
 */
internal fun connectSocketWith(token: String): Observable<String> {

    return Observable.create {
        webSocket = WebSocketFactory().createSocket(Zap.BASE_SOCKET_URL_V8, 5000)
        // Disposing the subscription disconnects its own socket, even once a newer one is in webSocket.
        webSocket.let { socket -> it.setCancellable { socket.disconnect() } }
        webSocket.addListener(object : WebSocketAdapter() {
            override fun onConnected(
                websocket: WebSocket?,
                headers: MutableMap<String, MutableList<String>>?
            ) {
                super.onConnected(websocket, headers)
                Logging.debugLog("Zap Socket Connected")
            }

            override fun onDisconnected(
                websocket: WebSocket?,
                serverCloseFrame: WebSocketFrame?,
                clientCloseFrame: WebSocketFrame?,
                closedByServer: Boolean
            ) {
                // Any disconnect completes the stream; a failed connection ends it with its error,
                // other socket errors below are only logged and never reach the subscriber.
                it.onComplete()
                Logging.debugLog("Zap Socket Disconnected")
            }

            override fun onConnectError(websocket: WebSocket?, exception: WebSocketException) {
                super.onConnectError(websocket, exception)
                it.tryOnError(exception)
            }

            override fun onError(websocket: WebSocket?, cause: WebSocketException?) {
                super.onError(websocket, cause)
                Logging.debugLog("Zap Socket Error: $cause", logLevel = Logging.LogLevel.ERROR)
            }

            override fun onTextMessage(websocket: WebSocket?, text: String?) {
                super.onTextMessage(websocket, text)
                // Null or empty frames are dropped before logging and emission.
                if (text.isNullOrEmpty()) return
                Logging.debugLog("Zap Socket onTextMessage: $text")
                it.onNext(text)
            }
        })

        // The header is added before connectAsynchronously so it goes with the opening handshake.
        webSocket.addHeader("Authorization", "Bearer $token")
        webSocket.connectAsynchronously()
    }
}

/**
 * Parses leniently with a new Gson per message; types matching no branch are ignored, and any
 * exception is logged and swallowed so one bad frame never ends the stream.
 */
private fun messageReceived(message: String, activity: Activity) {
    try {
        val gson = Gson()
        val reader = JsonReader(StringReader(message))
        reader.isLenient = true
        val response = gson.fromJson<SocketResponse>(reader, SocketResponse::class.java)
        Logging.debugLog("Zap Socket event occurred: ${response.messageType}")
        when (response.messageType) {
            SocketResponse.MESSAGE_TYPE_PROFILE_UPDATED -> {
                // Listeners receive only a signal with no payload, and only when the message
                // carries a user or goals.
                if (response.user != null || response.goals != null) {
                    for (listener in listeners) {
                        listener.onGoalUpdated()
                    }
                }
            }
            SocketResponse.MESSAGE_TYPE_EARNED_FROM_SURVEY -> Logging.debugLog("Earned from survey")
            SocketResponse.MESSAGE_TYPE_DAILY_SURVEY_CLAIMED -> {
                val savedUser = Utils.getSavedUser(activity)
                // Nothing happens unless both a saved user and a user in the message exist; then
                // only balance, dailySurveyClaimed and lastDaily change.
                if (savedUser != null && response.user != null) {
                    savedUser.balance = response.user!!.balance
                    savedUser.dailySurveyClaimed = response.user!!.dailySurveyClaimed
                    // Stored in seconds
                    savedUser.lastDaily = System.currentTimeMillis() / 1000L
                    // updateUserInfo runs only for a MainActivity, but listeners are notified in
                    // either case.
                    if (activity is MainActivity) {
                        Utils.updateUserInfo(activity, savedUser, activity)
                    }
                    for (listener in listeners) {
                        listener.onGoalUpdated()
                    }
                }
            }
            SocketResponse.MESSAGE_TYPE_DYNAMIC_SALE_STARTED -> Logging.debugLog("Dynamic currency sale started!")
        }
    } catch (e: Exception) {
        Logging.debugLog("Zap Socket response parse error: $e", logLevel = Logging.LogLevel.ERROR)
    }
}
