/*
 * Lets the user pick survey interests as checkable chips and save them, then swaps the picker for
 * a list of matching surveys. Chips are built once per view from parallel resource arrays and
 * pre-checked from the saved user's categories. The chip group shows either every chip or only its
 * first rows, with checked chips sorted to the front. Pressing continue sends the selected
 * categories in the background, then asks SurveysService for fresh interest surveys. The fragment
 * observes those surveys and hands each state to a child PlacementStateFragment, which shows the
 * list or its empty state.
 */
package com.jalrelix.surveys.ui.home.nativeSurveys

import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.chip.Chip
import com.inbrain.sdk.model.SurveyCategory
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.particle.ParticleSystem
import com.jalrelix.surveys.custom.particle.modifiers.ScaleModifier
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton
import com.jalrelix.surveys.databinding.FragmentInterestsBinding
import com.jalrelix.surveys.entity.ZapSurveyCategory
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.network.SaveInterestsAsync
import com.jalrelix.surveys.services.PlacementState
import com.jalrelix.surveys.services.SurveysService
import com.jalrelix.surveys.ui.home.BaseMainScreenFragment
import com.jalrelix.surveys.utils.Utils

class InterestsFragment : BaseMainScreenFragment(), CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {

    /**
     * Child fragment hosted in R.id.fragmentPlacementState; its survey list and empty-state view
     * are shown or hidden from here.
     */
    private lateinit var placementStateFragment: PlacementStateFragment
    /**
     * Summary text whose clickable span reopens the interest picker; built in onViewCreated and
     * reused by initVisibility.
     */
    private lateinit var surveysSummary: SpannableString

    private lateinit var mChipTexts: List<String>
    /**
     * Every built chip, attached or not; showAll reorders it so checked chips come first.
     */
    private val mChips: MutableList<Chip> = mutableListOf()
    /**
     * Currently checked chips, kept in step with onCheckedChanged; its size drives the continue
     * button's text and enabled state.
     */
    private val mSelectedChips: MutableList<Chip> = mutableListOf()
    /**
     * Icon and background resource ids, indexed by the same position as the entries of
     * R.array.interests.
     */
    private var mChipIcons: MutableList<Int> = mutableListOf()
    private var mChipBackgrounds: MutableList<Int> = mutableListOf()

    private lateinit var binding: FragmentInterestsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_interests,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // commitNow runs the transaction synchronously, so findFragmentById below already finds
        // the child fragment.
        val tx = childFragmentManager.beginTransaction()
        tx.replace(R.id.fragmentPlacementState, PlacementStateFragment::class.java, null)
            .commitNow()
        placementStateFragment =
            childFragmentManager.findFragmentById(R.id.fragmentPlacementState) as PlacementStateFragment

        // Points the expand/collapse arrow up when every chip is in the group and down when some
        // are hidden.
        binding.chipGroup.setOnHierarchyChangeListener(object :
            ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                if (binding.chipGroup.childCount >= mChips.size) {
                    binding.moreButton.setImageResource(R.drawable.ic_arrow_up)
                } else {
                    binding.moreButton.setImageResource(R.drawable.ic_arrow_down)
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                if (binding.chipGroup.childCount >= mChips.size) {
                    binding.moreButton.setImageResource(R.drawable.ic_arrow_up)
                } else {
                    binding.moreButton.setImageResource(R.drawable.ic_arrow_down)
                }
            }
        })

        binding.chipGroup.layoutTransition.setAnimateParentHierarchy(false)
        binding.moreButton.setOnClickListener {
            // A child count equal to mChips.size means the group is fully expanded, so the button
            // collapses it; otherwise it expands.
            if (binding.chipGroup.childCount == mChips.size) {
                showMinimum()
            } else {
                showAll()
            }
        }

        binding.continueButton.setOnClickListener {
            // The button is enabled only with at least MIN_CHIP_ROWS chips selected, but a click
            // with none selected still does nothing here.
            if (mSelectedChips.isNotEmpty()) {
                binding.continueButton.startAnimation()
                // Each chip's tag is its ZapSurveyCategory; each one may map to several inBrain
                // categories, and only their ids are sent.
                val inbrainCategories = mSelectedChips
                    .flatMap {
                        val zapCategory = it.tag as ZapSurveyCategory
                        Utils.getInBrainCategoriesFor(zapCategory)
                    }
                    .map { it.id }
                    .toMutableList()
                val saveInterestsAsync =
                    SaveInterestsAsync(
                        activity,
                        inbrainCategories,
                        object : INetworkCallback {
                            override fun onRequestCompleted(result: String?) {
                                // The request finishes after the user may have left, so callbacks
                                // stop once the fragment is detached.
                                if (!isAdded) return
                                // A null or empty response counts as failure: the button shakes
                                // and stays on the picker.
                                if (result.isNullOrEmpty()) {
                                    binding.continueButton.stopAnimation(
                                        TransitionButton.StopAnimationStyle.SHAKE,
                                        null
                                    )
                                } else {
                                    // On success the returned user data is stored and interest
                                    // surveys are fetched again; the observer below then hides the
                                    // picker.
                                    binding.continueButton.refresh()
                                    Utils.updateUserInfoSilently(context, result)
                                    SurveysService.fetchInterestSurveys(requireContext(), true)
                                }
                            }

                            override fun onRequestError(throwable: Throwable) {
                                if (!isAdded) return
                                activity?.runOnUiThread {
                                    binding.continueButton.stopAnimation(
                                        TransitionButton.StopAnimationStyle.SHAKE,
                                        null
                                    )
                                }
                            }
                        })
                saveInterestsAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        }

        prepareChips()
        showMinimum()
        // Tapping the span sends the user back to the picker, hiding the child fragment's list and
        // empty state.
        surveysSummary = SpannableString(getString(R.string.interests_surveys_summary_2))
        val clickableIntro = object : ClickableSpan() {
            override fun onClick(v: View) {
                binding.sectionSubtitle.setText(R.string.interests_surveys_summary_1)
                binding.interestsSelector.visibility = View.VISIBLE
                placementStateFragment.surveysRecyclerView.visibility = View.GONE
                placementStateFragment.emptyStateView.visibility = View.GONE
                showMinimum()
            }

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.isUnderlineText = true
            }
        }

        surveysSummary.setSpan(clickableIntro, 44, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.sectionSubtitle.movementMethod = LinkMovementMethod.getInstance()

        // With no saved user, or one with no categories, nothing changes and the picker stays
        // visible.
        SurveysService.interestSurveys.observe(viewLifecycleOwner) { state ->
            val user = Utils.getSavedUser(context)
            when {
                user == null -> {}
                user.surveyCategories.isNullOrEmpty() -> {}
                else -> {
                    // Once categories exist, every state goes to the child fragment, and the
                    // picker is hidden.
                    placementStateFragment.handlePlacementState(state)
                    binding.interestsSelector.visibility = View.GONE
                    when (state) {
                        is PlacementState.Loaded -> {
                            binding.sectionSubtitle.setText(surveysSummary)
                            // A Loaded state also resets the continue button if its save animation
                            // is still running.
                            if (binding.continueButton.isNotIdle) {
                                binding.continueButton.refresh()
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        binding.root.requestLayout()
    }

    override fun onPause() {
        super.onPause()

        // Resets the picker and list visibility from the saved user's categories.
        initVisibility()
    }

    private fun initVisibility(){
        val user = Utils.getSavedUser(context)
        when {
            user?.surveyCategories.isNullOrEmpty() -> {
                binding.sectionSubtitle.setText(R.string.interests_surveys_summary_1)
                binding.interestsSelector.visibility = View.VISIBLE
                placementStateFragment.surveysRecyclerView.visibility = View.GONE
            }
            else -> {
                binding.sectionSubtitle.setText(surveysSummary)
                binding.interestsSelector.visibility = View.GONE
                placementStateFragment.surveysRecyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fires particle bursts from the chip's icon, but only when the click left the chip checked.
     */
    override fun onClick(view: View?) {
        // Get the Chip view itself
        val chip = view as Chip

        // If the chip is not checked, ignore onClick event
        if (!chip.isChecked) return

        ParticleSystem(
            activity,
            9,
            chip.chipIcon,
            1200
        )
            .setSpeedModuleAndAngleRange(0.06f, 0.06f, 0, 360)
            .setFadeOut(1000)
            .addModifier(ScaleModifier(0.1f, 1.2f, 0, 1200))
            .oneShot(chip, 9)
        // A second burst with a slower speed, a shifted angle range and a smaller scale,
        // overlapping the first.
        ParticleSystem(
            activity,
            9,
            chip.chipIcon,
            1200
        )
            .setSpeedModuleAndAngleRange(0.04f, 0.04f, 20, 380)
            .setFadeOut(1000)
            .addModifier(ScaleModifier(0.05f, 1.0f, 0, 1200))
            .oneShot(chip, 9)
    }

    /**
     * Label example: checking a second chip shows R.string.select_1_more_interest and keeps the
     * button disabled, since 2 is below MIN_CHIP_ROWS.
     */
    override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            mSelectedChips.add(view as Chip)
        } else {
            mSelectedChips.remove(view as Chip)
        }
        if (binding.continueButton.visibility != View.VISIBLE && mSelectedChips.size > 0) {
            binding.continueButton.visibility = View.VISIBLE
        }
        when (mSelectedChips.size) {
            0 -> {
                binding.continueButton.setText(R.string.select_3_more_interests)
            }
            1 -> {
                binding.continueButton.setText(R.string.select_2_more_interests)
            }
            2 -> {
                binding.continueButton.setText(R.string.select_1_more_interest)
            }
            else -> {
                binding.continueButton.setText(R.string.text_continue)
            }
        }
        binding.continueButton.isEnabled = mSelectedChips.size >= MIN_CHIP_ROWS
    }

    /**
     * Builds one chip per non-empty entry of R.array.interests; with no saved user it returns
     * before any chip is made, so the group stays empty.
     */
    private fun prepareChips() {
        // A recreated view builds its chips again, so those of the old view are dropped.
        mChipIcons.clear()
        mChipBackgrounds.clear()
        mChips.clear()
        mSelectedChips.clear()
        val icons = resources.obtainTypedArray(R.array.interest_icons)
        for (i in 0 until icons.length()) {
            mChipIcons.add(icons.getResourceId(i, 0))
        }
        icons.recycle()

        val backgrounds = resources.obtainTypedArray(R.array.interest_chip_backgrounds)
        for (i in 0 until backgrounds.length()) {
            mChipBackgrounds.add(backgrounds.getResourceId(i, 0))
        }
        backgrounds.recycle()

        val user = Utils.getSavedUser(context) ?: return

        // Saved category ids are turned into ZapSurveyCategory values; ids with no matching
        // category map to null and are dropped.
        val selectedCategories = user.surveyCategories?.map {
            val surveyCategory = SurveyCategory.fromId(it)
            Utils.getZapCategoryFor(surveyCategory)
        }?.filterNotNull()

        mChipTexts = resources.getStringArray(R.array.interests).toList()
        for (i in mChipTexts.indices) {
            // Empty entries get no chip but still use up their index, so icons, backgrounds and
            // category ids stay tied to array position.
            if (mChipTexts[i].isNotEmpty()) {
                val chip = Chip(context)
                chip.text = mChipTexts[i]
                chip.isCheckable = true
                chip.setEnsureMinTouchTargetSize(false)
                chip.iconStartPadding = resources.getDimension(R.dimen.chip_icon_padding)
                chip.iconEndPadding = resources.getDimension(R.dimen.chip_icon_padding)
                chip.chipStartPadding = 0f
                chip.chipEndPadding = 0f
                chip.textStartPadding = 0f
                chip.textEndPadding = 0f
                chip.includeFontPadding = false
                chip.chipStrokeWidth =
                    resources.getDimensionPixelSize(R.dimen.chip_stroke_thickness).toFloat()
                chip.chipStrokeColor = ResourcesCompat.getColorStateList(
                    resources,
                    R.color.chip_stroke_color,
                    null
                )
                chip.setChipIconSizeResource(R.dimen.chip_icon_size)
                chip.setTextColor(
                    ResourcesCompat.getColorStateList(
                        resources,
                        R.color.chip_text_color,
                        null
                    )
                )
                chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_11))
                chip.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                chip.setChipIconResource(mChipIcons[i])
                chip.setCheckedIconResource(mChipIcons[i])
                chip.setChipBackgroundColorResource(mChipBackgrounds[i])
                // The listener is set before the pre-check below, so checking the chip already
                // calls onCheckedChanged and updates the button.
                chip.setOnCheckedChangeListener(this)
                chip.setOnClickListener(this)
                // Category ids start at 1: the entry at index 2 is tagged with
                // ZapSurveyCategory.fromId(3) and uses icon and background 2.
                chip.tag = ZapSurveyCategory.fromId(i + 1)

                if(selectedCategories != null && selectedCategories.contains(chip.tag)) {
                    chip.isChecked = true
                    // onCheckedChanged has already added the chip, so the contains check keeps it
                    // from being listed twice.
                    if(!mSelectedChips.contains(chip)) mSelectedChips.add(chip)
                }

                mChips.add(chip)
            }
        }
    }

    /**
     * Shows every chip, then after a short delay removes each chip whose row index is
     * MIN_CHIP_ROWS or more, leaving the first three rows.
     */
    private fun showMinimum() {
        showAll()
        // The delay gives the group a chance to lay out the re-added chips, since their row
        // indices are read only afterwards.
        binding.chipGroup.postDelayed({
            for (i in mChips.indices) {
                if (binding.chipGroup.getRowIndex(mChips[i]) >= MIN_CHIP_ROWS) {
                    binding.chipGroup.removeView(mChips[i])
                }
            }
        }, 10)
    }

    /**
     * Sorts checked chips to the front, then re-adds all chips in that order.
     */
    private fun showAll() {
        if (mChips.size > 1) {
            // sortBy is stable and false sorts before true, so checked chips lead and each group
            // keeps its previous order.
            mChips.sortBy { !it.isChecked }
        }
        binding.chipGroup.removeAllViews()
        for (i in mChips.indices) {
            try {
                binding.chipGroup.addView(mChips[i])
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        /**
         * Used both as the number of chip rows shown when collapsed and as the smallest selection
         * that enables continue.
         */
        private const val MIN_CHIP_ROWS = 3
    }
}
