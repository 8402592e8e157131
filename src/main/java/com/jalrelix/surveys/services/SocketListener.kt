/*
 * Goal-update listener whose default does nothing, so implementers override only what they need.
 */
package com.jalrelix.surveys.services

interface SocketListener {

    fun onGoalUpdated() {}
}
