/*
 * Inflates the offers card with data binding and wires its controls: the offers button opens the
 * wall with WallOption.OFFERS for the current context, and the "what's this" control gets a
 * WhatsThisClickListener built from the triangle view and the offers hint. On every resume the
 * root is hidden and handed to ZapAnimationUtils.appearExpandingVertically.
 */
package com.jalrelix.surveys.ui.home.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.inbrain.sdk.model.WallOption
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.WhatsThisClickListener
import com.jalrelix.surveys.databinding.FragmentOffersBinding
import com.jalrelix.surveys.services.SurveysService
import com.jalrelix.surveys.utils.ZapAnimationUtils

class OffersFragment : Fragment() {
    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: FragmentOffersBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_offers, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cardView.setClipToOutline(false)

        binding.offersButton.setOnClickListener {
            SurveysService.openWall(requireContext(), null, WallOption.OFFERS)
        }

        binding.whatsThis.setOnClickListener(WhatsThisClickListener(
            binding.triangle, R.string.hint_offers
        ))
    }

    override fun onResume() {
        super.onResume()
        // Setting GONE first means every resume, including a return from the opened wall, starts
        // the appearance call from a hidden root.
        binding.root.visibility = View.GONE
        ZapAnimationUtils.appearExpandingVertically(binding.root)
    }
}
