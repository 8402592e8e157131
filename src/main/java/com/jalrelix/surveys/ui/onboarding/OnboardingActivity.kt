/*
 * Runs the onboarding screen: the user accepts the terms, then signs up or logs in by email,
 * Google credentials or Facebook. The screen moves between three states held in binding.status: a
 * start state with a looping intro video and option buttons, a signup form and a login form. Each
 * switch animates logos, system bars, backgrounds and layout rules. Each request records its kind
 * in requestType so onRequestCompleted knows how to parse the reply. Token replies lead to a user
 * fetch in the login form or a terms acceptance otherwise, signup replies lead to a sign-in, and
 * user replies end in a local login. fbOrGoogle records which social button is busy so the back
 * key, error paths and the final expanding transition act on that button.
 */
package com.jalrelix.surveys.ui.onboarding

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.TimeAnimator
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.TransitionDrawable
import android.media.MediaPlayer
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import android.view.WindowInsetsController
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialOption
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.gson.Gson
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton
import com.jalrelix.surveys.databinding.ActivityOnboardingBinding
import com.jalrelix.surveys.entity.ErrorResponse
import com.jalrelix.surveys.entity.SigninRequest
import com.jalrelix.surveys.entity.Token
import com.jalrelix.surveys.entity.User
import com.jalrelix.surveys.network.AcceptTosPpAsync
import com.jalrelix.surveys.network.FetchUserAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.network.NetworkUtils
import com.jalrelix.surveys.network.SigninZapAsync
import com.jalrelix.surveys.network.SignupZapTask
import com.jalrelix.surveys.network.SocialProvider
import com.jalrelix.surveys.network.SocialSignInZapAsync
import com.jalrelix.surveys.network.exception.EmailAuthException
import com.jalrelix.surveys.network.exception.ServerErrorException
import com.jalrelix.surveys.network.exception.V7ErrorException
import com.jalrelix.surveys.utils.InputValidityUtils
import com.jalrelix.surveys.utils.Logging
import com.jalrelix.surveys.utils.Utils
import com.jalrelix.surveys.utils.ZapAnimationUtils

import kotlinx.coroutines.launch

class OnboardingActivity : AppCompatActivity(), INetworkCallback,
    OnKeyboardVisibilityListener, TextureView.SurfaceTextureListener {

    /**
     * Selects how authWithGoogle builds its credential option. The choices are previously
     * authorized accounts only with auto-select, every account on the device without auto-select,
     * or the sign-in-with-Google flow built from the server client id.
     */
    enum class GoogleAuthOption {
        GoogleIdAuthorizedOnly,
        GoogleIdAll,
        GoogleSignIn
    }

    /**
     * Data binding for the layout; its status variable holds the screen state, one of the STATUS_
     * constants, and the class reads it to decide how forms, buttons and replies behave.
     */
    private lateinit var binding: ActivityOnboardingBinding
    /**
     * Layout transition taken from the options layout. It is kept so it can be removed while
     * leaving the start state and put back by returnToBeginContext.
     */
    private lateinit var layoutTransition: LayoutTransition
    /**
     * Player for the intro video. It is created when the texture surface becomes available, and
     * released and set to null when that surface or the activity is destroyed.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Descriptor of the bundled video asset, opened and closed within onSurfaceTextureAvailable.
     */
    private lateinit var assetFileDescriptor: AssetFileDescriptor
    /**
     * Receives Facebook login results for the callback registered in setupSignupOptions; it is
     * created there before any button tap can pass it to the login call.
     */
    private lateinit var mFbCallbackManager: CallbackManager

    /**
     * Kind of request in flight, one of the REQUEST_ constants, or REQUEST_CANCELLED when none is
     * running. onRequestCompleted branches on it, so it must name the reply that arrives next.
     */
    private var requestType = REQUEST_CANCELLED
    private var actionStartTime = 0L //time when starting the sign in, sign up process
    /**
     * Which social provider is busy: CONTINUE_WITH_FB, CONTINUE_WITH_GOOGLE, or NONE_SOCIAL when
     * only the email form or nothing is in use.
     */
    private var fbOrGoogle = NONE_SOCIAL

    //animators for the two texts: 'Log in' - 'Sign up'
    private lateinit var frontAnim: AnimatorSet
    private lateinit var backAnim: AnimatorSet


    /**
     * Setup order matters here. setupOtherViews saves layoutTransition and loads the title
     * animators before returnToBeginContext(false) uses them, and passing false puts the start
     * state in place without running any reverse transitions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in force before the content view is
        // inflated.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)

        setupSystemBarsVisibility()
        setupTosAndPp()
        setupSignupOptions()
        setupContinueWithEmailLayout()
        setupOtherViews()
        setupKeyboardBehavior()
        setupBackKeyBehavior()
        returnToBeginContext(false)
    }

    private fun setupSystemBarsVisibility() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and up the mask covers both light-bar appearances while the value holds
            // only the status-bar one. This turns on the light status bar and clears the light
            // navigation bar.
            this@OnboardingActivity.window.insetsController?.let { controller ->
                controller.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 to 29 the flags are ORed into the existing ones. The light navigation bar
            // flag is added only from API 26, the first level that defines it.
            var systemUiFlags = this.window.decorView.systemUiVisibility
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                systemUiFlags = systemUiFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                systemUiFlags = systemUiFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            this.window.decorView.systemUiVisibility = systemUiFlags
        }
    }

    private fun setupTosAndPp() {
        // The switch reacts only in the start state. Checking it starts the fill animation and
        // activates the option buttons; unchecking it deactivates them through
        // updateButtonsStatus.
        binding.tosppBox.tosppSwitch.setOnClickListener { view ->
            if (binding.status != STATUS_BEGIN) {
                return@setOnClickListener
            }
            val switch = (view as SwitchCompat)

            if (switch.isChecked) {
                onTermsAgreed()
            } else {
                updateButtonsStatus()
            }
        }

        binding.tosppBox.txtTosPp.isClickable = true
        // LinkMovementMethod makes the links inside the terms text respond to taps. The
        // start-screen copy uses white links and the login copy uses black.
        binding.tosppBox.txtTosPp.movementMethod = LinkMovementMethod.getInstance()
        binding.tosppBox.txtTosPp.setLinkTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )

        binding.loginTosPp.isClickable = true
        binding.loginTosPp.movementMethod = LinkMovementMethod.getInstance()
        binding.loginTosPp.setLinkTextColor(
            ContextCompat.getColor(
                this,
                R.color.black
            )
        )
    }

    private fun setupSignupOptions() {
        // Each option button acts only while activated, which updateButtonsStatus ties to the
        // terms switch in the start state. Otherwise the terms box shakes instead of starting a
        // sign-in.
        binding.googleButton.setOnClickListener { view ->
            if (view.isActivated) {
                startGoogleAuth()
            } else {
                ZapAnimationUtils.shakeViewHorizontally(this, binding.tosppContainer)
            }
        }
        binding.facebookButton.setOnClickListener { view ->
            if (view.isActivated) {
                binding.facebookButton.startAnimation()
                fbOrGoogle = CONTINUE_WITH_FB
                // Requests only the email read permission; the outcome arrives in the callback
                // registered on mFbCallbackManager below.
                LoginManager.getInstance().logInWithReadPermissions(
                    this,
                    mFbCallbackManager,
                    listOf(EMAIL)
                )
            } else {
                ZapAnimationUtils.shakeViewHorizontally(this, binding.tosppContainer)
            }
        }
        binding.continueWithEmailButton.setOnClickListener { view ->
            if (view.isActivated) {
                switchToSignupContext()
            } else {
                ZapAnimationUtils.shakeViewHorizontally(this, binding.tosppContainer)
            }
        }

        //--------onClickListener for main button-------------------
        binding.continueBtn.setOnClickListener { v ->
            attemptLogin()
        }

        //--------set up the Facebook login callback-----------------
        mFbCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance()
            .registerCallback(mFbCallbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    val loginAccessToken = result.accessToken
                    // A Graph me request for id and email runs before the token exchange. Its
                    // callback reads the current access token, not the returned JSON, and refuses
                    // one that is missing or expired.
                    val request = GraphRequest.newMeRequest(
                        loginAccessToken
                    ) { json, response ->
                        try {
                            val accessToken = AccessToken.getCurrentAccessToken()
                            if (accessToken == null || accessToken.isExpired) {
                                Toast.makeText(
                                    this@OnboardingActivity,
                                    R.string.error_authenticating,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                val token = accessToken.token
                                // Delay is the milliseconds since the current screen state was
                                // entered. For example, a state entered at 10,000 ms and a reply
                                // at 13,500 ms give 3500, which is sent as an Int with the token.
                                val delay = (System.currentTimeMillis() - actionStartTime)
                                val async = SocialSignInZapAsync(
                                    SocialProvider.FACEBOOK,
                                    this@OnboardingActivity,
                                    this@OnboardingActivity
                                )
                                async.setRequest(token, delay.toInt(), "x")
                                // requestType is set before the task starts so the reply is parsed
                                // as a Token in onRequestCompleted.
                                requestType = REQUEST_TOKEN
                                async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null)
                            }
                        } catch (ex: Exception) {
                            // Any failure while reading the token or starting the task ends in the
                            // same authentication toast.
                            Toast.makeText(
                                this@OnboardingActivity,
                                R.string.error_authenticating,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    val parameters = Bundle()
                    parameters.putString("fields", "id,email")
                    request.parameters = parameters
                    request.executeAsync()
                }

                override fun onCancel() {
                    // Cancel and error both clear fbOrGoogle and shake the button out of its
                    // loading state, so the back key and later taps see no social sign-in in
                    // progress.
                    fbOrGoogle = NONE_SOCIAL
                    binding.facebookButton.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)

                    // The cancel text follows the current form, and the start state counts as
                    // signup.
                    Toast.makeText(
                        this@OnboardingActivity,
                        if (binding.status == STATUS_LOGIN) R.string.login_cancelled else R.string.signup_cancelled,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onError(error: FacebookException) {
                    fbOrGoogle = NONE_SOCIAL
                    binding.facebookButton.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)

                    Toast.makeText(
                        this@OnboardingActivity,
                        R.string.error_authenticating,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            })
    }

    private fun setupContinueWithEmailLayout() {
        //set text change listener to input fields
        val watcher = CustomTextWatcher()
        // One watcher serves all three fields, because callAfterTextChanged rechecks every field
        // whichever one changed.
        binding.emailEdit.addTextChangedListener(watcher)
        binding.passwordEdit.addTextChangedListener(watcher)
        binding.confirmPwdEdit.addTextChangedListener(watcher)

        // Done on the password field submits only in the login form. In signup it returns false,
        // so the keyboard keeps its default action and Done on the confirm field submits instead.
        binding.passwordEdit.setOnEditorActionListener { _, actionId, _ ->
            if (binding.status == STATUS_LOGIN && actionId == EditorInfo.IME_ACTION_DONE) {
                attemptLogin()
                true
            } else {
                false
            }
        }
        // The confirm field is shown only in the signup form, and Done there submits that form.
        binding.confirmPwdEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                attemptLogin()
                true
            } else {
                false
            }
        }

        //set click listener to "Forgot password?" text
        binding.forgotPasswordText.setOnClickListener {
            // The link reacts only while the login form is showing.
            if (binding.status == STATUS_LOGIN) {
                Utils.openActivity(this, ForgotPasswordActivity::class.java, false)
            }
        }
    }

    private fun setupOtherViews() {
        layoutTransition = binding.signupOptionsLayout.layoutTransition

        //-------setup onboarding video using texture view-------------
        binding.introVideo.surfaceTextureListener = this
        // The video container is made square at the screen width; for example, a 1080 px wide
        // display gives a 1080 by 1080 container.
        binding.introVideoContainer.layoutParams.width = resources.displayMetrics.widthPixels
        binding.introVideoContainer.layoutParams.height = resources.displayMetrics.widthPixels

        //---load animators for the two texts: 'Log in and Sign up'---
        frontAnim =
            AnimatorInflater.loadAnimator(this, R.animator.front_animator) as AnimatorSet
        backAnim = AnimatorInflater.loadAnimator(this, R.animator.back_animator) as AnimatorSet

        binding.returnBtn.setOnClickListener {
            // The keyboard is hidden before returning, since the start state shows no input
            // fields.
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.emailEdit.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            returnToBeginContext(true)
        }
        binding.switchBtn.setOnClickListener { view ->
            if (binding.status != STATUS_SIGNUP) {
                switchToSignupContext()
            } else {
                switchToLoginContext()
            }
        }
        binding.loginText.setOnClickListener {
            switchToLoginContext()
        }
    }

    private fun setupKeyboardBehavior() {
        // On API 30 and up the keyboard check runs each time an inset animation ends. Earlier
        // versions fall back to a global layout listener that reports to onVisibilityChanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window
                .decorView
                .setWindowInsetsAnimationCallback(object :
                    WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP) {
                    override fun onProgress(
                        insets: WindowInsets,
                        runningAnimations: List<WindowInsetsAnimation>
                    ): WindowInsets {
                        // Insets pass through unchanged; only the end of each animation is used.
                        return insets
                    }

                    override fun onEnd(animation: WindowInsetsAnimation) {
                        super.onEnd(animation)

                        // rootWindowInsets can be null, which counts as the keyboard being hidden.
                        // While the keyboard shows, the split line and both social buttons are
                        // gone, leaving room for the form.
                        val insets = binding.rootView.rootWindowInsets
                        val isKeyboardVisible =
                            insets != null && insets.isVisible(WindowInsets.Type.ime())
                        binding.splitLine.visibility =
                            if (isKeyboardVisible) View.GONE else View.VISIBLE
                        binding.googleButton.visibility =
                            if (isKeyboardVisible) View.GONE else View.VISIBLE
                        binding.facebookButton.visibility =
                            if (isKeyboardVisible) View.GONE else View.VISIBLE
                    }
                })
        } else {
            setKeyboardVisibilityListener(this)
        }
    }

    private fun setKeyboardVisibilityListener(onKeyboardVisibilityListener: OnKeyboardVisibilityListener) {
        // Child 0 of the content frame is the inflated layout root, whose insets tell whether the
        // IME is showing.
        val parentView = (findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
        parentView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                // Starts false, so a first layout with the keyboard hidden sends no callback.
                private var wasVisible = false

                //notify the listener only when the keyboard visibility changes
                override fun onGlobalLayout() {
                    val isVisible = ViewCompat.getRootWindowInsets(parentView)
                        ?.isVisible(WindowInsetsCompat.Type.ime()) == true
                    if (isVisible == wasVisible) return
                    wasVisible = isVisible
                    onKeyboardVisibilityListener.onVisibilityChanged(isVisible)
                }
            }
        )
    }


    /**
     * Applies the same rule as the API 30 callback: the split line and social buttons are hidden
     * while the keyboard is visible.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        binding.splitLine.visibility = if (visible) View.GONE else View.VISIBLE
        binding.googleButton.visibility = if (visible) View.GONE else View.VISIBLE
        binding.facebookButton.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun setupBackKeyBehavior() {
        // Always enabled and tied to this activity's lifecycle, so it replaces the default back
        // behaviour on this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                //finish when no sign-in is in progress, otherwise cancel the running request
                if (fbOrGoogle == NONE_SOCIAL && requestType == REQUEST_CANCELLED) {
                    finish()
                } else if (requestType != REQUEST_CANCELLED) {
                    if (fbOrGoogle == CONTINUE_WITH_GOOGLE) {
                        binding.googleButton.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
                    } else if (fbOrGoogle == CONTINUE_WITH_FB) {
                        binding.facebookButton.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
                    }
                    fbOrGoogle = NONE_SOCIAL
                    requestType = REQUEST_CANCELLED

                    Toast.makeText(
                        this@OnboardingActivity,
                        if (binding.status == STATUS_LOGIN) R.string.login_cancelled else R.string.signup_cancelled,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    private fun switchToLoginContext() {
        // Enters the login form from either the start state or the signup form. The status is
        // written first because callAfterTextChanged, updateButtonsStatus and setInputFieldsState
        // all read it.
        val previousStatus = binding.status
        binding.status = STATUS_LOGIN
        binding.switchBtn.setText(R.string.signup)
        binding.continueBtn.setText(R.string.text_continue)

        // The front and back animators flip from the signup title to the login title;
        // switchToSignupContext sets the reverse targets.
        frontAnim.setTarget(binding.titleSignUp)
        backAnim.setTarget(binding.titleLogIn)
        frontAnim.start()
        backAnim.start()

        callAfterTextChanged()
        updateButtonsStatus()
        // Resets the start time that later supplies the delay sent with each request.
        actionStartTime = System.currentTimeMillis()

        // From the start state, the options layout loses its transition so its jump from bottom to
        // top is not animated by it. The bars turn white, the background cross-fades over 500 ms,
        // the large logo shrinks, the video leaves and the form zooms in.
        if (previousStatus == STATUS_BEGIN) {
            binding.signupOptionsLayout.layoutTransition = null
            Utils.changeStatusBarColor(this, Color.WHITE)
            Utils.changeNavBarColor(this, Color.WHITE, false)
            val transition = binding.rootView.background as TransitionDrawable
            transition.startTransition(500)
            animateLogo(true)
            animateIntroVideo(false)
            ZapAnimationUtils.showViewGradually(binding.returnBtn, true)
            ZapAnimationUtils.showViewGradually(binding.switchBtn, true)
            // The params are changed in place: bottom alignment is dropped and top alignment
            // added, moving the options to the top of the screen.
            var layoutParams =
                binding.signupOptionsLayout.layoutParams as RelativeLayout.LayoutParams
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams = binding.signupOptionsLayout.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            ZapAnimationUtils.showZoomingIn(binding.signupWithEmailLayout)
            setInputFieldsState()
        } else {
            // From the signup form the confirm field zooms out first. Only when that ends are the
            // field states set and the forgot-password link zoomed in.
            ZapAnimationUtils.hideZoomingOut(binding.confirmPasswordInputLayout) {
                setInputFieldsState()
                ZapAnimationUtils.showZoomingIn(binding.forgotPasswordText)
            }
        }
    }

    private fun switchToSignupContext() {
        // Mirrors switchToLoginContext for the signup form, with the title flip reversed. From the
        // login form, the forgot-password link zooms out before the confirm field zooms in.
        val previousStatus = binding.status
        binding.status = STATUS_SIGNUP
        binding.switchBtn.setText(R.string.login)
        binding.continueBtn.setText(R.string.signup_create_account)

        frontAnim.setTarget(binding.titleLogIn)
        backAnim.setTarget(binding.titleSignUp)
        frontAnim.start()
        backAnim.start()

        callAfterTextChanged()
        updateButtonsStatus()
        actionStartTime = System.currentTimeMillis()

        if (previousStatus == STATUS_BEGIN) {
            binding.signupOptionsLayout.layoutTransition = null
            Utils.changeStatusBarColor(this@OnboardingActivity, Color.WHITE)
            Utils.changeNavBarColor(this@OnboardingActivity, Color.WHITE, false)
            val transition = binding.rootView.background as TransitionDrawable
            transition.startTransition(500)
            animateLogo(true)
            animateIntroVideo(false)
            ZapAnimationUtils.showViewGradually(binding.returnBtn, true)
            ZapAnimationUtils.showViewGradually(binding.switchBtn, true)
            var layoutParams =
                binding.signupOptionsLayout.layoutParams as RelativeLayout.LayoutParams
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams = binding.signupOptionsLayout.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            ZapAnimationUtils.showZoomingIn(binding.signupWithEmailLayout)
            setInputFieldsState()
        } else {
            ZapAnimationUtils.hideZoomingOut(binding.forgotPasswordText) {
                setInputFieldsState()
                ZapAnimationUtils.showZoomingIn(binding.confirmPasswordInputLayout)
            }
        }
    }

    private fun returnToBeginContext(animate: Boolean) {
        // Resets to the start state. Within this class, animate is false only from onCreate, where
        // no forward transition has run that could be reversed.
        binding.status = STATUS_BEGIN
        // Unchecking the terms switch sends updateButtonsStatus down its deactivate branch, which
        // also hides the form and shows the options layout.
        binding.tosppBox.tosppSwitch.isChecked = false
        updateButtonsStatus(animate)
        actionStartTime = System.currentTimeMillis()

        // The saved transition is restored, so changes inside the options layout animate again in
        // this state.
        binding.signupOptionsLayout.layoutTransition = layoutTransition
        Utils.changeStatusBarColor(this@OnboardingActivity)
        Utils.changeNavBarColor(this, Color.TRANSPARENT, !animate)
        if (animate) {
            val transition = binding.rootView.background as TransitionDrawable
            // Reverses the background cross-fade started when leaving this state, over 100 ms
            // instead of 500.
            transition.reverseTransition(100)
        }
        animateLogo(false)
        animateIntroVideo(true)

        // Property animations on these buttons are cancelled before hiding them, so a running
        // animation does not keep changing them once they are gone.
        binding.returnBtn.animate().cancel()
        binding.switchBtn.animate().cancel()
        binding.returnBtn.visibility = View.GONE
        binding.switchBtn.visibility = View.GONE

        var layoutParams =
            binding.signupOptionsLayout.layoutParams as RelativeLayout.LayoutParams
        // Undoes the form layout rules, putting the options back at the bottom.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams = binding.signupOptionsLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
        if (animate) ZapAnimationUtils.hideZoomingOut(binding.signupWithEmailLayout)
        else binding.signupWithEmailLayout.visibility = View.GONE

        // The continue button starts disabled and dimmed until callAfterTextChanged finds the
        // required fields filled.
        enableContinueButton(false)
    }

    private fun animateIntroVideo(isShowing: Boolean) {
        // The container becomes visible when the in-animation starts and gone when the
        // out-animation ends, so it is on screen for the whole of either animation.
        if (isShowing) {
            val hurricane = AnimationUtils.loadAnimation(this, R.anim.hurricane_in)
            hurricane.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    binding.introVideoContainer.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {

                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            binding.introVideoContainer.startAnimation(hurricane)
        } else {
            val hurricane = AnimationUtils.loadAnimation(this, R.anim.hurricane_out)
            hurricane.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    binding.introVideoContainer.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            binding.introVideoContainer.startAnimation(hurricane)
        }
    }

    private fun animateLogo(isShrinking: Boolean) {
        // Stops any logo animation still running from an earlier switch.
        binding.zapLogo.clearAnimation()

        if (isShrinking) {
            // When shrinking, the small logo stays invisible during the zoom-out and appears at
            // its end. It stays hidden if the large logo was made visible again meanwhile, for
            // example by a quick return to the start state.
            binding.zapLogo.visibility = View.GONE
            val logo = AnimationUtils.loadAnimation(this, R.anim.logo_zoom_out)
            binding.zapLogo.startAnimation(logo)
            logo.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    binding.zapLogoSmall.visibility = View.INVISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    if (binding.zapLogo.visibility == View.VISIBLE) return
                    binding.zapLogoSmall.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
        } else {
            // Growing shows the large logo and removes the small one at once.
            binding.zapLogo.visibility = View.VISIBLE
            binding.zapLogoSmall.visibility = View.GONE
            val logo = AnimationUtils.loadAnimation(this, R.anim.logo_zoom_in)
            binding.zapLogo.startAnimation(logo)
        }
    }

    private fun setInputFieldsState() {
        // Clears focus and matches field visibility and error styles to the form. The visible
        // error text sits under the confirm field in signup and under the password field in login,
        // while the other field uses a hidden style; the start state changes nothing further.
        binding.rootView.clearFocus()
        if (binding.status == STATUS_SIGNUP) {
            binding.confirmPasswordInputLayout.visibility = View.VISIBLE
            binding.forgotPasswordText.visibility = View.GONE
            binding.passwordInputLayout.setErrorTextAppearance(R.style.InputFieldErrorHiddenStyle)
            binding.confirmPasswordInputLayout.setErrorTextAppearance(R.style.InputFieldErrorStyle)
        } else if (binding.status == STATUS_LOGIN) {
            // INVISIBLE rather than GONE keeps the confirm field's space in the login form.
            binding.confirmPasswordInputLayout.visibility = View.INVISIBLE
            binding.forgotPasswordText.visibility = View.VISIBLE
            binding.passwordInputLayout.setErrorTextAppearance(R.style.InputFieldErrorStyle)
            binding.confirmPasswordInputLayout.setErrorTextAppearance(R.style.InputFieldErrorHiddenStyle)
        }
    }

    private fun setAsError(errorExists: Boolean, errorMessage: String?) {
        // With an error, this hides the keyboard, paints the error state red and places
        // errorMessage under the field whose error style is visible. The blank errors on the other
        // fields only turn their outlines red. Without an error, every field's error is cleared.
        if (errorExists) {
            Utils.hideKeyboard(this)
            changeErrorColor(R.color.signin_box_red)

            //just to show the caption at the bottom of the inputlayout
            binding.emailInputLayout.error = " "

            if (binding.status == STATUS_SIGNUP) {
                binding.passwordInputLayout.error = " "
                binding.confirmPasswordInputLayout.error = errorMessage
            } else if (binding.status == STATUS_LOGIN) {
                binding.passwordInputLayout.error = errorMessage
            }
        } else {
            binding.passwordInputLayout.error = null
            binding.emailInputLayout.error = null
            binding.confirmPasswordInputLayout.error = null
        }
    }

    private fun setAsCorrect() {
        // Reuses the error state to draw green outlines: the error color becomes green and each
        // field gets a blank error.
        changeErrorColor(R.color.signin_box_green)
        binding.emailInputLayout.error = " "
        binding.passwordInputLayout.error = " "
        binding.confirmPasswordInputLayout.error = " "
    }

    /**
     * Applies one color to the error outline and error text of all three input layouts; setAsError
     * and setAsCorrect use it to switch between red and green.
     */
    private fun changeErrorColor(colorResId: Int) {
        binding.emailInputLayout.setBoxStrokeErrorColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(this, colorResId)
            )
        )
        binding.emailInputLayout.setErrorTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    colorResId
                )
            )
        )
        binding.passwordInputLayout.setBoxStrokeErrorColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(this, colorResId)
            )
        )
        binding.passwordInputLayout.setErrorTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(this, colorResId)
            )
        )
        binding.confirmPasswordInputLayout.setBoxStrokeErrorColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(this, colorResId)
            )
        )
        binding.confirmPasswordInputLayout.setErrorTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    colorResId
                )
            )
        )
    }

    private fun highlightInputError(errorMessage: String, inputField: View): Boolean {
        // Marks the error and focuses the field. It always returns false, so validateInputs can
        // return its result directly.
        setAsError(true, errorMessage)
        inputField.requestFocus()
        return false
    }

    private fun validateInputs(email: String, password: String, confirmPassword: String): Boolean {
        // Login input passes with no local checks. Signup checks run in order, email then password
        // rules then match, and the first failure is shown and ends the check. For example, a
        // valid email and an acceptable password that differs from its confirmation marks the
        // confirm field.
        if (binding.status == STATUS_LOGIN) {
            return true
        }

        //otherwise it's the signup form, so proceed to perform the validations
        if (!InputValidityUtils.isEmailValid(email)) {
            return highlightInputError(
                getString(R.string.error_invalid_email),
                binding.emailEdit
            )
        }

        // The email is passed along with the password to the rule check; a non-null result is the
        // message to show.
        val passwordErrorIfExists = InputValidityUtils.getPasswordErrorIfExists(
            this,
            password,
            email
        )
        if (passwordErrorIfExists != null) {
            return highlightInputError(passwordErrorIfExists, binding.passwordEdit)
        }
        if (password != confirmPassword) {
            return highlightInputError(
                getString(R.string.error_invalid_password_mismatch),
                binding.confirmPwdEdit
            )
        }
        return true
    }

    private fun attemptLogin() {
        // The email is trimmed, but passwords are taken exactly as typed.
        val email = binding.emailEdit.text.toString().trim()
        val password = binding.passwordEdit.text.toString()
        val confirmPassword = binding.confirmPwdEdit.text.toString()
        if (!validateInputs(email, password, confirmPassword)) {
            return
        }

        // The fields turn green first, and the request starts 800 ms later together with the
        // button's loading animation.
        setAsCorrect()
        Handler(Looper.getMainLooper()).postDelayed({
            binding.continueBtn.startAnimation()
            if (binding.status == STATUS_SIGNUP) {
                // Signup sends the credentials and the delay since the form was entered. Its reply
                // is a user handled under REQUEST_EMAIL_SIGNUP, which then signs in with the same
                // fields.
                val delay = (System.currentTimeMillis() - actionStartTime).toInt()
                SignupZapTask(this@OnboardingActivity, email, password, delay).execute()
                requestType = REQUEST_EMAIL_SIGNUP
            } else if (binding.status == STATUS_LOGIN) {
                // Login requests a token directly, and its reply is handled under REQUEST_TOKEN.
                val async = SigninZapAsync(this@OnboardingActivity, this@OnboardingActivity)
                async.request = SigninRequest(email, password)
                async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null)
                requestType = REQUEST_TOKEN
            }
            Utils.hideKeyboard(this)
        }, 800)
    }

    private fun onTermsAgreed() {
        val fillDrawable =
            ContextCompat.getDrawable(this, R.drawable.tospp_fill_color_anim_drawable) as LayerDrawable
        // The clip layer is looked up by id so that its level controls how much of the fill shows.
        val fillDrawableClip = fillDrawable.findDrawableByLayerId(R.id.clip_drawable)
        binding.tosppBox.optInLayout.background = fillDrawable

        var level = 0
        val timeAnimator = TimeAnimator()
        if (!timeAnimator.isRunning) {
            level = 0
            timeAnimator.start()
        }
        // Each frame sets the current level, then raises it by 300, capped at 10000. Frames set 0,
        // 300, and so on up to 9900, then 10000, at which point the animator cancels itself after
        // 35 frames in all.
        timeAnimator.setTimeListener { animation, totalTime, deltaTime ->
            fillDrawableClip.level = level
            if (level >= 10000) {
                timeAnimator.cancel()
            } else {
                level += 300
                level = level.coerceAtMost(10000)
            }
        }
        // Activates the option buttons now that the switch is checked.
        updateButtonsStatus()
    }

    private fun updateButtonsStatus(withAnim: Boolean = true) {
        // The email option shows only in the start state. Buttons are active in either form or
        // when the terms switch is on. Otherwise they are deactivated, the form is hidden, the
        // options are shown and the fill background is dropped. withAnim runs the 300 ms
        // background cross-fade forward on activation and backward on deactivation.
        binding.continueWithEmailButton.visibility = if (binding.status == STATUS_BEGIN) View.VISIBLE else View.GONE

        if (binding.status != STATUS_BEGIN || binding.tosppBox.tosppSwitch.isChecked) {
            binding.facebookButton.isActivated = true
            binding.googleButton.isActivated = true
            binding.continueWithEmailButton.isActivated = true
            if (withAnim) {
                (binding.googleButton.background as TransitionDrawable).startTransition(300)
                (binding.facebookButton.background as TransitionDrawable).startTransition(300)
                (binding.continueWithEmailButton.background as TransitionDrawable).startTransition(300)
            }
        } else {
            binding.signupWithEmailLayout.visibility = View.GONE
            binding.signupOptionsLayout.visibility = View.VISIBLE
            binding.facebookButton.isActivated = false
            binding.googleButton.isActivated = false
            binding.continueWithEmailButton.isActivated = false
            binding.tosppBox.optInLayout.background = null
            if (withAnim) {
                (binding.googleButton.background as TransitionDrawable).reverseTransition(300)
                (binding.facebookButton.background as TransitionDrawable).reverseTransition(300)
                (binding.continueWithEmailButton.background as TransitionDrawable).reverseTransition(
                    300
                )
            }
        }
    }

    private fun startGoogleAuth() {
        // Google is marked busy before the request, so the back key and error paths stop the right
        // button.
        binding.googleButton.startAnimation()
        fbOrGoogle = CONTINUE_WITH_GOOGLE
        authWithGoogle(GoogleAuthOption.GoogleIdAuthorizedOnly)
    }

    internal fun authWithGoogle(authOption: GoogleAuthOption) {
        // Builds one credential option and asks CredentialManager inside the activity's lifecycle
        // scope. Starting with authorized accounts only, a NoCredentialException retries once with
        // all accounts; a second one, or any other failure, goes to handleGoogleException.
        val serverClientId = getString(R.string.google_signin_server_client_id)
        val googleIdOption: CredentialOption = when (authOption) {
            // Authorized-only filters to accounts used before and allows auto-select; the
            // all-accounts option turns both off.
            GoogleAuthOption.GoogleIdAuthorizedOnly, GoogleAuthOption.GoogleIdAll -> GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(authOption == GoogleAuthOption.GoogleIdAuthorizedOnly)
                .setServerClientId(serverClientId)
                .setAutoSelectEnabled(authOption == GoogleAuthOption.GoogleIdAuthorizedOnly)
                .build()

            GoogleAuthOption.GoogleSignIn -> GetSignInWithGoogleOption.Builder(serverClientId)
                .build()
        }

        val request: GetCredentialRequest =
            GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build()

        val credentialManager = CredentialManager.create(this)
        lifecycleScope.launch {
            try {
                val result = credentialManager.getCredential(this@OnboardingActivity, request)
                handleGoogleSignInResult(result)
            } catch (e: NoCredentialException) {
                //no previously authorized account, so offer all accounts on the device
                if (authOption == GoogleAuthOption.GoogleIdAuthorizedOnly) {
                    authWithGoogle(GoogleAuthOption.GoogleIdAll)
                } else {
                    handleGoogleException(e)
                }
            } catch (e: GetCredentialException) {
                handleGoogleException(e)
            }
        }
    }

    internal fun handleGoogleSignInResult(result: GetCredentialResponse) {
        val credential = result.credential
        try {
            // createFrom throws GoogleIdTokenParsingException when the credential data is not a
            // Google ID token, which ends in the error toast.
            val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
            val googleToken = googleIdTokenCredential.idToken
            getTokenWithGoogle(googleToken)
        } catch (e: GoogleIdTokenParsingException) {
            handleGoogleException(e)
        }
    }

    private fun getTokenWithGoogle(googleToken: String) {
        // Exchanges the Google ID token through the same task class as Facebook, flagged as the
        // one-tap provider, together with the delay since the screen state was entered.
        val delay = (System.currentTimeMillis() - actionStartTime).toInt()
        try {
            val async = SocialSignInZapAsync(
                SocialProvider.GOOGLE_ONE_TAP,
                this@OnboardingActivity,
                this@OnboardingActivity
            )
            async.setRequest(googleToken, delay, "x")
            requestType = REQUEST_TOKEN
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null)
        } catch (e: Exception) {
            handleGoogleException(e)
        }
    }

    internal fun handleGoogleException(e: Exception) {
        // Maps the failure to a toast and resets the Google button. An ApiException with the
        // cancel code picks the cancel text by form, and a credential-manager cancel shows the
        // login cancel text. A missing credential after the all-accounts retry shows the unknown
        // error, and any other exception shows the authentication error.
        val message: Int = when (e) {
            is ApiException -> {
                if (e.statusCode == CommonStatusCodes.CANCELED) {
                    if (binding.status == STATUS_LOGIN) R.string.login_cancelled else R.string.signup_cancelled
                } else {
                    R.string.error_authenticating
                }
            }
            is GetCredentialCancellationException -> R.string.login_cancelled
            is NoCredentialException -> R.string.error_unknown
            else -> R.string.error_authenticating
        }
        fbOrGoogle = NONE_SOCIAL
        binding.googleButton.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun acceptTosAndPp() {
        // Runs after a token is saved outside the login form. requestType is set to
        // REQUEST_FETCH_USER because the reply is read as a user.
        requestType = REQUEST_FETCH_USER
        val async = AcceptTosPpAsync(this, true, this)
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun onRequestCompleted(result: String?) {
        // Handles every reply according to requestType. A null or empty reply only shakes the
        // continue button out of its loading state.
        if (result.isNullOrEmpty()) {
            binding.continueBtn.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
            return
        }

        val gson = Gson()

        if (requestType == REQUEST_TOKEN) {
            try {
                val token = gson.fromJson(result, Token::class.java)
                if (token != null) {
                    // Expiration is stored in seconds since the epoch. For example, at 5,000,000
                    // ms the current time is 5000 s, and expires_in of 3600 gives 8600.
                    token.expiration_token = (System.currentTimeMillis() / 1000L) + token.expires_in
                    Utils.saveToken(this, token)
                    //if it's the Login form
                    if (binding.status == STATUS_LOGIN) {
                        // requestType is updated before the task starts so its reply is read as a
                        // user.
                        val async = FetchUserAsync(this@OnboardingActivity, this@OnboardingActivity)
                        requestType = REQUEST_FETCH_USER
                        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    }
                    //if the Signup case
                    else {
                        acceptTosAndPp()
                    }
                } else {
                    //in case of 'ERROR' when verifying the token with BE
                    val errorResponse = gson.fromJson(result, ErrorResponse::class.java)
                    // error_description is shown when the body parses as an ErrorResponse; the
                    // server-response string is used when Gson returns null.
                    val errorMessage =
                        if (errorResponse != null) errorResponse.error_description else this@OnboardingActivity.resources.getString(
                            R.string.error_server_response
                        )
                    Toast.makeText(this, "Error : $errorMessage", Toast.LENGTH_SHORT).show()
                    binding.continueBtn.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
                    return
                }
            } catch (e: Exception) {
                // Parse failures go through onRequestError like any other failed request.
                Logging.log("Token Response parsing error: $e", logLevel = Logging.LogLevel.ERROR)
                onRequestError(e)
            }
        } else if (requestType == REQUEST_EMAIL_SIGNUP) {
            try {
                // A user reply to the signup means the account was created. The fields are read
                // again from the form to sign in for a token, and because the status is signup,
                // that token then leads to the terms acceptance.
                val user = gson.fromJson(result, User::class.java)
                if (user != null) {
                    val async = SigninZapAsync(this@OnboardingActivity, this@OnboardingActivity)
                    val email = binding.emailEdit.text.toString().trim()
                    val password = binding.passwordEdit.text.toString()
                    async.request = SigninRequest(email, password)
                    requestType = REQUEST_TOKEN
                    async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null)
                } else {
                    binding.continueBtn.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
                    Toast.makeText(
                        this,
                        R.string.error_unknown,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                onRequestError(e)
            }
        } else if (requestType == REQUEST_FETCH_USER) {
            Logging.debugLog("User Info Fetched : $result")
            try {
                val user = gson.fromJson(result, User::class.java)
                if (user != null) {
                    // Outside the login form, that is after a signup or a social sign-in from the
                    // start state, the daily notification preference is switched on.
                    if (binding.status != STATUS_LOGIN) {
                        Utils.setPreferenceBoolean(
                            this@OnboardingActivity,
                            R.string.pref_key_daily_notification,
                            true
                        )
                    }

                    val params: RelativeLayout.LayoutParams
                    // The busy social button expands, or the continue button when no social
                    // sign-in is active. The local login with the matching login method key runs
                    // only when that expand animation ends.
                    when (fbOrGoogle) {
                        CONTINUE_WITH_FB -> {
                            // The options layout drops its ABOVE rule, fills the parent with no
                            // top margin and is brought to the front so the expanding button can
                            // cover the screen; the button is disabled against a second tap.
                            params =
                                binding.signupOptionsLayout.layoutParams as RelativeLayout.LayoutParams
                            params.removeRule(RelativeLayout.ABOVE)
                            params.height = RelativeLayout.LayoutParams.MATCH_PARENT
                            params.topMargin = 0
                            binding.signupOptionsLayout.layoutParams = params
                            binding.facebookButton.isEnabled = false
                            binding.facebookButton.bringToFront()
                            binding.signupOptionsLayout.bringToFront()
                            binding.facebookButton.stopAnimation(TransitionButton.StopAnimationStyle.EXPAND) {
                                Utils.loginLocal(
                                    this@OnboardingActivity,
                                    user,
                                    getString(R.string.pref_key_login_method_facebook)
                                )
                            }
                        }

                        CONTINUE_WITH_GOOGLE -> {
                            params =
                                binding.signupOptionsLayout.layoutParams as RelativeLayout.LayoutParams
                            params.removeRule(RelativeLayout.ABOVE)
                            params.height = RelativeLayout.LayoutParams.MATCH_PARENT
                            params.topMargin = 0
                            binding.signupOptionsLayout.layoutParams = params
                            binding.googleButton.isEnabled = false
                            binding.googleButton.bringToFront()
                            binding.signupOptionsLayout.bringToFront()
                            binding.googleButton.stopAnimation(TransitionButton.StopAnimationStyle.EXPAND) {
                                Utils.loginLocal(
                                    this@OnboardingActivity,
                                    user,
                                    getString(R.string.pref_key_login_method_google)
                                )
                            }
                        }

                        else -> {
                            //stretch the options area before expanding the continue button
                            val optionsParams = binding.signupOptionsLayout.layoutParams
                            optionsParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
                            binding.signupOptionsLayout.layoutParams = optionsParams
                            binding.continueBtn.stopAnimation(TransitionButton.StopAnimationStyle.EXPAND) {
                                Utils.loginLocal(
                                    this@OnboardingActivity,
                                    user,
                                    getString(R.string.pref_key_login_method_private)
                                )
                            }
                        }
                    }
                } else {
                    binding.continueBtn.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
                    Toast.makeText(
                        this,
                        R.string.error_unknown,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            } catch (e: Exception) {
                onRequestError(e)
            }
        }
    }


    override fun onRequestError(e: Throwable) {
        // Runs its body through runOnUiThread, so it can be called from any thread. All three
        // buttons stop animating, whichever one was busy.
        runOnUiThread {
            binding.continueBtn.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
            binding.googleButton.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
            binding.facebookButton.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)

            // Errors that NetworkUtils handles itself end here without a toast.
            if (NetworkUtils.handleNetworkError(this@OnboardingActivity, e)) return@runOnUiThread

            // Wrong credentials get a fixed message, and the two server error types show their
            // trimmed message, or null when it is blank. Anything else shows the generic
            // server-response text.
            val message: String? = when(e) {
                is EmailAuthException -> {
                    getString(R.string.wrong_user_or_pass)
                }

                is ServerErrorException, is V7ErrorException -> {
                    val errorMsg = e.message
                    if (!errorMsg.isNullOrEmpty()) {
                        errorMsg.trim()
                    } else {
                        null
                    }
                }

                else -> {
                    getString(R.string.error_server_response)
                }
            }

            // A message such as "Username jo is already taken." is replaced by the email-in-use
            // text; a null message falls back to the server-response text below.
            val displayedMsg = if (message != null && message.startsWith("Username") && message.endsWith("is already taken.")) {
                getString(R.string.error_email_already_in_use)
            } else {
                message
            }

            Toast.makeText(
                this@OnboardingActivity,
                displayedMsg ?: getString(R.string.error_server_response),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun callAfterTextChanged() {
        // Runs on every edit and on each form switch. The continue button is enabled once the
        // form's required fields are non-empty, three in signup and two in login. Each layout is
        // activated while its field has text, and any earlier errors are cleared. In the start
        // state it does nothing.
        if (binding.status == STATUS_SIGNUP) {
            val allFilled = binding.emailEdit.length() > 0 &&
                    binding.passwordEdit.length() > 0 && binding.confirmPwdEdit.length() > 0
            enableContinueButton(allFilled)
            binding.emailInputLayout.isActivated = binding.emailEdit.length() > 0
            binding.passwordInputLayout.isActivated = binding.passwordEdit.length() > 0
            binding.confirmPasswordInputLayout.isActivated = binding.confirmPwdEdit.length() > 0
            setAsError(false, null)
        } else if (binding.status == STATUS_LOGIN) {
            val allFilled = binding.emailEdit.length() > 0 && binding.passwordEdit.length() > 0
            enableContinueButton(allFilled)
            binding.emailInputLayout.isActivated = binding.emailEdit.length() > 0
            binding.passwordInputLayout.isActivated = binding.passwordEdit.length() > 0
            setAsError(false, null)
        }
    }

    //enables the continue button, or disables and dims it
    private fun enableContinueButton(enable: Boolean) {
        binding.continueBtn.isEnabled = enable
        binding.continueBtn.alpha = if (enable) 1.0f else 0.4f
    }

    override fun onDestroy() {
        // Stops and releases the intro player unless the surface callback has already released it
        // and set it to null.
        super.onDestroy()

        //Clean up media player resources--------------------------
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    //---------------------- Texture View Intro Video-------------------------
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        try {
            assetFileDescriptor = assets.openFd("onboarding.mp4")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val surfaceTv = Surface(surface)
            mediaPlayer = MediaPlayer()
            // The descriptor's offset and length select the video inside the packed asset, and the
            // descriptor is closed right after setDataSource has taken it.
            mediaPlayer?.setDataSource(assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
            assetFileDescriptor.close()
            // Preparation is asynchronous: playback starts in the prepared listener, looping, on a
            // Surface that wraps the texture.
            mediaPlayer!!.prepareAsync()
            mediaPlayer!!.setSurface(surfaceTv)
            mediaPlayer!!.isLooping = true
            mediaPlayer!!.setOnPreparedListener { player -> player?.start() }
            // Returning false reports that this listener has not handled the error.
            mediaPlayer!!.setOnErrorListener { _, _, _ -> false }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // The next onSurfaceTextureAvailable makes a new player for the new texture.
        mediaPlayer?.release()
        mediaPlayer = null
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    //------- TextWatchers for inputfields: email, password, confirmpassword ---------
    inner class CustomTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        /**
         * Only afterTextChanged does work, so the form is rechecked once per edit.
         */
        override fun afterTextChanged(s: Editable) {
            callAfterTextChanged()
        }
    }

    companion object {
        /**
         * Values for fbOrGoogle.
         */
        private const val CONTINUE_WITH_FB = 0
        private const val CONTINUE_WITH_GOOGLE = 1
        private const val NONE_SOCIAL = -1

        /**
         * Values for requestType; REQUEST_CANCELLED below means no request is running.
         */
        private const val REQUEST_TOKEN = 0
        private const val REQUEST_EMAIL_SIGNUP = 1
        private const val REQUEST_FETCH_USER = 2

        private const val EMAIL = "email"

        private const val REQUEST_CANCELLED = -1

        /**
         * Values for binding.status, compared throughout the class to pick the start, signup or
         * login behaviour.
         */
        private const val STATUS_BEGIN: Int = 0
        private const val STATUS_SIGNUP: Int = 1
        private const val STATUS_LOGIN: Int = 2
    }
}
