/*
 * Exception that passes a possibly null message straight to Exception.
 */
package com.jalrelix.surveys.network.exception

class V7ErrorException(message: String?): Exception(message)
