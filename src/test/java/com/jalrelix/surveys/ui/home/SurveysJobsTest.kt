/*
 * Runs the survey and offer jobs end to end against the stub server and the stub survey wall. A
 * typical test signs in through Home.signInWelcomed with some provider surveys already done, then
 * waits for a list or section. It then taps into a SurveyWallActivity and completes or closes
 * there. Finally it waits for MainActivity to show the balance the server credited. Tests that
 * change migrationStatus or globalSale rely on tearDown to reset them.
 */
package com.jalrelix.surveys.ui.home

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton
import com.jalrelix.surveys.ui.home.first.FirstSurveysFragment
import com.jalrelix.surveys.ui.home.nativeSurveys.BestSurveysFragment
import com.jalrelix.surveys.ui.home.nativeSurveys.InterestsFragment
import com.jalrelix.surveys.ui.home.nativeSurveys.PlacementStateFragment
import com.jalrelix.surveys.ui.home.nativeSurveys.ShortSurveysFragment
import com.jalrelix.surveys.ui.home.nativeSurveys.SurveysFragment
import com.jalrelix.surveys.ui.home.offers.OffersFragment
import com.jalrelix.surveys.ui.home.review.ReviewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.sdk.SurveyWallActivity
import stubs.server.State

@RunWith(RobolectricTestRunner::class)
class SurveysJobsTest {
    @get:Rule
    val drain = AppDriver()

    private val state = AppDriver.server().state()
    /**
     * Thirteen ids, each prefixed "inbrain:": the profile survey plus three each of best, short,
     * interest and daily. Marking all of them done leaves that provider with nothing to offer.
     */
    private val allInBrain = arrayOf("sv-profile", "sv-best-1", "sv-best-2", "sv-best-3", "sv-short-1", "sv-short-2", "sv-short-3",
        "sv-interest-1", "sv-interest-2", "sv-interest-3", "sv-daily-1", "sv-daily-2", "sv-daily-3").map { "inbrain:$it" }.toTypedArray()

    @Before
    fun setUp() = AppDriver.freshApp()

    @After
    fun tearDown() {
        // Both fields live on the shared server State, so a sale or migration set by one test
        // would otherwise carry into later ones.
        state.migrationStatus = 0
        state.globalSale = null
    }

    private fun wall(d: AppDriver): SurveyWallActivity {
        // The wall counts as ready only when its Complete survey button is visible and enabled,
        // not as soon as the activity exists.
        d.settle(8000) { d.current is SurveyWallActivity && Home.withText(d.current.window.decorView, "Complete survey")?.isEnabled == true }
        return d.current as SurveyWallActivity
    }

    private fun completeOnWall(d: AppDriver) {
        wall(d)
        Home.clickText(d, "Complete survey")
        // After the click, the wait ends when the wall has closed or its button is enabled again
        // for another survey, up to 5000 ms.
        d.settle(5000) { d.current !is SurveyWallActivity || Home.withText(d.current.window.decorView, "Complete survey")?.isEnabled == true }
    }

    /**
     * Looks only among fragments added to the activity's own fragment manager; single() throws
     * unless exactly one of type T is there.
     */
    private inline fun <reified T : androidx.fragment.app.Fragment> page(d: AppDriver): T =
        Home.main(d).supportFragmentManager.fragments.filterIsInstance<T>().single()

    private fun list(d: AppDriver, fragment: () -> PlacementStateFragment, count: Int): RecyclerView {
        // fragment is called again on each poll because the page may not exist yet, and
        // runCatching turns that exception into false. The wait needs the list visible with
        // exactly count rows laid out.
        d.settle(10000) { runCatching { fragment().surveysRecyclerView.let { it.visibility == View.VISIBLE && it.childCount == count } }.getOrDefault(false) }
        return fragment().surveysRecyclerView
    }

    /**
     * Reads the TextView id in child row i, so i counts among the laid-out rows only.
     */
    private fun RecyclerView.text(i: Int, id: Int) = getChildAt(i).findViewById<TextView>(id)

    @Test
    fun profilerSurveyIsOfferedFirstAndCreditsTheUser() {
        val d = AppDriver()
        val user = Home.signInWelcomed(d)
        // The wait is on the card's title reading Profile survey; the lookup throws until the
        // section exists, hence runCatching.
        d.settle(10000) { runCatching { Home.section<FirstSurveysFragment>(d).requireView().findViewById<TextView>(R.id.surveyTitle).text == "Profile survey" }.getOrDefault(false) }
        d.settle(1500)
        val card = Home.section<FirstSurveysFragment>(d).requireView()
        assertEquals("$0.10", card.findViewById<TextView>(R.id.surveyValue).text.toString())
        // Until the profile survey is done, it stays on offer and the survey lists stay hidden.
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals(View.GONE, Home.section<SurveysFragment>(d).requireView().findViewById<View>(R.id.container).visibility)
        card.findViewById<View>(R.id.startFirstSurveys).performClick()
        completeOnWall(d)
        // Done when MainActivity is back and shows $0.35. The lines below check the same credit on
        // the server: 35 cents and a completed inbrain:sv-profile.
        d.settle(10000) { d.current is MainActivity && Home.balance(d) == "$0.35" }
        assertTrue("inbrain:sv-profile" in user.completedSurveys)
        assertEquals(35L, user.balanceCents)
        assertEquals("$0.35", Home.balance(d))
    }

    @Test
    fun surveyListTapOpensTheSurveyAndCompletingItCreditsTheBalance() {
        val d = AppDriver()
        val user = Home.signInWelcomed(d, "inbrain:sv-profile")
        // With the profile survey done, the best list loads three rows, and the first, at $1.50,
        // is tapped.
        val best = list(d, { page<BestSurveysFragment>(d) }, 3)
        assertEquals(listOf("$1.50", "$1.20", "$1.19"), (0 until 3).map { best.text(it, R.id.valueText).text.toString() })
        best.getChildAt(0).performClick()
        completeOnWall(d)
        d.settle(10000) { d.current is MainActivity && Home.balance(d) == "$1.75" }
        assertTrue("inbrain:sv-best-1" in user.completedSurveys)
        assertEquals("$1.75", Home.balance(d))
    }

    @Test
    fun surveyValueShowsTheSaleMultiplierAndTheValueBeforeIt() {
        val d = AppDriver()
        Home.signInWelcomed(d, "inbrain:sv-profile")
        val best = list(d, { page<BestSurveysFragment>(d) }, 3)
        val context = d.current
        // Row 0 has no sale: the sale badge is hidden and the value is black.
        assertEquals(View.GONE, best.getChildAt(0).findViewById<View>(R.id.saleStateView).visibility)
        assertEquals(ContextCompat.getColor(context, R.color.black), best.text(0, R.id.valueText).currentTextColor)
        // sv-best-3: on sale at 1.25, the cherry style, the value before the sale struck through.
        assertEquals(View.VISIBLE, best.getChildAt(2).findViewById<View>(R.id.saleStateView).visibility)
        // Worked number: a 1.25 multiplier shows as +25%. The $0.95 value before the sale becomes
        // 0.95 × 1.25 = 1.1875, the $1.19 in the third row.
        assertEquals("+25%", best.text(2, R.id.salePercentText).text.toString())
        assertEquals(ContextCompat.getColor(context, R.color.cherry), best.text(2, R.id.valueText).currentTextColor)
        assertEquals("$0.95", best.text(2, R.id.originalValueText).text.toString())
        assertTrue(best.text(2, R.id.originalValueText).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)

        // A sale below 1.25 for everyone: the azure style.
        state.globalSale = State.Sale("Weekend boost", 1.1, state.now() + 3600)
        // A global sale of 1.1 applies to every row, picked up after Home reopens. The $1.50 row
        // shows +10% and 1.50 × 1.1 = $1.65, with $1.50 as the value before it.
        AppDriver.freshApp()
        Home.reopen(d)
        val onSale = list(d, { page<BestSurveysFragment>(d) }, 3)
        assertEquals("+10%", onSale.text(0, R.id.salePercentText).text.toString())
        assertEquals("$1.65", onSale.text(0, R.id.valueText).text.toString())
        assertEquals("$1.50", onSale.text(0, R.id.originalValueText).text.toString())
        assertEquals(ContextCompat.getColor(context, R.color.azure), onSale.text(0, R.id.valueText).currentTextColor)
    }

    @Test
    fun emptyListOpensTheWallAndMigrationClearsTheLists() {
        val d = AppDriver()
        // All three short surveys are done, so the Short page has nothing to list and shows its
        // empty state.
        Home.signInWelcomed(d, "inbrain:sv-profile", "inbrain:sv-short-1", "inbrain:sv-short-2", "inbrain:sv-short-3")
        list(d, { page<BestSurveysFragment>(d) }, 3)
        Home.clickText(d, "Short")
        d.settle(5000) { runCatching { page<ShortSurveysFragment>(d).emptyStateView.visibility == View.VISIBLE }.getOrDefault(false) }
        // The empty state's button opens the wall, which is then closed.
        page<ShortSurveysFragment>(d).emptyStateView.findViewById<View>(R.id.emptyStateButton).performClick()
        wall(d)
        Home.clickText(d, "Close")

        // From here the server reports migrationStatus 2. Tapping a best match row then leaves the
        // list hidden and its empty state shown.
        state.migrationStatus = 2
        Home.clickText(d, "Best match")
        list(d, { page<BestSurveysFragment>(d) }, 3).getChildAt(0).performClick()
        d.settle(8000) { page<BestSurveysFragment>(d).emptyStateView.visibility == View.VISIBLE }
        assertEquals(View.GONE, page<BestSurveysFragment>(d).surveysRecyclerView.visibility)
        assertEquals(1, d.activities.count { it is SurveyWallActivity })
    }

    @Test
    fun interestsNeedThreePicksThenSaveAndLoadTheirSurveys() {
        val d = AppDriver()
        val user = Home.signInWelcomed(d, "inbrain:sv-profile")
        list(d, { page<BestSurveysFragment>(d) }, 3)
        Home.clickText(d, "Interests")
        // More than three chips means the interest choices have loaded.
        d.settle(5000) { runCatching { page<InterestsFragment>(d).requireView().findViewById<ChipGroup>(R.id.chip_group).childCount > 3 }.getOrDefault(false) }
        val view = page<InterestsFragment>(d).requireView()
        val chips = view.findViewById<ChipGroup>(R.id.chip_group)
        // Clicks the first chip whose text equals name, then lets the selection update the
        // continue button.
        fun pick(name: String) {
            (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.text == name }.performClick()
            d.settle(200)
        }
        val continueButton = view.findViewById<TransitionButton>(R.id.continueButton)
        pick("Business")
        pick("Cars")
        // With two picks, the button stays disabled and names the one pick still needed; a third
        // pick enables it.
        assertFalse(continueButton.isEnabled)
        assertEquals("Select 1 more interest", continueButton.text.toString())
        pick("Education")
        assertTrue(continueButton.isEnabled)
        assertEquals("Continue", continueButton.text.toString())

        continueButton.performClick()
        // The interests list sits in a child fragment inside InterestsFragment, found anew on each
        // poll, and must show one row.
        val interests = list(d, { page<InterestsFragment>(d).childFragmentManager.findFragmentById(R.id.fragmentPlacementState) as PlacementStateFragment }, 1)
        // The server stores the three picks as category ids 1, 6 and 15, and the one row shows
        // $0.60.
        assertEquals(setOf(1, 6, 15), user.surveyCategories.toSet())
        assertEquals("$0.60", interests.text(0, R.id.valueText).text.toString())
    }

    @Test
    fun offersTabShowsTheServersOffersAndCompletingOneCreditsTheBalance() {
        val d = AppDriver()
        val user = d.signIn()
        d.settle(8000) { Home.sections(d).size == 6 }
        // The Home offers section and the offers tab both open a SurveyWallActivity. This first
        // visit only checks the listed offer and closes without completing it.
        Home.section<OffersFragment>(d).requireView().findViewById<View>(R.id.offersButton).performClick()
        d.settle(5000) { d.current is SurveyWallActivity && AppDriver.texts(d.current).contains("Offer of-app-1\n$2.00 · 15 min") }
        assertTrue(AppDriver.texts(d.current).contains("Offer of-app-1\n$2.00 · 15 min"))
        Home.clickText(d, "Close")

        Home.tab(d, R.id.navigation_offers)
        d.click(R.id.btnStartOffers)
        d.settle(5000) { d.current is SurveyWallActivity && Home.withText(d.current.window.decorView, "Complete offer")?.isEnabled == true }
        Home.clickText(d, "Complete offer")
        // Once the first offer is completed, the wall moves on to of-game-1 before it is closed.
        d.settle(5000) { AppDriver.texts(d.current).contains("Offer of-game-1\n$3.50 · 30 min") }
        Home.clickText(d, "Close")
        // Only the completed offer is credited: $2.00, the value listed for of-app-1.
        d.settle(10000) { d.current is MainActivity && Home.balance(d) == "$2.00" }
        assertTrue("inbrain:of-app-1" in user.completedSurveys)
        assertEquals("$2.00", Home.balance(d))
    }

    @Test
    fun moreOpportunitiesFallBackToTheoremReachAndTapResearchWhenInBrainHasNone() {
        val d = AppDriver()
        // Every survey of the "inbrain:" provider is marked done, so new completions must carry
        // another prefix.
        val user = Home.signInWelcomed(d, *allInBrain)
        d.settle(8000) { Home.sections(d).size == 6 }
        // The best match button ends in a completion under "theoremreach:" worth 35 cents. The
        // high value button then adds one under "tapresearch:", raising the balance to $0.45.
        Home.section<FragmentMoreOpportunities>(d).requireView().findViewById<View>(R.id.best_match_surveys_button).performClick()
        completeOnWall(d)
        Home.clickText(d, "Close")
        d.settle(10000) { d.current is MainActivity && Home.balance(d) == "$0.35" }
        assertTrue("theoremreach:sv-profile" in user.completedSurveys)
        assertEquals("$0.35", Home.balance(d))

        Home.section<FragmentMoreOpportunities>(d).requireView().findViewById<View>(R.id.high_value_surveys_button).performClick()
        completeOnWall(d)
        Home.clickText(d, "Close")
        d.settle(10000) { d.current is MainActivity && Home.balance(d) == "$0.45" }
        assertTrue("tapresearch:sv-profile" in user.completedSurveys)
        assertEquals("$0.45", Home.balance(d))
    }

    @Test
    fun moreOpportunitiesBestMatchOpensTheInBrainWallAndCreditsTheUser() {
        val d = AppDriver()
        val user = Home.signInWelcomed(d, "inbrain:sv-profile")
        d.await("the home sections") { Home.sections(d).size == 6 }
        Home.section<FragmentMoreOpportunities>(d).requireView().findViewById<View>(R.id.best_match_surveys_button).performClick()
        completeOnWall(d)
        Home.clickText(d, "Close")
        // With surveys still left under "inbrain:", the same button completes inbrain:sv-best-1
        // for the same $1.75 as the list tap. No completion carries the "theoremreach:" prefix.
        d.await("the credited balance", 10000) { d.current is MainActivity && Home.balance(d) == "$1.75" }
        assertTrue("inbrain:sv-best-1" in user.completedSurveys)
        assertTrue(user.completedSurveys.none { it.startsWith("theoremreach:") })
    }

    @Test
    fun reviewPromptRunsThePlayFlowAndHidesTheSectionForGood() {
        val d = AppDriver()
        d.signIn()
        d.settle(8000) { Home.sections(d).size == 6 }
        val section = Home.section<ReviewFragment>(d).requireView()
        // After the review flow, the section's container is hidden and PREFS_HIDE_REVIEW_SECTION
        // is saved as true in the default shared preferences.
        section.findViewById<View>(R.id.reviewButton).performClick()
        d.settle(8000) { section.findViewById<View>(R.id.container).visibility == View.GONE }
        assertEquals(View.GONE, section.findViewById<View>(R.id.container).visibility)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean(ReviewFragment.PREFS_HIDE_REVIEW_SECTION, false))

        // After a reopen, the saved preference keeps the section hidden, though it is still one of
        // the six.
        Home.reopen(d)
        d.settle(8000) { Home.sections(d).size == 6 }
        assertEquals(View.GONE, Home.section<ReviewFragment>(d).requireView().findViewById<View>(R.id.container).visibility)
    }
}
