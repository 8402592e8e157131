/*
 * Exception with no message, identified only by its type when caught.
 */
package com.jalrelix.surveys.network.exception

class InvalidRefreshTokenException : Exception()
