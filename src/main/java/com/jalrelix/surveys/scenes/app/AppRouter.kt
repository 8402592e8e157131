/*
 * Turns AppRoute values into activity launches. Splash is started on top of the current stack with
 * a flag marking it as not an app launch. Authorization, Home and ToS each replace the whole task
 * through setRootActivity. perform is reached through Router.trigger, which posts it to the main
 * thread.
 */
package com.jalrelix.surveys.scenes.app

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.ActivityOptionsCompat
import com.jalrelix.surveys.scenes.splash.SplashActivity
import com.jalrelix.surveys.ui.NewTosAndPpAdoptionActivity
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.ui.onboarding.OnboardingActivity

class AppRouter : Router<AppRouter.AppRoute> {

    enum class AppRoute : Route {
        Splash,
        Authorization,
        Home,
        ToS
    }

    override fun perform(route: AppRoute, context: Context) {
        when (route) {
            AppRoute.Splash -> {
                val intent = Intent(context, SplashActivity::class.java)
                intent.putExtra(SplashActivity.APP_LAUNCH_FLAG, false)
                context.startActivity(intent)
            }

            AppRoute.Authorization -> context.setRootActivity(OnboardingActivity::class.java)
            AppRoute.Home -> context.setRootActivity(MainActivity::class.java)
            AppRoute.ToS -> context.setRootActivity(NewTosAndPpAdoptionActivity::class.java)
        }
    }

    private fun Context.setRootActivity(classToRedirect: Class<out Any>) {
        val intent = Intent(this, classToRedirect)
        // NEW_TASK together with CLEAR_TASK wipes the existing task, so the target becomes its
        // only activity and back cannot return to an earlier screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // The fade animation is applied only on Android 10 and above; older versions use the
        // default transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.startActivity(
                intent,
                ActivityOptionsCompat.makeCustomAnimation(
                    this,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                ).toBundle()
            )
        } else {
            this.startActivity(intent)
        }
    }
}
