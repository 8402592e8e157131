/*
 * Shows the elite reward tiers as cards in a RecyclerView, one card per position, using the shared
 * allEliteTiers list and currentTier that the owning screen fills before it calls notify. Each
 * position has its own view type equal to its index, so onCreateViewHolder passes that index to
 * TierViewHolder, which reads the list entry at that index when it is bound. updateView styles
 * each card by its tier number. Tiers above currentTier get a lock icon, only the current tier
 * gets a coloured border, each tier gets its own colours and icons, and the progress bar is capped
 * at the survey goal.
 */
package com.jalrelix.surveys.ui.rewards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalrelix.surveys.R
import com.jalrelix.surveys.databinding.CardEliteTierBinding
import com.jalrelix.surveys.entity.EliteTier

class ZapEliteRewardsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Tier numbers that updateView matches against EliteTier.tier; STATE_NON_TIER equals the
     * starting value of currentTier.
     */
    companion object {
        const val STATE_NON_TIER = 0
        const val STATE_SILVER_TIER = 1
        const val STATE_GOLD_TIER = 2
        const val STATE_PLATINUM_TIER = 3
        const val STATE_DIAMOND_TIER = 4
    }

    /**
     * The tier the user is working toward; a tier with a higher number shows the lock icon, and
     * only the tier equal to it gets the coloured border, so at 0 every tier numbered 1 or more is
     * locked.
     */
    var currentTier: Int = 0
    /**
     * The fragment fills this in response order, and card i reads element i, so the list order
     * decides which tier appears on which card.
     */
    var allEliteTiers: MutableList<EliteTier> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CardEliteTierBinding.inflate(inflater, parent, false)
        // viewType carries the adapter position (see getItemViewType), so the holder stores its
        // index once here.
        return TierViewHolder(binding, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reset on each bind so the card's drawing is not clipped to the item's outline.
        holder.itemView.clipToOutline = false
        when (holder) {
            is TierViewHolder -> {
                holder.updateView()
            }
        }
    }

    /**
     * Fixed at four cards whatever the size of allEliteTiers; updateView returns early while the
     * list is still empty.
     */
    override fun getItemCount() = 4

    /**
     * Returning the position gives every card its own view type, so a holder is only reused for
     * the same position and the pos captured at creation stays correct.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class TierViewHolder(
        private val binding: CardEliteTierBinding,
        private val pos: Int
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context: Context = binding.root.context

        fun updateView() {
            // A card bound before the first response keeps its inflated look until the fragment's
            // notifyItemRangeChanged binds it again.
            if (allEliteTiers.isEmpty()) {
                return
            }
            val tier = allEliteTiers[pos]
            // Locked when the tier number is above currentTier; with currentTier 2, platinum (3)
            // and diamond (4) are locked while silver and gold are open.
            val isTierLocked = allEliteTiers[pos].tier > currentTier
            // Cleared first because the branches below set a border only for the current tier, so
            // a reused card would otherwise keep a border from an earlier currentTier.
            binding.tierBody.background = null
            binding.lockedIcon.visibility = if (isTierLocked) View.VISIBLE else View.GONE

            binding.tierSubtitle.text = context.getString(R.string.elite_tier_subtitle, tier.surveyCount, tier.days)
            // "%d%%" prints the whole-number percentage followed by a literal percent sign, so 15
            // becomes "15%".
            binding.percentageText.text = String.format("%d%%", tier.percentage)
            binding.tierGoalDesc.text = context.getString(R.string.elite_tier_goal_description, tier.surveyCount, tier.days)
            // The next-tier icon shows only while the goal is unmet; the diamond branch hides it
            // in every case.
            binding.nextTierIcon.visibility = if (tier.progress < tier.surveyCount) View.VISIBLE else View.GONE

            var title = ""

            // Each branch sets the tier's title, colours and icons; a tier number outside 1 to 4
            // matches no branch, which leaves the title empty and the inflated styling in place.
            when (tier.tier) {
                STATE_SILVER_TIER -> {
                    if (tier.tier == currentTier)
                        binding.tierBody.setBackgroundResource(R.drawable.elite_silver_card_border)
                    title = context.getString(R.string.elite_silver)
                    binding.tierCircularProgress.progressBarColor = ContextCompat.getColor(context, R.color.coolGrey)
                    binding.tierIcon.setImageResource(R.drawable.ic_elite_silver)
                    binding.nextTierIcon.setImageResource(R.drawable.ic_elite_gold)
                    binding.tierHeader.setBackgroundResource(R.drawable.elite_tier_header_silver)
                    binding.tierProgress.tintColor = ContextCompat.getColorStateList(context, R.color.coolGrey)
                }
                STATE_GOLD_TIER -> {
                    if (tier.tier == currentTier)
                        binding.tierBody.setBackgroundResource(R.drawable.elite_gold_card_border)
                    title = context.getString(R.string.elite_gold)
                    binding.tierCircularProgress.progressBarColor = ContextCompat.getColor(context, R.color.macaroniAndCheese)
                    binding.tierIcon.setImageResource(R.drawable.ic_elite_gold)
                    binding.nextTierIcon.setImageResource(R.drawable.ic_elite_platinum)
                    binding.tierHeader.setBackgroundResource(R.drawable.elite_tier_header_gold)
                    binding.tierProgress.tintColor = ContextCompat.getColorStateList(context, R.color.macaroniAndCheese)
                }
                STATE_PLATINUM_TIER -> {
                    if (tier.tier == currentTier)
                        binding.tierBody.setBackgroundResource(R.drawable.elite_platinum_card_border)
                    title = context.getString(R.string.elite_platinum)
                    binding.tierCircularProgress.progressBarColor = ContextCompat.getColor(context, R.color.dirtyBlue)
                    binding.tierIcon.setImageResource(R.drawable.ic_elite_platinum)
                    binding.nextTierIcon.setImageResource(R.drawable.ic_elite_diamond)
                    binding.tierHeader.setBackgroundResource(R.drawable.elite_tier_header_platinum)
                    binding.tierProgress.tintColor = ContextCompat.getColorStateList(context, R.color.dirtyBlue)
                }
                STATE_DIAMOND_TIER -> {
                    if (tier.tier == currentTier)
                        binding.tierBody.setBackgroundResource(R.drawable.elite_diamond_card_border)
                    title = context.getString(R.string.elite_diamond)
                    binding.tierCircularProgress.progressBarColor = ContextCompat.getColor(context, R.color.seafoamBlue)
                    binding.tierIcon.setImageResource(R.drawable.ic_elite_diamond)
                    // Diamond has no next tier to show, so this overrides the visibility set
                    // above.
                    binding.nextTierIcon.visibility = View.GONE
                    binding.tierHeader.setBackgroundResource(R.drawable.elite_tier_header_diamond)
                    binding.tierProgress.tintColor = ContextCompat.getColorStateList(context, R.color.seafoamBlue)
                }
            }

            // Progress is clamped to the goal: with surveyCount 10 and progress 14 the bar shows
            // 10 of 10, and once progress reaches the goal the bubble and max label are hidden.
            binding.tierProgress.max = tier.surveyCount.toFloat()
            binding.tierProgress.progress = (if (tier.progress < tier.surveyCount) tier.progress else tier.surveyCount).toFloat()
            binding.tierProgress.bubbleHidden = tier.progress >= tier.surveyCount
            binding.tierProgress.maxLabelHidden = tier.progress >= tier.surveyCount
            // Asks for a new layout pass because the bubble and label visibility may have just
            // changed.
            binding.tierProgress.requestLayout()
            binding.tierTitle.text = title
            // The goal title reuses the tier title, so it is also empty for an unmatched tier
            // number.
            binding.tierGoalTitle.text = context.getString(R.string.elite_tier_goal_title, title)
        }
    }
}
