/*
 * Hosts the elite rewards screen, which is a horizontal, snapping list of tier cards with a page
 * indicator and a hint button. On every onResume and every onDataUpdated it starts
 * GetEliteRewardsAsync on the thread-pool executor, with this fragment as the callback.
 * onRequestCompleted parses the "data" array into EliteTier objects and refills the adapter's
 * list. It then works out the current tier, binds the cards again and scrolls to the current card.
 */
package com.jalrelix.surveys.ui.rewards

import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.WhatsThisClickListener
import com.jalrelix.surveys.custom.zap_page_control.StartSnapHelper
import com.jalrelix.surveys.databinding.FragmentZapEliteRewardsBinding
import com.jalrelix.surveys.entity.EliteTier
import com.jalrelix.surveys.network.GetEliteRewardsAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.ui.home.BaseMainScreenFragment
import org.json.JSONArray
import org.json.JSONObject

class ZapEliteRewardsFragment : BaseMainScreenFragment(), INetworkCallback {

    /**
     * Created in initRecyclerView and kept so that onRequestCompleted refills this same instance.
     */
    private lateinit var adapter: ZapEliteRewardsAdapter
    private lateinit var binding: FragmentZapEliteRewardsBinding

    companion object {
        private const val TAG = "ZapEliteRewardsFragment"

        @JvmStatic
        fun newInstance() = ZapEliteRewardsFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_zap_elite_rewards, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView(binding.recyclerView)
        binding.whatsThis.setOnClickListener(
            WhatsThisClickListener(
                view.findViewById<ImageView>(R.id.triangle),
                R.string.hint_zap_elite_rewards
            )
        )
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        adapter = ZapEliteRewardsAdapter()
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        val snapHelper = StartSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        binding.pageIndicator.attachToRecyclerView(recyclerView)
    }

    /**
     * Reloads on every resume, so coming back to the screen fetches fresh progress.
     */
    override fun onResume() {
        super.onResume()
        loadEliteRewardsProgress()
    }

    private fun loadEliteRewardsProgress() {
        // Skipped when the fragment is not attached, because requireActivity would throw then.
        if (!isAdded) {
            return
        }
        GetEliteRewardsAsync(requireActivity(), this)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun onRequestCompleted(response: String?) {
        // Drops responses that arrive after the fragment has detached, and drops null or empty
        // bodies.
        if (!isAdded || TextUtils.isEmpty(response)) {
            return
        }
        val json = JSONObject(response!!)
        // A missing "data" key or a value that is not an array leaves the current list and cards
        // as they are.
        if (json.has("data") && json.get("data") is JSONArray) {
            val eliteTiers = JSONArray(json.get("data").toString())
            // Cleared before refilling, so a repeated load replaces the tiers instead of appending
            // to them.
            adapter.allEliteTiers.clear()
            for (i in 0 until eliteTiers.length()) {
                val tier = Gson().fromJson(eliteTiers.get(i).toString(), EliteTier::class.java)
                adapter.allEliteTiers.add(tier)
                // The current tier is the first unmet tier whose previous tier is met, or the
                // first tier if it is unmet. With progress/goal of 5/5, 12/10, 3/20 and 0/40, the
                // third tier is current. If every tier is met, currentTier keeps its earlier
                // value.
                val previousTier = if (i >= 1) adapter.allEliteTiers[i - 1] else null
                if (tier.progress < tier.surveyCount && (previousTier == null || previousTier.progress >= previousTier.surveyCount)) {
                    adapter.currentTier = tier.tier
                }
            }
            // Exceptions from the rebind or the scroll are swallowed, so the refilled list stays
            // in place either way.
            try {
                adapter.notifyItemRangeChanged(0, adapter.allEliteTiers.size)
                if (adapter.currentTier > 0)
                    // Assumes tier n sits at position n-1; when currentTier is 0 there is no
                    // scroll.
                    binding.recyclerView.smoothScrollToPosition(adapter.currentTier - 1)
            } catch (ignore: Exception) {
            }
        }
    }

    override fun onRequestError(t: Throwable) {
        System.out.print(t)
    }

    /**
     * A data-change notice triggers the same reload as onResume.
     */
    override fun onDataUpdated() {
        loadEliteRewardsProgress()
    }
}
