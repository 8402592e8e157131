/*
 * Holds the listener list that VeriffService.handleStatus notifies; null listeners are ignored,
 * duplicates are kept, and each removal drops one occurrence.
 */
@file:JvmName("VeriffServiceKt")

package com.jalrelix.surveys.services

internal val veriffListeners = mutableListOf<IVeriffService>()

fun addVeriffListener(listener: IVeriffService?) {
    listener?.let {
        veriffListeners.add(it)
    }
}

fun removeVeriffListener(listener: IVeriffService?) {
    listener?.let {
        veriffListeners.remove(it)
    }
}
