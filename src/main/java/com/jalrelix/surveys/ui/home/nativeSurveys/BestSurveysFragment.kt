package com.jalrelix.surveys.ui.home.nativeSurveys

import android.os.Bundle
import android.view.View
import com.jalrelix.surveys.services.SurveysService

/**
 * The best-match page of the surveys pager.
 */
class BestSurveysFragment : PlacementStateFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSurveys(SurveysService.bestSurveys)
    }
}
