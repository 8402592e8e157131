/*
 * Holds the Home helpers that the home and survey job tests use to drive the main screen, and the
 * tests of the home shell itself. Each helper reads the current activity from an AppDriver, acts
 * on real views, then calls settle so queued work finishes before the caller asserts. The tests
 * change the stub server's State directly between UI steps. sectionTypes is restored after each
 * test because that State outlives a single test.
 */
package com.jalrelix.surveys.ui.home

import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.inbrain.sdk.InBrain
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.scenes.splash.SplashActivity
import com.jalrelix.surveys.services.PlacementState
import com.jalrelix.surveys.ui.home.dailycash.DailyCashFragment
import com.jalrelix.surveys.ui.home.first.FirstSurveysFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ActivityReflector
import org.robolectric.util.reflector.Reflector.reflector
import stubs.server.State
import java.time.Duration

/** Screens and state shared by the home and survey job tests. */
internal object Home {
    /**
     * Throws ClassCastException when the current activity is not MainActivity, so callers use it
     * only once Home is open.
     */
    fun main(d: AppDriver) = d.current as MainActivity

    fun content(d: AppDriver): Fragment? = main(d).supportFragmentManager.findFragmentById(R.id.content)

    /** The home sections, in screen order. */
    fun sections(d: AppDriver): List<Fragment> {
        // Child 0 of sectionsContainer is skipped. Each later child is matched, by identity, to
        // the child fragment whose view sits directly in it, and children with no such fragment
        // are dropped. The list therefore follows on-screen order, not the fragment manager's
        // order.
        val home = content(d) as ZapHomeFragment
        val container = home.requireView().findViewById<ViewGroup>(R.id.sectionsContainer)
        return (1 until container.childCount).mapNotNull { i -> home.childFragmentManager.fragments.firstOrNull { it.view?.parent === container.getChildAt(i) } }
    }

    /**
     * single() throws unless exactly one section of type T is showing.
     */
    inline fun <reified T : Fragment> section(d: AppDriver): T = sections(d).filterIsInstance<T>().single()

    /** The user pulls Home down to refresh, and the refresh ends. */
    fun pullToRefresh(d: AppDriver) {
        val swipe = main(d).findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // Setting isRefreshing alone does not call the refresh listener, so the private mListener
        // is read by reflection and invoked directly. The wait then lasts until the app's own
        // refresh clears the spinner, up to 8000 ms.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        d.settle(8000) { !swipe.isRefreshing }
    }

    fun balance(d: AppDriver): String = main(d).findViewById<TextView>(R.id.currentBalanceText).text.toString()

    fun tab(d: AppDriver, id: Int) {
        // performIdentifierAction goes through the menu's selection callback like a tap, so the
        // app can still refuse a tab, as it does for the locked bonus tab.
        main(d).findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.performIdentifierAction(id, 0)
        d.settle(500)
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly and whose
     * own visibility is VISIBLE. A parent's visibility is not checked, and null means no match.
     */
    fun withText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text && root.visibility == View.VISIBLE) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) withText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    fun clickText(d: AppDriver, text: String) {
        (withText(d.current.window.decorView, text) ?: error("no '$text' on ${d.current.javaClass.simpleName}: ${AppDriver.texts(d.current)}")).performClick()
        d.settle(300)
    }

    /** The user opens the app again (a new process): the splash fetches the user and opens Home. */
    fun reopen(d: AppDriver): MainActivity {
        // freshApp runs before the launch, so the splash starts as in a new process. before is
        // kept so the wait only ends on a MainActivity other than the one already open, showing
        // ZapHomeFragment.
        AppDriver.freshApp()
        val before = d.current
        d.launch(SplashActivity::class.java)
        d.settle(15000) { d.current is MainActivity && d.current !== before && content(d) is ZapHomeFragment }
        return main(d)
    }

    /** A signed-in user who has done the welcome survey and the given provider surveys (e.g. "inbrain:sv-profile") elsewhere, the app reopened. */
    fun signInWelcomed(d: AppDriver, vararg done: String): State.User {
        val user = d.signIn()
        val state = AppDriver.server().state()
        // The welcome survey is marked done on the server and the extra completions are added
        // under the State lock. reopen then makes the splash fetch the changed user.
        state.firstSurveyDone(user)
        synchronized(state) { user.completedSurveys.addAll(done) }
        reopen(d)
        return user
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    @get:Rule
    val drain = AppDriver()

    /**
     * state, and the sectionTypes captured from it, belong to one server shared by all tests, so
     * tearDown puts the captured value back.
     */
    private val state = AppDriver.server().state()
    private val sectionTypes = state.sectionTypes

    @Before
    fun setUp() = AppDriver.freshApp()

    @After
    fun tearDown() {
        state.sectionTypes = sectionTypes
    }

    @Test
    fun homeShellTabsBalanceAndRefresh() {
        val d = AppDriver()
        val user = d.signIn()
        // Six sections and a hidden loading view mark a finished first load of Home.
        d.settle(8000) { Home.sections(d).size == 6 && Home.main(d).findViewById<View>(R.id.loading_view).visibility == View.GONE }
        val main = Home.main(d)
        // A new user starts at $0.00, and the earnings text reads 0 of 10.
        assertEquals("$0.00", Home.balance(d))
        assertEquals(main.getString(R.string.n_of_count, 0, 10), main.findViewById<TextView>(R.id.earningsText).text.toString())

        Home.tab(d, R.id.navigation_offers)
        assertTrue(Home.content(d) is ZapOffersFragment)
        Home.tab(d, R.id.navigation_cashout)
        assertTrue(Home.content(d) is ZapCashOutFragment)
        // The logo in the app bar shows, with the app's name on it, and tapping it goes Home.
        val logo = main.findViewById<ImageView>(R.id.imageViewLogo)
        assertTrue(logo.isShown && logo.drawable != null && Home.withText(logo.parent as View, main.getString(R.string.app_name))!!.isShown)
        logo.performClick()
        d.settle(500)
        assertTrue(Home.content(d) is ZapHomeFragment)
        Home.tab(d, R.id.navigation_more)
        assertTrue(Home.content(d) is ZapMoreOptionsFragment)
        Home.tab(d, R.id.navigation_home)
        assertTrue(Home.content(d) is ZapHomeFragment)
        // The bonus tab stays locked until the welcome survey is done.
        Home.tab(d, R.id.navigation_bonus)
        assertTrue(Home.content(d) is ZapHomeFragment)
        assertEquals(R.id.navigation_home, main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)

        // Pull to refresh picks up what the server now holds.
        synchronized(state) { user.balanceCents += 150 }
        // The balance was changed only on the server, under the State lock. The 150 cents added
        // must show as $1.50 after the refresh.
        Home.pullToRefresh(d)
        assertEquals("$1.50", Home.balance(d))
    }

    @Test
    fun homeButtonPulsingEndsWithTheScreen() {
        val d = AppDriver()
        d.signIn()
        d.settle(8000) { Home.sections(d).isNotEmpty() }
        val main = Home.main(d)
        // Away from home with the welcome survey not done, the home button starts pulsing 3 s later, again every 1.5 s;
        // the screen closes meanwhile, and nothing of it stays queued.
        Home.tab(d, R.id.navigation_offers)
        // Robolectric's reflector pauses, stops and destroys the activity. The main looper is then
        // run 5 s ahead, past the 3 s start and the first repeat at 4.5 s.
        reflector(ActivityReflector::class.java, main).run { performPause(); performStop(true, "stop()"); performDestroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Reads a private MainActivity field by reflection, to check that jumpRunnable is no
        // longer posted on homePulsingHandler.
        fun field(name: String) = MainActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(main)
        assertFalse((field("homePulsingHandler") as Handler).hasCallbacks(field("jumpRunnable") as Runnable))
    }

    @Test
    fun sectionsFollowServerOrderAndAllShowWhenTheCallFails() {
        val d = AppDriver()
        // Types 60, 16 and 15 come back as the review, offers and surveys sections, in that order.
        state.sectionTypes = intArrayOf(60, 16, 15)
        d.signIn()
        d.settle(8000) { Home.sections(d).size == 3 }
        assertEquals(listOf(ReviewFragment::class.java, OffersFragment::class.java, SurveysFragment::class.java), Home.sections(d).map { it.javaClass })
        // A refresh with fewer sections: the dropped sections' fragments go too.
        state.sectionTypes = intArrayOf(60, 16)
        Home.pullToRefresh(d)
        d.settle(3000) { Home.sections(d).size == 2 }
        // The child fragment manager is read directly, so a dropped section would still count if
        // only its view had left the container.
        assertEquals(listOf(ReviewFragment::class.java, OffersFragment::class.java), (Home.content(d) as ZapHomeFragment).childFragmentManager.fragments.map { it.javaClass })

        // With no sectionTypes on the server, the reopened Home shows all six sections in the
        // fixed order below.
        state.sectionTypes = null
        Home.reopen(d)
        d.settle(8000) { Home.sections(d).size == 6 }
        assertEquals(
            listOf(FirstSurveysFragment::class.java, DailyCashFragment::class.java, SurveysFragment::class.java, OffersFragment::class.java,
                FragmentMoreOpportunities::class.java, ReviewFragment::class.java),
            Home.sections(d).map { it.javaClass }
        )
    }
}
