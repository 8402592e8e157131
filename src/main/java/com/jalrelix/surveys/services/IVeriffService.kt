/*
 * Callback contract that hands an integer Veriff status to implementers.
 */
package com.jalrelix.surveys.services

interface IVeriffService {
    fun onVeriffStatusReceived(status: Int)
}
