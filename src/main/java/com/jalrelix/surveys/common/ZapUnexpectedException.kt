package com.jalrelix.surveys.common

/**
 * Stands for any failure the screen has no dedicated message for.
 */
class ZapUnexpectedException : Exception()
