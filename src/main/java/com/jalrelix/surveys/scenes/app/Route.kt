/*
 * Marker interface for navigation destinations; it bounds the type a Router accepts.
 */
package com.jalrelix.surveys.scenes.app

interface Route
