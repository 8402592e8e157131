/*
 * Sealed root of the request states, which Loading and Error extend.
 */
package com.jalrelix.surveys.network

sealed class RequestStatus
