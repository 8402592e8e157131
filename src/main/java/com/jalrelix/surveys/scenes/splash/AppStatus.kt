/*
 * Three update states of the installed build, from current to unsupported.
 */
package com.jalrelix.surveys.scenes.splash

enum class AppStatus{
    ACTUAL,
    DEPRECATED,
    UNSUPPORTED
}
