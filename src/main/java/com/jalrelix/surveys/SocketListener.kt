/*
 * Callbacks through which the socket code delivers events to screens.
 */
package com.jalrelix.surveys

import com.jalrelix.surveys.entity.SocketResponse

interface SocketListener {
    fun onSocketReceived(response: SocketResponse)
    fun onGoalUpdated()
    fun onSocketError()
}
