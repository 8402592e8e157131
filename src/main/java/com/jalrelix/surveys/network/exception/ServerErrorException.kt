/*
 * Exception with an optional message; leaving it out passes null to Exception.
 */
package com.jalrelix.surveys.network.exception

class ServerErrorException(message: String? = null): Exception(message)
