/*
 * Opens an authenticated web socket, turns its text frames into an Observable stream of strings,
 * and parses each one into a SocketResponse that is sent to the registered listeners. watch gets
 * the token, connectSocketWith opens a socket and stores it in webSocket, and messageReceived
 * routes each parsed message by its type. The listeners list and webSocket are top-level state
 * that every subscription shares. Socket errors go only to listeners and do not end the stream; a
 * disconnect completes it.
 */
package com.jalrelix.surveys

import android.app.Activity
import android.util.Log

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
import com.jalrelix.surveys.utils.Utils

import io.reactivex.rxjava3.core.Observable

import java.io.StringReader

const val TAG = "ZapSocket"

/**
 * Holds only the most recently created socket and stays uninitialized until the first
 * subscription.
 */
lateinit var webSocket: WebSocket

/**
 * Adding the same listener twice makes it receive every event twice, because add does not check
 * for duplicates.
 */
var listeners = mutableListOf<SocketListener>()

/**
 * A null listener is ignored here and in removeSocketListener.
 */
fun addSocketListener(socketListener: SocketListener?) {
    socketListener?.let {
        listeners.add(it)
    }
}

fun removeSocketListener(socketListener: SocketListener?) {
    socketListener?.let {
        listeners.remove(it)
    }
}

/**
 * Observable.just evaluates the token when watch is called, so every subscription to this
 * Observable reuses that same token.
 */
fun watch(activity: Activity): Observable<String> {
    return Observable.just(AuthenticationManager.getAccessTokenNonException(activity))
        .flatMap { token: String ->
            connectSocketWith(token)
        }
        .doOnNext { message: String ->
            messageReceived(message, activity)
        }
}

/**
 * Disconnects only the latest socket; an earlier subscription's socket stays open until that
 * subscription is disposed.
 */
fun closeWebSocket() {
    if (::webSocket.isInitialized) {
        webSocket.disconnect()
    }
}

private fun connectSocketWith(token: String): Observable<String> {
    return Observable.create<String> { subscriber ->
        webSocket =
            WebSocketFactory().createSocket(Zap.BASE_SOCKET_URL_V8, 5000)
        // Disposing the subscription disconnects its own socket, even once a newer one is in webSocket.
        webSocket.let { socket -> subscriber.setCancellable { socket.disconnect() } }
        webSocket.addListener(object : WebSocketAdapter() {
            override fun onConnected(
                websocket: WebSocket?,
                headers: Map<String, List<String>>?
            ) {
                super.onConnected(websocket, headers)
                Log.d(TAG, "Zap Socket Connected")
            }

            override fun onDisconnected(
                websocket: WebSocket?,
                serverCloseFrame: WebSocketFrame?,
                clientCloseFrame: WebSocketFrame?,
                closedByServer: Boolean
            ) {
                // Completes the stream whether the server or the client closed the connection.
                subscriber.onComplete()
                Log.d(TAG, "Zap Socket Disconnected")
            }

            // The error is not passed to the subscriber, so the stream keeps running until a
            // disconnect.
            override fun onError(websocket: WebSocket?, cause: WebSocketException?) {
                super.onError(websocket, cause)
                Log.e(TAG, "Error: $cause")
                listeners.forEach {
                    it.onSocketError()
                }
            }

            override fun onTextMessage(websocket: WebSocket?, text: String?) {
                super.onTextMessage(websocket, text)
                // Null or empty frames are dropped rather than emitted.
                if (!text.isNullOrEmpty()) {
                    Log.d(TAG, "onTextMessage: $text")
                    subscriber.onNext(text)
                }
            }
        })

        // The header must be added before connecting because it is sent with the opening
        // handshake.
        webSocket.addHeader("Authorization", "Bearer $token")
        webSocket.connectAsynchronously()
    }
}

/**
 * Any exception, such as malformed JSON, is caught and logged, so a bad message never breaks the
 * stream and still reaches downstream subscribers.
 */
private fun messageReceived(message: String?, activity: Activity) {
    try {
        val gson = Gson()
        val reader = JsonReader(StringReader(message))
        reader.isLenient = true
        val response =
            gson.fromJson<SocketResponse>(reader, SocketResponse::class.java)
        Log.d(TAG, "Socket event occurred: " + response.messageType)

        // Types 8, 9 and MESSAGE_TYPE_EARNED_FROM_SURVEY are handled the same way: a message with
        // neither user nor goals is dropped. Types that match no branch are ignored.
        when (response.messageType) {
            8, 9 -> {
                if (response.user == null && response.goals == null) {
                    return
                }

                listeners.forEach {
                    it.onSocketReceived(response)
                }
            }

            SocketResponse.MESSAGE_TYPE_EARNED_FROM_SURVEY -> {
                if (response.user == null && response.goals == null) {
                    return
                }

                listeners.forEach {
                    it.onSocketReceived(response)
                }
            }

            SocketResponse.MESSAGE_TYPE_PROFILE_UPDATED -> {
                if (response.user == null && response.goals == null) {
                    return
                }

                // Each listener gets onSocketReceived and then onGoalUpdated before the next
                // listener is called.
                listeners.forEach {
                    it.onSocketReceived(response)
                    it.onGoalUpdated()
                }
            }

            SocketResponse.MESSAGE_TYPE_DYNAMIC_SALE_STARTED -> {
                Log.d(TAG, "Dynamic currency sale started!")
            }

            // Copies balance and dailySurveyClaimed onto the saved user and stamps lastDaily in
            // seconds, for example 12345678 ms becomes 12345. Nothing happens if there is no saved
            // user or the message has no user. The user is persisted only from MainActivity, but
            // listeners are notified either way.
            SocketResponse.MESSAGE_TYPE_DAILY_SURVEY_CLAIMED -> {
                val savedUser = Utils.getSavedUser(activity)
                if (savedUser != null && response.user != null) {
                    savedUser.balance = response.user!!.balance
                    savedUser.dailySurveyClaimed = response.user!!.dailySurveyClaimed
                    savedUser.lastDaily = System.currentTimeMillis() / 1000

                    if (activity is MainActivity) {
                        Utils.updateUserInfo(
                            activity,
                            savedUser,
                            activity
                        )
                    }

                    listeners.forEach {
                        it.onGoalUpdated()
                    }
                }
            }
        }
    } catch (e: Exception) {
        Log.e(TAG, e.toString())
    }
}
