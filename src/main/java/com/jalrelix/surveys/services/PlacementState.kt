package com.jalrelix.surveys.services

import com.inbrain.sdk.model.Survey

/**
 * Represents the current state of a placement's surveys
 */
sealed class PlacementState {
    /**
     * Initial state - survey load is not requested yet
     */
    object None : PlacementState()

    /**
     * Surveys are currently being loaded
     */
    object Loading : PlacementState()

    /**
     * Surveys have been loaded
     * @param surveys List of loaded surveys (may be empty or null)
     */
    data class Loaded(val surveys: List<Survey>?) : PlacementState()

    /**
     * False unless loaded with at least one survey; a null or empty list counts as none.
     */
    val hasSurveys: Boolean
        get() = when (this) {
            is None -> false
            is Loading -> false
            is Loaded -> !surveys.isNullOrEmpty()
        }
}
