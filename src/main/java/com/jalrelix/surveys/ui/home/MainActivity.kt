/*
 * Hosts the main tabbed screen: bottom-navigation choices swap fragments into R.id.content, and
 * app-bar scroll offsets resize the logo, balance and promotion views and slide the bonus widget
 * toward bonusWidgetCollapsedFake. onCreate wires views, loads the saved user and starts network
 * work; user JSON returns through onRequestCompleted into onUserUpdated, which saves it, updates
 * the cash-out badge and refreshes the inner fragments. The scroll listener and the elite-tier
 * observer share lastScrollPx and maxScrollPx, so rebuilt bonus content is redrawn at the current
 * scroll. onResume adds and onPause removes the transaction receiver and the socket and Veriff
 * listeners; a process-wide ForegroundObserver starts and clears socket subscriptions.
 */
package com.jalrelix.surveys.ui.home

import android.app.Activity
import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.gson.Gson
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.onesignal.OneSignal
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.ShadowLayout
import com.jalrelix.surveys.entity.EliteTier
import com.jalrelix.surveys.entity.User
import com.jalrelix.surveys.entity.UserTimezoneRequest
import com.jalrelix.surveys.entity.Verification
import com.jalrelix.surveys.network.FetchUserAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.network.NetworkUtils
import com.jalrelix.surveys.network.SendDeviceInfoTask
import com.jalrelix.surveys.network.UserTimezoneAsync
import com.jalrelix.surveys.scenes.app.AppModel
import com.jalrelix.surveys.scenes.main.MainViewModel
import com.jalrelix.surveys.services.IVeriffService
import com.jalrelix.surveys.services.SocketListener
import com.jalrelix.surveys.services.VeriffService
import com.jalrelix.surveys.services.addSocketListener
import com.jalrelix.surveys.services.addVeriffListener
import com.jalrelix.surveys.services.closeWebSocket
import com.jalrelix.surveys.services.removeSocketListener
import com.jalrelix.surveys.services.removeVeriffListener
import com.jalrelix.surveys.services.watch
import com.jalrelix.surveys.ui.enableEdgeToEdge
import com.jalrelix.surveys.ui.earnings.EarningsHistoryActivity
import com.jalrelix.surveys.utils.ConcaveRoundedCornerTreatment
import com.jalrelix.surveys.utils.DropDownUtils
import com.jalrelix.surveys.utils.Logging
import com.jalrelix.surveys.utils.Utils
import com.jalrelix.surveys.utils.VibrateUtils
import com.jalrelix.surveys.utils.ZapAnimationUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.TimeZone
import kotlin.math.abs
import theoremreach.com.theoremreach.TheoremReach

/**
 * Acts as its own callback for several services: INetworkCallback receives FetchUserAsync results
 * and is also handed to Utils.updateUserInfo and Utils.updateUserTimezone, IVeriffService receives
 * verification statuses, DrawerBalanceCallback receives balance taps from the top drawer, and
 * SocketListener receives goal updates.
 */
class MainActivity :
    AppCompatActivity(), INetworkCallback,
    IVeriffService,
    TopDrawerFragment.DrawerBalanceCallback,
    SocketListener {
    companion object {
        /**
         * Lives in the companion object, so one CompositeDisposable is shared by every instance of
         * this activity and by the nested ForegroundObserver and SocketConnectionTask;
         * SocketConnectionTask adds to it and ForegroundObserver.onStop clears it, independent of
         * any single activity's lifetime.
         */
        private val disposables = CompositeDisposable()
        /**
         * Intent extra holding a bottom-navigation menu item id; onCreate passes it to
         * replaceFragment to choose the first tab, and an id that matches no tab leaves no
         * fragment loaded.
         */
        const val KEY_TAB_ID = "tab_id"
    }

    /**
     * Scoped to this activity through the viewModels delegate, so the same MainViewModel instance
     * survives configuration changes and holds the elite tiers and the current tier read by the
     * bonus widget code.
     */
    private val viewModel: MainViewModel by viewModels()
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var bonusWidget: CardView
    /**
     * Id of the tab whose fragment is shown; 0 means none yet. replaceFragment returns early when
     * asked for this id, which is what stops reselection and the re-entrant navigation callback
     * from rebuilding the fragment.
     */
    private var currentFragmentId: Int = 0
    private lateinit var topDrawerFragment: TopDrawerFragment
    private lateinit var bonusWidgetCollapsedFake: View
    private lateinit var bottomSpacing: View
    /**
     * Set in scaleChildrenOnScroll to app_bar_height minus actionBarSize, e.g. 200 px minus 56 px
     * gives 144 px; it divides every app-bar offset to turn it into a fraction or percentage, so
     * it must be set before the first offset arrives.
     */
    private var maxScrollPx: Int = 0

    /**
     * Bound to the main looper so jumpRunnable touches views on the UI thread; replaceFragment and
     * onDestroy clear it with removeCallbacksAndMessages(null), which drops every pending pulse at
     * once.
     */
    private val homePulsingHandler = Handler(Looper.getMainLooper())
    /**
     * Kept so onDestroy can remove the exact instance that setupLifecycleListener added to the
     * process lifecycle.
     */
    private var lifecycleListener: ForegroundObserver? = null
    private val mSmoothInterpolator = AccelerateDecelerateInterpolator()

    /**
     * These four widths are read in initBonusWidgetDimensions; eliteIconWidth stays 0 until then,
     * and interpolateBonusWidget uses that 0 as a sign that layout has not been measured and
     * returns without changes.
     */
    private var eliteIconWidth = 0F
    private var eliteIconWidthCollapsed = 0F
    private var elitePbWidth = 0F
    private var elitePbWidthCollapsed = 0F
    /**
     * Screen positions captured once after the first layout; the vertical distance between them is
     * how far bonusWidget travels when the app bar is fully collapsed.
     */
    private val ptBonusWidgetFake = Point()
    private val ptBonusWidgetContainer = Point()

    /**
     * Registered in onResume and unregistered in onPause, so transaction drop-downs appear only
     * while this screen is resumed; an intent without a "DATA" string returns and shows nothing.
     */
    private val onNewTransactionReceived = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            DropDownUtils.showTransactionDropDown(this@MainActivity, intent.getStringExtra("DATA") ?: return)
        }
    }

    /**
     * Runs once, from the one-shot global layout listener set in onCreate, because
     * getLocationOnScreen reports meaningful positions only after the views are laid out. It
     * depends on maxScrollPx, which scaleChildrenOnScroll sets earlier in onCreate.
     */
    private fun initBonusWidgetDimensions() {
        eliteIconWidth = resources.getDimensionPixelSize(R.dimen.elite_icon_width).toFloat()
        eliteIconWidthCollapsed =
            resources.getDimensionPixelSize(R.dimen.elite_icon_width_collapsed).toFloat()
        elitePbWidth =
            resources.getDimensionPixelSize(R.dimen.elite_progress_bar_width).toFloat()
        elitePbWidthCollapsed =
            resources.getDimensionPixelSize(R.dimen.elite_progress_bar_width_collapsed).toFloat()

        getOnScreenLocation(ptBonusWidgetContainer, bonusWidget)
        getOnScreenLocation(ptBonusWidgetFake, bonusWidgetCollapsedFake)
        // Shifts the target y by half of margin_16 minus maxScrollPx, using integer division; with
        // margin_16 at 48 px and maxScrollPx at 144 px, (48 - 144) / 2 moves the target up by 48
        // px.
        ptBonusWidgetFake.y += (resources.getDimensionPixelSize(R.dimen.margin_16)
                - maxScrollPx) / 2
    }

    private fun isGoogleDevice(): Boolean {
        // Matches any brand containing "google"; Kotlin's lowercase() is locale-independent, so
        // the check does not vary with the device language.
        return Build.BRAND.lowercase().contains("google")
    }

    /**
     * Returns the bottom inset of the navigation bars in pixels, using the platform
     * WindowInsets.Type on API 30 and above and the AndroidX compat type below it; when no insets
     * are available yet, e.g. before the view is attached, it returns 0.
     */
    private fun getNavigationBarInsets(view: View): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            view.rootWindowInsets
                ?.getInsets(WindowInsets.Type.navigationBars())?.bottom
                ?: 0
        } else {
            ViewCompat.getRootWindowInsets(view)
                ?.getInsets(WindowInsetsCompat.Type.navigationBars())
                ?.bottom
                ?: 0
        }
    }

    /**
     * Only on Google-brand devices, each time insets are dispatched to content, its bottom margin
     * becomes the navigation bar inset plus the bottom navigation height, e.g. 48 px + 56 px = 104
     * px, keeping content above both bars. The insets are returned unchanged, and a bottom
     * navigation not yet laid out contributes 0.
     */
    private fun applyMarginBottomIfNeeded(content: View, bottomNavigation: View) {
        if (!isGoogleDevice()) return

        content.setOnApplyWindowInsetsListener { v: View, insets: WindowInsets ->
            val navBarHeight = getNavigationBarInsets(content)
            val bottomNavHeight = bottomNavigation.height
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = navBarHeight + bottomNavHeight
            v.layoutParams = params
            insets
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView so the views inflated from
        // activity_main pick it up.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        enableEdgeToEdge()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        VeriffService.setRootActivity(this)

        bottomNavigationView = findViewById(R.id.bottom_navigation)
        // Returning true keeps the tapped item shown as selected; replaceFragment itself ignores
        // ids equal to currentFragmentId, so a repeated tap does nothing.
        bottomNavigationView.setOnItemSelectedListener { item ->
            replaceFragment(item.itemId)
            true
        }
        // Sets the bonus tab's icon and click behaviour before any fragment is loaded, based on
        // the welcome-survey and bonus-tab preferences.
        updateBonusTabIcon()

        val content: View = findViewById(R.id.content)
        applyMarginBottomIfNeeded(content, bottomNavigationView)

        // The touch listener consumes every event by returning true. ACTION_DOWN resets the button
        // to scale 1 as press feedback; on ACTION_UP the home tab opens if the finger is still
        // over the button's visible rect or home is already current, otherwise the button returns
        // to its enlarged 1.45 scale.
        findViewById<ImageView>(R.id.navigation_home_fake)
            .setOnTouchListener { v: View, event: MotionEvent ->
                val bounds = Rect()
                val eventXY = Point()
                v.getGlobalVisibleRect(bounds)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        scaleHomeButton(false)
                    }

                    MotionEvent.ACTION_UP -> {
                        eventXY.x = event.rawX.toInt()
                        eventXY.y = event.rawY.toInt()
                        if (bounds.contains(
                                eventXY.x,
                                eventXY.y
                            ) || (currentFragmentId == R.id.navigation_home)
                        ) {
                            replaceFragment(R.id.navigation_home, true)
                        } else {
                            scaleHomeButton(true)
                        }
                    }
                }
                true
            }

        // Tapping the logo opens the home tab with the same haptic feedback as the home button,
        // since fromHomeButton is true.
        findViewById<ImageView>(R.id.imageViewLogo)
            .setOnClickListener { replaceFragment(R.id.navigation_home, true) }

        Utils.changeStatusBarColor(this)
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        // Must run before the first layout pass because it sets maxScrollPx, which
        // initBonusWidgetDimensions later reads; it also installs the offset listener that drives
        // every scroll animation.
        scaleChildrenOnScroll(appBarLayout)
        drawToolbarRoundedCorners()

        // The drawer fragment is declared in the layout, so it already exists here; the cast fails
        // if R.id.top_drawer_fragment holds another fragment type.
        topDrawerFragment = supportFragmentManager
            .findFragmentById(R.id.top_drawer_fragment) as TopDrawerFragment

        bonusWidget = findViewById(R.id.bonus_widget_container)
        bonusWidgetCollapsedFake = findViewById(R.id.bonus_widget_collapsed_fake)
        bottomSpacing = findViewById(R.id.bottomSpacing)
        findViewById<View>(R.id.bonus_widget_layout)
            .setOnClickListener { replaceFragment(R.id.navigation_bonus) }

        // The listener removes itself before measuring, so initBonusWidgetDimensions runs exactly
        // once, on the first global layout after onCreate.
        bonusWidget.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                bonusWidget.viewTreeObserver.removeOnGlobalLayoutListener(this)
                initBonusWidgetDimensions()
            }
        })
        // Both observers are set up before the saved-user check below, so they are registered even
        // when the activity logs out and finishes straight away.
        setupBonusObserver()
        setupLifecycleListener()
        val savedUser = Utils.getSavedUser(this)
        // Without a saved user the activity logs out, finishes and returns, so no tab is loaded
        // and none of the network work below starts.
        if (savedUser == null) {
            logout()
            return
        }
        // Starts the cash-out badge from the locally saved status; onUserUpdated and
        // onVerificationStatusChanged update it later.
        updateNotificationDots(savedUser.verificationStatus)
        OneSignal.promptForPushNotifications()

        // When the saved user has no timezone, the device's default timezone id is sent on the
        // thread-pool executor; on success the same id is stored locally through
        // Utils.updateUserTimezone, and errors are ignored, so the request is tried again on a
        // later onCreate.
        if (savedUser.timezone == null) {
            UserTimezoneAsync(
                this,
                object : INetworkCallback {
                    override fun onRequestCompleted(
                        response: String?
                    ) {
                        Utils.updateUserTimezone(
                            this@MainActivity,
                            TimeZone.getDefault().id,
                            this@MainActivity
                        )
                    }

                    override fun onRequestError(t: Throwable) {}
                }
            )
                .apply { request = UserTimezoneRequest(TimeZone.getDefault().id) }
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }

        //send device info
        SendDeviceInfoTask(this).execute()

        // TheoremReach is initialised with the saved user's id and this activity; onResume and
        // onPause forward the lifecycle to its instance.
        TheoremReach.initWithApiKeyAndUserIdAndActivityContext(
            "YOUR_THEOREMREACH_API_KEY",
            savedUser.id,
            this
        )

        // An explicit tab in the intent wins; otherwise home is loaded, and on recreation from
        // saved state the fragment restored into R.id.content is replaced by a new home fragment.
        if (intent.hasExtra(KEY_TAB_ID)) {
            replaceFragment(intent.getIntExtra(KEY_TAB_ID, R.id.navigation_home))
        } else {
            // currentFragmentId is 0 again after recreation, while the navigation view can restore
            // its old selection; posting the home selection lets it run after onCreate returns,
            // after the direct replaceFragment call below, so the highlighted item ends up on
            // home.
            if (savedInstanceState != null && currentFragmentId == 0) {
                Handler(Looper.getMainLooper()).post {
                    bottomNavigationView.selectedItemId = R.id.navigation_home
                }
            }
            replaceFragment(R.id.navigation_home)
        }
        // Refreshes the drawer and the just-committed content fragment at once; exceptions are
        // caught inside refreshInnerFragments.
        refreshInnerFragments()

        val swipeContainer = findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // Setup refresh listener which triggers new data loading
        swipeContainer.setColorSchemeColors(
            ContextCompat.getColor(
                this@MainActivity,
                R.color.azure
            )
        )
        // Pull-to-refresh asks the view model for fresh data; a non-null user string goes through
        // onUserUpdated, and the spinner is stopped in every case, including a null result.
        swipeContainer.setOnRefreshListener {
            viewModel.onSwipeToRefresh(this) { updatedUser ->
                updatedUser?.run { onUserUpdated(this) }
                swipeContainer.isRefreshing = false
            }
        }
        // Loads the view model's data on every onCreate; the extra fetch below only happens when
        // the launching intent sets refreshUser to true.
        viewModel.fetchData(this)
        if (!intent.getBooleanExtra("refreshUser", false)) {
            return
        }
        fetchUserInfo(0)
    }

    fun loadingStarted() {
        // Shows the view with id loading_view; loadingFinished hides it with GONE so it takes no
        // layout space.
        findViewById<View>(R.id.loading_view).visibility = View.VISIBLE
    }

    fun loadingFinished() {
        findViewById<View>(R.id.loading_view).visibility = View.GONE
    }

    /**
     * Parses the response as a User with Gson; a parse exception is logged and treated as null.
     * The user is saved and the badge updated only when parsing gives a non-null id, but the inner
     * fragments are refreshed in every case, even after a failed parse.
     */
    private fun onUserUpdated(response: String) {
        val user = try {
            Gson().fromJson(response, User::class.java)
        } catch (e: Exception) {
            Logging.debugLog("Fetch user failed: $e", logLevel = Logging.LogLevel.ERROR)
            null
        }
        if (user != null && user.id != null) {
            Utils.updateUserInfo(
                this,
                user,
                this
            )
            updateNotificationDots(user.verificationStatus)
        }
        refreshInnerFragments()
    }

    private fun updateNotificationDots(verificationStatus: Int) {
        // The cashout badge is shown for any positive status except APPROVED, which is the status
        // answered with the approval drop-down below.
        if (verificationStatus <= 0 || verificationStatus == Verification.APPROVED) {
            // Removing a badge that does not exist is harmless, and getOrCreateBadge reuses an
            // existing badge, so repeated status updates never stack badges.
            bottomNavigationView.removeBadge(R.id.navigation_cashout)
        } else {
            bottomNavigationView.getOrCreateBadge(R.id.navigation_cashout)
        }
    }

    /**
     * Builds two small MaterialShapeDrawables filled with colorPrimary and places them in the
     * cornerTopLeft and cornerTopRight image views. The left piece gets
     * ConcaveRoundedCornerTreatment on its bottom-right corner and the right piece on its
     * bottom-left, both at corner_radius_toolbar, so the two pieces mirror each other.
     */
    private fun drawToolbarRoundedCorners() {
        val cornerRadius =
            resources.getDimensionPixelSize(R.dimen.corner_radius_toolbar).toFloat()

        //top left corner
        val leftCornerModel = ShapeAppearanceModel.Builder()
            .setBottomRightCorner(ConcaveRoundedCornerTreatment())
            .setBottomRightCornerSize(cornerRadius)
            .build()
        val leftCornerShape = MaterialShapeDrawable(leftCornerModel)
        leftCornerShape.fillColor = ColorStateList.valueOf(
            ResourcesCompat.getColor(
                resources,
                R.color.colorPrimary,
                null
            )
        )
        val leftCornerView: ImageView = findViewById(R.id.cornerTopLeft)
        leftCornerView.setImageDrawable(leftCornerShape)

        //top right corner
        val rightCornerModel = ShapeAppearanceModel.Builder()
            .setBottomLeftCorner(ConcaveRoundedCornerTreatment())
            .setBottomLeftCornerSize(cornerRadius)
            .build()
        val rightCornerShape = MaterialShapeDrawable(rightCornerModel)
        rightCornerShape.fillColor = ColorStateList.valueOf(
            ResourcesCompat.getColor(
                resources,
                R.color.colorPrimary,
                null
            )
        )
        val rightCornerView: ImageView = findViewById(R.id.cornerTopRight)
        rightCornerView.setImageDrawable(rightCornerShape)
    }

    /**
     * Offset handled by the last scroll callback; -1 ensures the first real offset, 0 when
     * expanded, is processed. setupBonusObserver reads it to redraw rebuilt bonus content at the
     * current scroll position.
     */
    private var lastScrollPx = -1

    /**
     * The promotion and multiplier backgrounds are cast to GradientDrawable once here, so those
     * views must have GradientDrawable backgrounds or onCreate throws. The listener then mutates
     * the same drawables on every offset change.
     */
    private fun scaleChildrenOnScroll(appBarLayout: AppBarLayout) {
        val logo = appBarLayout.findViewById<View>(R.id.imageViewLogo)
        val currentBalanceText = appBarLayout.findViewById<TextView>(R.id.currentBalanceText)
        val myBalanceCaption = appBarLayout.findViewById<TextView>(R.id.myBalanceCaption)
        val currencyPromotionWidget =
            appBarLayout.findViewById<View>(R.id.currencyPromotionWidget)
        val multiplierContainer = appBarLayout.findViewById<View>(R.id.multiplierContainer)
        val txtRemaining = appBarLayout.findViewById<TextView>(R.id.txtRemaining)
        val promotionNameText = appBarLayout.findViewById<TextView>(R.id.promotionNameText)
        val promotionDurationContainer =
            appBarLayout.findViewById<View>(R.id.promotionDurationContainer)
        val promoBackground =
            currencyPromotionWidget.background as GradientDrawable
        val multiplierBackground = multiplierContainer.background as GradientDrawable

        // 1. Get the actionBarSize (which is essentially your toolbar height)
        val typedVal =
            theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        // getDimension returns pixels; 0 is used when the theme does not define actionBarSize.
        // recycle returns the TypedArray to the system and must come after the read.
        val actionBarSizePx = typedVal.getDimension(0, 0F).toInt()
        typedVal.recycle()

        // 2. Calculate maxScrollPx
        maxScrollPx =
            resources.getDimensionPixelSize(R.dimen.app_bar_height) - actionBarSizePx

        // Repeated identical offsets are skipped. Worked example with maxScrollPx 144 and offset
        // -72: -72 * 100 / 144 = -50 in integer division, so the percentage is 50 and finalOffset
        // is 0.25 * 50 / 100 + 0.75 = 0.875; the caption hides only at percentage 0.
        appBarLayout.addOnOffsetChangedListener { _, offset ->
            if (offset == lastScrollPx) {
                // Nothing to do here.
                return@addOnOffsetChangedListener
            }
            // offset is 0 when the app bar is fully expanded and negative while it collapses
            // Percentage of expansion: 100 when fully expanded, 0 when fully collapsed
            val verticalOffsetPercentage = 100 - abs(offset * 100 / maxScrollPx)
            // Scale factor from 0.75 (collapsed) to 1.0 (expanded)
            val finalOffset = ((1.0f - 0.75f) * verticalOffsetPercentage / 100.0f) + 0.75f
            myBalanceCaption.visibility =
                if (verticalOffsetPercentage == 0) View.GONE else View.VISIBLE

            // Interpolate each dimension based on finalOffset
            val mainLogoSize = resources.getDimensionPixelSize(R.dimen.logo_width) * finalOffset
            // Writes the scaled width into the logo's existing layout params, e.g. a 100 px
            // logo_width times 0.875 gives 87 px after toInt truncation.
            logo.layoutParams.width = mainLogoSize.toInt()
            currentBalanceText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_size_28) * finalOffset
            )
            myBalanceCaption.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_size_12) * finalOffset
            )
            // Promotion views are only reshaped while the promotion widget is visible; otherwise
            // their state stays as last set.
            if (currencyPromotionWidget.visibility == View.VISIBLE) {
                //To animate the Promotions dropdown:
                if (abs(offset) >= appBarLayout.totalScrollRange) {
                    promotionNameText.visibility = View.GONE
                    txtRemaining.visibility = View.GONE
                    val collapsedRadius = Utils.dpToPixels(10, this).toFloat()
                    // GradientDrawable reads cornerRadii as x,y pairs in the order top-left,
                    // top-right, bottom-right, bottom-left, so the promotion background is rounded
                    // on its right side and the multiplier background only at its bottom-right.
                    promoBackground.cornerRadii = floatArrayOf(
                        0f, 0f,
                        collapsedRadius, collapsedRadius,
                        collapsedRadius, collapsedRadius,
                        0f, 0f
                    )
                    val collapsedMultiplierRadius =
                        Utils.dpToPixels(20, this).toFloat()
                    multiplierBackground.cornerRadii = floatArrayOf(
                        0f, 0f,
                        0f, 0f,
                        collapsedMultiplierRadius, collapsedMultiplierRadius,
                        0f, 0f
                    )
                    promotionDurationContainer.setPaddingRelative(
                        0,
                        resources.getDimensionPixelSize(R.dimen.default_margin),
                        0,
                        resources.getDimensionPixelSize(R.dimen.default_margin)
                    )
                } else {
                    // While partly or fully expanded the hidden texts return and the radii scale
                    // with finalOffset, e.g. 20 dp times 0.875 gives 17.5 dp for the promotion and
                    // 35 dp for the multiplier.
                    promotionNameText.visibility = View.VISIBLE
                    txtRemaining.visibility = View.VISIBLE
                    var promoRadius = Utils.dpToPixels(20, this).toFloat()
                    promoRadius *= finalOffset
                    promoBackground.cornerRadii = floatArrayOf(
                        0f, 0f,
                        promoRadius, promoRadius,
                        promoRadius, promoRadius,
                        0f, 0f
                    )
                    var multiplierRadius = Utils.dpToPixels(40, this).toFloat()
                    multiplierRadius *= finalOffset
                    multiplierBackground.cornerRadii = floatArrayOf(
                        0f, 0f,
                        0f, 0f,
                        multiplierRadius, multiplierRadius,
                        0f, 0f
                    )
                    promotionDurationContainer.setPaddingRelative(
                        0,
                        resources.getDimensionPixelSize(R.dimen.minimal_margin),
                        0,
                        resources.getDimensionPixelSize(R.dimen.minimal_margin)
                    )
                    // Width, text sizes and the name's maximum width all shrink by the same
                    // finalOffset, so the promotion block scales as a unit between 75% and 100% of
                    // its resource sizes.
                    multiplierContainer.layoutParams.width =
                        (resources.getDimensionPixelSize(R.dimen.promotion_multiplier_width) * finalOffset).toInt()
                    txtRemaining.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.text_size_9) * finalOffset
                    )
                    promotionNameText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.text_size_12) * finalOffset
                    )
                    promotionNameText.maxWidth =
                        (resources.getDimensionPixelSize(R.dimen.promotion_name_width) * finalOffset).toInt()
                }
            }
            //To animate the Bonus Widget:
            val animFraction = offset.toFloat() / maxScrollPx.toFloat()
            // Any exception from the widget update is caught so the listener still records
            // lastScrollPx below.
            try {
                interpolateBonusWidget(mSmoothInterpolator.getInterpolation(animFraction))
            } catch (ignored: Exception) {
            }
            // Stored last, so the equality check at the top compares against the offset that was
            // actually applied.
            lastScrollPx = offset
        }
    }

    // animFraction == 1, Elite widget highly collapsed, static position
    // when animFraction == 0, Elite widget fully expanded
    private fun interpolateBonusWidget(animFraction: Float) {
        // Reads the current tier data on every call; both values come from MainViewModel and are
        // filled outside this class.
        val elitesData = viewModel.allEliteTiers.value
        val currentTier = viewModel.currentTier
        // Until initBonusWidgetDimensions has run, or while tier data is missing, nothing is
        // changed.
        if (eliteIconWidth == 0F) return
        if (elitesData.isNullOrEmpty() || currentTier == null) return
        val bonusWidgetLayout = findViewById<View>(R.id.bonus_widget_layout)
        val widgetEliteIcon = findViewById<View>(R.id.eliteIcon)
        val earningsText = findViewById<TextView>(R.id.earningsText)
        val earningsTextSuffix = findViewById<TextView>(R.id.earningsTextSuffix)
        val earningsTextWrapper = findViewById<View>(R.id.earningsTextWrapper)
        val earningsDisplayLayout = findViewById<View>(R.id.earningsDisplayLayout)
        val auxText = findViewById<TextView>(R.id.auxText)
        val eliteDivider = findViewById<View>(R.id.eliteDivider)
        val claimHintText = findViewById<TextView>(R.id.claimHintText)
        val pbBeforeElite = findViewById<CircularProgressBar>(R.id.pbBeforeElite)
        // Moves the widget by a share of the distance between the two captured positions; with the
        // target at y 300, the container at y 500 and fraction 0.5, translationY is -100 px.
        bonusWidget.translationY = (ptBonusWidgetFake.y - ptBonusWidgetContainer.y) * animFraction
        bonusWidget.translationX = (resources.getDimensionPixelSize(R.dimen.default_margin)) * animFraction
        // The spacer under the widget shrinks from margin_16 at fraction 0 to zero height at
        // fraction 1.
        val spaceValue = resources.getDimensionPixelSize(R.dimen.margin_16) * (1 - animFraction)
        setViewHeight(bottomSpacing, spaceValue.toInt())

        // Linear interpolation from the full width at fraction 0 to the collapsed width at
        // fraction 1; e.g. widths 48 px and 32 px at fraction 0.5 give 40 px.
        val eliteWidgetWidth = (
                eliteIconWidthCollapsed + (eliteIconWidth - eliteIconWidthCollapsed) * (1F - animFraction)
            )
        setViewWidth(widgetEliteIcon, eliteWidgetWidth.toInt())
        // Horizontal padding goes from twice minimal_margin down to one minimal_margin, and
        // vertical padding from default_margin down to 0, as the fraction rises.
        val widgetPaddingHorizontal = resources.getDimensionPixelSize(R.dimen.minimal_margin) +
            (resources.getDimensionPixelSize(R.dimen.minimal_margin) * (1F - animFraction)).toInt()
        val widgetPaddingVertical =
            (resources.getDimensionPixelSize(R.dimen.default_margin) * (1F - animFraction)).toInt()
        bonusWidgetLayout.setPadding(
            widgetPaddingHorizontal,
            widgetPaddingVertical,
            widgetPaddingHorizontal,
            widgetPaddingVertical,
        )
        // The earnings block's end margin moves from margin_12 when expanded to minimal_margin
        // when collapsed.
        val earningsDisplayLayoutMarginEnd =
            resources.getDimensionPixelSize(R.dimen.minimal_margin) +
            ((resources.getDimensionPixelSize(R.dimen.margin_12) -
                resources.getDimensionPixelSize(R.dimen.minimal_margin)) * (1F - animFraction)).toInt()
        setViewMarginEnd(earningsDisplayLayout, earningsDisplayLayoutMarginEnd)

        // The auxiliary text shrinks to size 0 at full collapse rather than being hidden.
        val auxTextSize = resources.getDimension(R.dimen.text_size_12) * (1F - animFraction)
        auxText.setTextSize(TypedValue.COMPLEX_UNIT_PX, auxTextSize)
        // The earnings background fades from alpha 255 to 0; at fraction 0.5 the alpha is 127
        // after truncation.
        val animatedBackgroundAlpha = (255 * (1F - animFraction)).toInt()
        if (earningsTextWrapper.background != null)
            earningsTextWrapper.background.alpha = animatedBackgroundAlpha
        val isAnyZapperRewardClaimable = viewModel.isAnyZapperRewardClaimable()
        // Without a claimable reward, tier above 0 fades the earnings text from white (gray 255)
        // to black (gray 0) and shrinks it from text_size_18 to text_size_14; tier 0 instead fades
        // and narrows the pre-elite progress bar.
        if (!isAnyZapperRewardClaimable) {
            if (currentTier > 0) {
                val targetTextGray = (255 * (1f - animFraction)).toInt()
                earningsText.setTextColor(
                    Color.argb(
                        255, // alpha
                        targetTextGray, // red
                        targetTextGray, // green
                        targetTextGray, // blue
                    )
                )
                val earningsTextSize = (
                    resources
                        .getDimension(R.dimen.text_size_14) + (
                            resources.getDimension(R.dimen.text_size_18) -
                                resources.getDimension(R.dimen.text_size_14)
                            ) *
                        (1f - animFraction)
                    )
                earningsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, earningsTextSize)
                val earningsTextSuffixSize = (
                    resources
                        .getDimension(R.dimen.text_size_14) + (
                            resources.getDimension(R.dimen.text_size_18) -
                                resources.getDimension(R.dimen.text_size_14)
                            ) *
                        (1f - animFraction)
                    )
                earningsTextSuffix.setTextColor(
                    Color.argb(
                        255, // alpha
                        targetTextGray, // red
                        targetTextGray, // green
                        targetTextGray, // blue
                    )
                )
                earningsTextSuffix.setTextSize(TypedValue.COMPLEX_UNIT_PX, earningsTextSuffixSize)
            } else {
                pbBeforeElite.alpha = (1f - animFraction)
                // The bar is set GONE from fraction 0.99 upward, so it leaves the layout before
                // its alpha reaches exactly 0.
                pbBeforeElite.visibility = if (animFraction < 0.99F) View.VISIBLE else View.GONE
                val beforeElitePbProgressWidth = (
                    elitePbWidthCollapsed + (elitePbWidth - elitePbWidthCollapsed) * (1F - animFraction)
                    )
                setViewWidth(pbBeforeElite, beforeElitePbProgressWidth.toInt())
            }
        } else {
            // With a claimable reward the text is rewritten on every call: the percentage of tier
            // currentTier - 1, so elitesData needs at least currentTier entries, or the first
            // tier's progress against its survey count at tier 0.
            if (currentTier > 0) {
                val elitePercentage = elitesData[currentTier - 1].percentage
                earningsText.text = getString(R.string.percent, elitePercentage)
            } else {
                earningsText.text =
                    getString(
                        R.string.n_of_count,
                        elitesData[0].progress, elitesData[0].surveyCount
                    )
            }
            // Divider, hint and suffix fade with the fraction, are removed from 0.99 up, and their
            // text sizes scale from text_size_14 down to 0.
            eliteDivider.alpha = 1 - animFraction
            claimHintText.alpha = 1 - animFraction
            earningsTextSuffix.alpha = 1 - animFraction
            eliteDivider.visibility = if (animFraction < 0.99F) View.VISIBLE else View.GONE
            claimHintText.visibility = if (animFraction < 0.99F) View.VISIBLE else View.GONE
            claimHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_size_14) * (1 - animFraction))
            earningsTextSuffix.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_size_14) * (1 - animFraction))
        }
    }

    private fun setupBonusObserver() {
        // Each emission of allEliteTiers runs ZapAnimationUtils.collapseAndExpandHorizontally on
        // bonusWidget with a block that rebuilds the widget's content; the block reads the view
        // model's current values again rather than the emitted list.
        viewModel.allEliteTiers.observe(this) { t: List<EliteTier?>? ->
            ZapAnimationUtils.collapseAndExpandHorizontally(
                bonusWidget, false
            ) {
                val eliteData = viewModel.allEliteTiers.value
                val currentTier = viewModel.currentTier
                // Missing tier data or tier leaves the widget's previous content in place.
                if (eliteData.isNullOrEmpty() || currentTier == null) {
                    return@collapseAndExpandHorizontally
                }
                val isAnyZapperRewardClaimable = viewModel.isAnyZapperRewardClaimable()

                val bonusWidgetLayout = findViewById<View>(R.id.bonus_widget_layout)
                val widgetEliteIcon = findViewById<ImageView>(R.id.eliteIcon)
                val earningsText = findViewById<TextView>(R.id.earningsText)
                val earningsTextSuffix =
                    findViewById<TextView>(R.id.earningsTextSuffix)
                val earningsTextWrapper = findViewById<View>(R.id.earningsTextWrapper)
                val auxText = findViewById<TextView>(R.id.auxText)
                val eliteDivider = findViewById<View>(R.id.eliteDivider)
                val claimHintText = findViewById<TextView>(R.id.claimHintText)
                val pbBeforeElite = findViewById<CircularProgressBar>(R.id.pbBeforeElite)
                // An azure background marks a claimable reward; otherwise the widget layout is
                // white.
                with(bonusWidgetLayout) {
                    setBackgroundResource(
                        if (isAnyZapperRewardClaimable)
                            R.color.azure
                        else
                            R.color.white
                    )
                }
                // From tier 1 up the widget shows the current tier's percentage in white on an
                // azure rectangle, adds a suffix only when a reward is claimable, and hides the
                // pre-elite progress bar.
                if (currentTier > 0) {
                    with(earningsTextWrapper) {
                        setBackgroundResource(R.drawable.shape_azure_rect)
                    }
                    val elitePercentage = eliteData[currentTier - 1].percentage
                    earningsText.text = getString(R.string.percent, elitePercentage)
                    earningsText.setTextColor(ContextCompat.getColor(this, R.color.white))
                    if (isAnyZapperRewardClaimable) {
                        earningsTextSuffix.setText(R.string.suffix_on_surveys)
                    } else {
                        earningsTextSuffix.text = ""
                    }
                    earningsTextSuffix.setTextColor(ContextCompat.getColor(this, R.color.white))
                    auxText.setText(R.string.on_surveys)
                    pbBeforeElite.visibility = View.GONE
                } else {
                    // At tier 0 the widget shows the first tier's progress against its survey
                    // count, in white when claimable and black otherwise, and only when nothing is
                    // claimable does the progress bar appear; e.g. progress 3 of 10 fills 30% of
                    // it.
                    earningsTextWrapper.background = null
                    earningsText.text =
                        getString(
                            R.string.n_of_count,
                            eliteData[0].progress, eliteData[0].surveyCount
                        )
                    earningsText.setTextColor(
                        ContextCompat.getColor(
                            this,
                            if (isAnyZapperRewardClaimable) R.color.white else R.color.black
                        )
                    )
                    earningsTextSuffix.setTextColor(
                        ContextCompat.getColor(
                            this,
                            if (isAnyZapperRewardClaimable) R.color.white else R.color.black
                        )
                    )
                    if (isAnyZapperRewardClaimable) {
                        earningsTextSuffix.setText(R.string.suffix_surveys)
                    } else {
                        earningsTextSuffix.text = ""
                    }
                    auxText.setText(R.string.surveys)
                    if (!isAnyZapperRewardClaimable) {
                        pbBeforeElite.visibility = View.VISIBLE
                        pbBeforeElite.progressMax = eliteData[0].surveyCount.toFloat()
                        pbBeforeElite.setProgressWithAnimation(eliteData[0].progress.toFloat())
                    } else {
                        pbBeforeElite.visibility = View.GONE
                    }
                }
                // These are the expanded sizes; interpolateBonusWidget at the end of this block
                // rescales them for the current scroll position.
                earningsText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(
                        if (isAnyZapperRewardClaimable)
                            R.dimen.text_size_14
                        else
                            R.dimen.text_size_18
                    )
                )
                earningsTextSuffix.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(
                        if (isAnyZapperRewardClaimable)
                            R.dimen.text_size_14
                        else
                            R.dimen.text_size_18
                    )
                )
                // The divider and claim hint appear only with a claimable reward, and the
                // auxiliary text only without one.
                eliteDivider.visibility =
                    if (isAnyZapperRewardClaimable) View.VISIBLE else View.GONE
                claimHintText.visibility =
                    if (isAnyZapperRewardClaimable) View.VISIBLE else View.GONE
                auxText.visibility = if (isAnyZapperRewardClaimable) View.GONE else View.VISIBLE
                if (isAnyZapperRewardClaimable) {
                    claimHintText.setText(R.string.claim_your_reward)
                } else {
                    claimHintText.text = ""
                }
                // Tiers 0 and 1 both use the silver icon, then gold, platinum and diamond for
                // tiers 2 to 4; any other tier keeps the previously set icon.
                if (currentTier == 0) {
                    widgetEliteIcon.setImageResource(R.drawable.ic_elite_silver)
                } else if (currentTier == 1) {
                    widgetEliteIcon.setImageResource(R.drawable.ic_elite_silver)
                } else if (currentTier == 2) {
                    widgetEliteIcon.setImageResource(R.drawable.ic_elite_gold)
                } else if (currentTier == 3) {
                    widgetEliteIcon.setImageResource(R.drawable.ic_elite_platinum)
                } else if (currentTier == 4) {
                    widgetEliteIcon.setImageResource(R.drawable.ic_elite_diamond)
                }
                bonusWidgetLayout.visibility = View.VISIBLE
                // Reapplies the scroll-driven sizes so new content matches the current collapse
                // state; before any scroll lastScrollPx is -1, giving a fraction close to 0, i.e.
                // nearly expanded.
                val animFraction = lastScrollPx.toFloat() / maxScrollPx.toFloat()
                try {
                    interpolateBonusWidget(mSmoothInterpolator.getInterpolation(animFraction))
                } catch (ignored: Exception) {
                }
            }
        }
    }

    private fun setViewWidth(v: View, width: Int) {
        // Reassigning the layout params through setLayoutParams makes the view request a new
        // layout, so the size change is applied.
        val lp = v.layoutParams
        lp.width = width
        v.layoutParams = lp
    }

    private fun setViewHeight(v: View, height: Int) {
        val lp = v.layoutParams
        lp.height = height
        v.layoutParams = lp
    }

    private fun setViewMarginEnd(v: View, margin: Int) {
        // The view's parent must use margin layout params, or the cast throws.
        val lp = v.layoutParams as ViewGroup.MarginLayoutParams
        lp.marginEnd = margin
        v.layoutParams = lp
    }

    private fun getOnScreenLocation(point: Point, view: View) {
        // Copies the view's screen coordinates from getLocationOnScreen into the given point,
        // reusing the caller's Point.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        point.x = location[0]
        point.y = location[1]
    }

    override fun onResume() {
        super.onResume()
        // Every registration here is undone in onPause, so listeners and the receiver are active
        // only while the screen is resumed; rewards progress is also refetched on each resume.
        val filter = IntentFilter(resources.getString(R.string.ACTION_NEW_TRANSACTION))
        LocalBroadcastManager.getInstance(this).registerReceiver(onNewTransactionReceived, filter)
        TheoremReach.getInstance().onResume(this)
        viewModel.fetchRewardsProgress(this)
        addSocketListener(this)
        addVeriffListener(this)
    }

    override fun onPause() {
        super.onPause()
        // Unregisters exactly what onResume registered, keeping the register and unregister calls
        // balanced across pause and resume cycles.
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(onNewTransactionReceived)
        TheoremReach.getInstance().onPause()
        removeSocketListener(this)
        removeVeriffListener(this)
    }

    override fun onDestroy() {
        // The self-rescheduling pulse and this screen's process-wide observer end with it.
        homePulsingHandler.removeCallbacksAndMessages(null)
        lifecycleListener?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        super.onDestroy()
    }

    /**
     * Results arrive in onRequestCompleted or onRequestError because this activity is passed as
     * the callback; the delay is only set when non-zero, leaving FetchUserAsync's own default
     * otherwise. Rewards progress is refetched together with the user.
     */
    fun fetchUserInfo(delayMs: Int) {
        FetchUserAsync(
            this,
            this
        ).apply {
            if (delayMs != 0) {
                delay = delayMs
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        viewModel.fetchRewardsProgress(this)
    }

    fun refreshTopDrawer() {
        // topDrawerFragment is lateinit and assigned in onCreate, so calling this before onCreate
        // throws.
        topDrawerFragment.onDataUpdated()
    }

    /**
     * Empty responses and transaction responses are ignored; any other response is treated as user
     * JSON and passed to onUserUpdated.
     */
    override fun onRequestCompleted(response: String?) {
        if (response.isNullOrEmpty()) return
        if (Utils.isTransactionResponse(response)) return
        onUserUpdated(response)
    }

    override fun onRequestError(t: Throwable) {
        // Errors may be reported from a background thread, so handling is posted to the UI thread.
        runOnUiThread {
            NetworkUtils.handleNetworkError(
                this,
                t
            )
        }
    }

    fun logout() {
        // Finishes this activity after AppModel.logout; code following a logout call in onCreate
        // must return straight away, as onCreate does.
        AppModel.logout(this)
        finish()
    }

    /**
     * Refreshes the drawer and then the fragment in R.id.content if it is a
     * BaseMainScreenFragment; one try block covers both, so an exception from the drawer also
     * skips the fragment update and is not reported.
     */
    private fun refreshInnerFragments() {
        try {
            refreshTopDrawer()
            supportFragmentManager.findFragmentById(R.id.content)
                .let {
                    if (it is BaseMainScreenFragment) it.updateView()
                }
        } catch (e: Exception) {
        }
    }

    /**
     * Any tab change first hides the bonus widget and the bottom spacer; only the home branch
     * shows them again, with the widget visible only after the welcome survey is done. The home
     * button is enlarged for every tab except home.
     */
    private fun replaceFragment(itemId: Int, fromHomeButton: Boolean = false) {
        if (currentFragmentId == itemId) return
        bonusWidget.visibility = View.INVISIBLE
        bottomSpacing.visibility = View.GONE
        scaleHomeButton(itemId != R.id.navigation_home)
        val fragment: Fragment
        when (itemId) {
            R.id.navigation_home -> {
                if (fromHomeButton) {
                    // Haptic feedback is given only when home was chosen through the home button
                    // or the logo.
                    VibrateUtils.performShortHapticFeedback(this, 20)
                }
                if (Utils.isWelcomeSurveyCompleted(this)) {
                    bonusWidget.visibility = View.VISIBLE
                }
                bottomSpacing.visibility = View.VISIBLE
                fragment = ZapHomeFragment()
            }
            R.id.navigation_offers -> fragment = ZapOffersFragment()
            R.id.navigation_cashout -> fragment = ZapCashOutFragment()
            R.id.navigation_more -> fragment = ZapMoreOptionsFragment()
            R.id.navigation_bonus -> {
                // The bonus tab stays closed until the welcome survey is done; returning here
                // commits no transaction, so currentFragmentId and the selected item keep their
                // old values.
                if (!Utils.isWelcomeSurveyCompleted(this)) return
                Utils.setPreferenceBoolean(
                    this,
                    R.string.pref_key_user_opened_bonus_tab, true
                )
                // Opening the bonus tab records the preference first, so updateBonusTabIcon sees
                // the tab as opened when it picks the icon.
                updateBonusTabIcon()
                fragment = ZapRewardsFragment()
            }
            else -> return
        }
        // currentFragmentId is set before selectedItemId, so the navigation listener fired by that
        // assignment calls replaceFragment with an equal id and returns without a second
        // transaction.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content, fragment)
        transaction.commit()
        currentFragmentId = itemId
        bottomNavigationView.selectedItemId = itemId
        // While the welcome survey is incomplete, leaving home restarts the pulse 3000 ms later,
        // and it then repeats every 1500 ms; returning home stops it. After the survey is done
        // this code leaves the handler untouched.
        if (!Utils.isWelcomeSurveyCompleted(this)) {
            if (currentFragmentId != R.id.navigation_home) {
                homePulsingHandler.removeCallbacksAndMessages(null)
                homePulsingHandler.postDelayed(
                    jumpRunnable,
                    3000
                )
            } else {
                homePulsingHandler.removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * zoomOut true scales the home button to 1.45 and lifts it by an eighth of its height over 150
     * ms, e.g. 8 px for a 64 px button; false resets scale and position with a zero-length
     * animation.
     */
    private fun scaleHomeButton(zoomOut: Boolean) {
        val homeButton = findViewById<ImageView>(R.id.navigation_home_fake)
        if (zoomOut) {
            homeButton.animate()
                .scaleX(1.45f)
                .scaleY(1.45f)
                .translationY(-(homeButton.height / 8).toFloat())
                .setDuration(150)
        } else {
            homeButton.animate()
                .scaleX(1f)
                .scaleY(1f)
                .translationY(0f)
                .setDuration(0)
        }
    }

    private val jumpRunnable: Runnable = object : Runnable {
        override fun run() {
            // Runs the spring-jump animation on the pulsingContainer view each time the runnable
            // fires.
            ZapAnimationUtils.animateSpringJump(
                findViewById(R.id.pulsingContainer),
                null, null
            )
            // The runnable reschedules itself every 1.5 s. It stops only when the handler's
            // callbacks are removed, at the latest in onDestroy.
            homePulsingHandler.postDelayed(this, 1500)
        }
    }

    override fun balanceClicked() {
        // Opens the earnings history with a slide-in-up enter animation and no exit animation,
        // flagging through the "balanceClicked" extra that it came from the balance.
        val options = ActivityOptions
            .makeCustomAnimation(this, R.anim.slide_in_up, 0)
        val earningsHistoryIntent = Intent(this, EarningsHistoryActivity::class.java)
        earningsHistoryIntent.putExtra("balanceClicked", true)
        startActivity(earningsHistoryIntent, options.toBundle())
    }

    fun updateBonusTabIcon() {
        // Puts the bonus item in one of three states. Before the welcome survey it shows the
        // locked icon, scrolls to the top, shakes the locked view and vibrates, returning true so
        // the click is handled there. Once opened with nothing claimable it shows the plain icon
        // tinted with SRC_IN; otherwise the star icon. Those two listeners return false, letting
        // normal selection proceed.
        val bonusMenuItem = bottomNavigationView.menu.findItem(R.id.navigation_bonus)
        if (!Utils.isWelcomeSurveyCompleted(this)) {
            bonusMenuItem.setIcon(R.drawable.ic_nav_bonus_locked)
            // DST tint mode keeps the icon's own colours instead of applying the navigation tint;
            // iconTintMode needs API 26, so older devices keep the default tint behaviour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bonusMenuItem.iconTintMode = PorterDuff.Mode.DST
            }
            bonusMenuItem.setOnMenuItemClickListener {
                val lockedView = findViewById<ShadowLayout?>(R.id.pulsing_container)
                if (null != lockedView) {
                    val scrollView = findViewById<NestedScrollView>(R.id.main_scroll_view)
                    scrollView.post { scrollView.smoothScrollTo(0, 0) }
                    ZapAnimationUtils.shakeViewHorizontally(this, lockedView)
                }
                VibrateUtils.performShortHapticFeedback(this)
                true
            }
            return
        }
        if (Utils.getPreferenceBoolean(
                this,
                R.string.pref_key_user_opened_bonus_tab
            ) &&
            !viewModel.isAnyZapperRewardClaimable()
        ) {
            bonusMenuItem.setIcon(R.drawable.ic_nav_bonus)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bonusMenuItem.iconTintMode = PorterDuff.Mode.SRC_IN
            }
            bonusMenuItem.setOnMenuItemClickListener {
                false
            }
            return
        }
        bonusMenuItem.setIcon(R.drawable.ic_nav_bonus_star)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bonusMenuItem.iconTintMode = PorterDuff.Mode.DST
        }
        bonusMenuItem.setOnMenuItemClickListener {
            false
        }
    }

    override fun onVeriffStatusReceived(status: Int) {
        // Drop-downs are posted to the UI thread. The approval notice uses the default dismissal,
        // while the error notices set autoDismiss to false and stay until dismissed.
        runOnUiThread {
            when (status) {
                // EXPIRED and RESUBMIT show the same resubmit message. Other values show nothing but
                // still update the badge.
                Verification.APPROVED -> {
                    DropDownUtils.showDropDown(
                        this,
                        getString(R.string.verification_approved_notification)
                    )
                }
                Verification.EXPIRED -> {
                    DropDownUtils.showDropDown(
                        this,
                        getString(R.string.verification_resubmit_notification), isError = true,
                        autoDismiss = false
                    )
                }
                Verification.RESUBMIT -> {
                    DropDownUtils.showDropDown(
                        this,
                        getString(R.string.verification_resubmit_notification), isError = true,
                        autoDismiss = false
                    )
                }
                Verification.DECLINED -> {
                    DropDownUtils.showDropDown(
                        this,
                        getString(R.string.verification_declined_notification), isError = true,
                        autoDismiss = false
                    )
                }
                else -> {}
            }
        }
        // Called outside the runOnUiThread block but posts its own UI work, so the badge and
        // fragments update for every status value, including ones with no drop-down.
        onVerificationStatusChanged(status)
    }

    override fun onGoalUpdated() {
        // Socket goal updates refresh rewards progress and the inner fragments on the UI thread.
        runOnUiThread {
            viewModel.fetchRewardsProgress(this)
            refreshInnerFragments()
        }
    }

    private fun onVerificationStatusChanged(status: Int) {
        runOnUiThread {
            updateNotificationDots(status)
            refreshInnerFragments()
        }
    }

    private fun setupLifecycleListener() {
        // Registered on each onCreate and removed in onDestroy, so a recreated activity replaces
        // rather than adds to the previous instance's observer.
        val lifecycleListener: ForegroundObserver =
            ForegroundObserver(this)
        // The observer follows the whole process, not this activity, until onDestroy removes it.
        // Its onStart and onStop mark the app entering the foreground and background.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener)
        this.lifecycleListener = lifecycleListener
    }

    /**
     * Holds the activity only through a WeakReference, so this process-wide observer does not keep
     * a destroyed activity in memory.
     */
    class ForegroundObserver(activity: Activity) :
        DefaultLifecycleObserver {
        private var activityRef: WeakReference<Activity>

        init {
            activityRef = WeakReference(activity)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            // Each time the app comes to the foreground a new SocketConnectionTask starts on the
            // thread-pool executor.
            val socketTask = SocketConnectionTask(activityRef)
            socketTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            // App in background
            val activity: Activity? = activityRef.get()
            // Clearing the shared CompositeDisposable disposes every socket subscription added by
            // SocketConnectionTask; the socket itself is closed only when a saved user exists.
            disposables.clear()
            if (Utils.getSavedUser(activity) != null) {
                closeWebSocket()
            }
        }
    }

    /**
     * On a background thread, if a user is saved, subscribes to watch for this activity on a new
     * thread with results observed on the main thread; successful events are ignored, errors are
     * printed, and the subscription is added to the shared disposables so
     * ForegroundObserver.onStop can dispose it.
     */
    private class SocketConnectionTask(var activityRef: WeakReference<Activity>) :
        AsyncTask<Void?, Void?, Void?>() {
        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void?): Void? {
            if (Utils.getSavedUser(activityRef.get()) != null) {
                disposables.add(
                    watch(activityRef.get()!!)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {},
                            { error: Throwable -> error.printStackTrace() }
                        )
                )
            }
            // The task produces no result; its only effect is the subscription added above.
            return null
        }
    }
}
