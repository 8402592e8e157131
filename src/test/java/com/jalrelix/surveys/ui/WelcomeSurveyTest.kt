/*
 * Robolectric tests of the welcome survey that a new user reaches from Home. The first test starts
 * it from the first-surveys section, answers each page through answer() and Next, and checks the
 * 25-cent reward. It then checks the balance shown on Home and that the bonus tab opens the
 * rewards fragment. The second test checks that the more-opportunities button also leads to the
 * welcome survey, not to the survey wall, while the survey is unfinished. Each test builds its own
 * AppDriver d, and setUp resets the app's singletons before each one.
 */
package com.jalrelix.surveys.ui

import android.widget.CheckBox
import android.widget.LinearLayout
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton
import com.jalrelix.surveys.ui.home.FragmentMoreOpportunities
import com.jalrelix.surveys.ui.home.Home
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.ui.home.ZapHomeFragment
import com.jalrelix.surveys.ui.home.ZapRewardsFragment
import com.jalrelix.surveys.ui.home.first.FirstSurveysFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WelcomeSurveyTest {
    /**
     * Each test creates its own AppDriver d; this rule instance is not used in the test bodies.
     */
    @get:Rule
    val drain = AppDriver()

    @Before
    fun setUp() = AppDriver.freshApp()

    /**
     * Ticks one answer on the current page; the answer views are found by an id equal to their
     * position, and a negative index picks the last one (for example, with five answers, -1
     * selects id 4).
     */
    private fun answer(d: AppDriver, index: Int) {
        val answers = d.view<LinearLayout>(R.id.answersList)
        (answers.findViewById<CheckBox>(if (index < 0) answers.childCount - 1 else index)).performClick()
        d.settle(300)
    }

    @Test
    fun welcomeSurveyRewardsTheUserAndUnlocksTheBonusTab() {
        val d = AppDriver()
        val user = d.signIn()
        d.settle(8000) { Home.sections(d).isNotEmpty() }
        Home.section<FirstSurveysFragment>(d).requireView().findViewById<TransitionButton>(R.id.startFirstSurveys).performClick()
        d.settle(5000) { d.current is WelcomeSurveyActivity }

        // Picks and Next presses follow the survey's page order; a Next with no pick before it
        // advances without choosing an answer.
        answer(d, 0)
        d.click(R.id.nextButton)
        answer(d, 2)
        d.click(R.id.nextButton)
        d.click(R.id.nextButton)
        answer(d, -1)
        d.click(R.id.nextButton)
        d.click(R.id.nextButton)
        answer(d, -1)
        d.click(R.id.nextButton)
        d.click(R.id.nextButton)
        // Waits for the completed screen and also for its Get Started button to become enabled,
        // since it may not be enabled when the screen first appears.
        d.settle(5000) { d.current is WelcomeSurveyCompletedActivity && d.view<TransitionButton>(R.id.buttonGetStarted).isEnabled }
        assertTrue(user.finishedFirstSurvey)
        // Finishing the survey is recorded on the server along with a 25-cent reward.
        assertEquals(25L, user.balanceCents)

        d.click(R.id.buttonGetStarted)
        d.settle(5000) { d.current is MainActivity && Home.content(d) is ZapHomeFragment }
        // The same 25 cents, as formatted on Home.
        assertEquals("$0.25", Home.balance(d))
        Home.tab(d, R.id.navigation_bonus)
        assertTrue(Home.content(d) is ZapRewardsFragment)
    }

    @Test
    fun moreOpportunitiesOpenTheWelcomeSurveyUntilItIsDone() {
        val d = AppDriver()
        val user = d.signIn()
        // Waits until all six Home sections are loaded, so the more-opportunities section exists.
        d.settle(8000) { Home.sections(d).size == 6 }
        Home.section<FragmentMoreOpportunities>(d).requireView().findViewById<TransitionButton>(R.id.best_match_surveys_button).performClick()
        d.settle(5000) { d.current is WelcomeSurveyActivity }
        assertTrue(d.current is WelcomeSurveyActivity)
        // No survey wall was opened and no survey was completed; the button led only to the
        // welcome survey.
        assertTrue(d.activities.none { it is stubs.sdk.SurveyWallActivity } && user.completedSurveys.isEmpty())
    }
}
