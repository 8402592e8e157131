/*
 * The failed RequestStatus, holding the Throwable the request failed with.
 */
package com.jalrelix.surveys.network

data class Error(val throwable: Throwable) : RequestStatus()
