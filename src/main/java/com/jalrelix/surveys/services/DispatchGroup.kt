package com.jalrelix.surveys.services

/**
 * A simple dispatch group similar to DispatchGroup available in Apple iOS
 */
internal class DispatchGroup {
    private var count = 0
    private var runnable: (() -> Unit)? = null

    @Synchronized fun enter() {
        count++
    }

    @Synchronized fun leave() {
        // Unmatched leave calls are ignored, so count never goes negative.
        if (count <= 0) {
            return
        }

        count--
        notifyGroup()
    }

    /**
     * Runs only when a later leave brings count to zero; setting it while count is already zero
     * runs nothing.
     */
    fun notify(block: () -> Unit) {
        runnable = block
    }

    private fun notifyGroup() {
        if (count == 0) {
            runnable?.invoke()
        }
    }
}
