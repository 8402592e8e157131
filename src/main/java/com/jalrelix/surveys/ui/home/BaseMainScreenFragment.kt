/*
 * Lets subclasses react to data refreshes only while attached to an activity.
 */
package com.jalrelix.surveys.ui.home

import androidx.fragment.app.Fragment

abstract class BaseMainScreenFragment : Fragment() {

    fun updateView() {
        if (isAdded) {
            onDataUpdated()
        }
    }

    protected open fun onDataUpdated() = Unit
}
