/*
 * Exception with no message or cause; its type alone signals the failure.
 */
package com.jalrelix.surveys.network.exception

class EmailAuthException : Exception()
