/*
 * The success case of RequestStatus, which carries the raw response text.
 */
package com.jalrelix.surveys.network

data class Success(val response: String) : RequestStatus()
