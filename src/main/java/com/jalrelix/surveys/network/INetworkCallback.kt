/*
 * Receives either the response text, which may be null, or the failure's Throwable.
 */
package com.jalrelix.surveys.network

interface INetworkCallback {
    fun onRequestCompleted(response: String?)
    fun onRequestError(t: Throwable)
}
