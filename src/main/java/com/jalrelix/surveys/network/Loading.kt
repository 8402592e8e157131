/*
 * The single stateless RequestStatus for a request still in progress.
 */
package com.jalrelix.surveys.network

object Loading : RequestStatus()
