package com.jalrelix.surveys.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.inbrain.sdk.model.WallOption
import com.jalrelix.surveys.R
import com.jalrelix.surveys.databinding.FragmentZapOffersBinding
import com.jalrelix.surveys.services.SurveysService

/**
 * The Offers tab: opens the offer wall.
 */
class ZapOffersFragment : BaseMainScreenFragment() {
    private lateinit var binding: FragmentZapOffersBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_zap_offers, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnStartOffers.setOnClickListener {
            SurveysService.openWall(requireContext(), null, WallOption.OFFERS)
        }
    }
}
