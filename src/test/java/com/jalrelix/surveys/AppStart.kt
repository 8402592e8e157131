package com.jalrelix.surveys

import com.jalrelix.surveys.scenes.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: the stub server up, the launcher activity launched under Robolectric, the start
 * flow run, then the screen reached printed with the texts shown on it. (Named so that `mvn test` leaves it out.)
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        AppDriver.server()
        val driver = AppDriver()
        driver.launch(SplashActivity::class.java)
        val screen = driver.settle(10000) { driver.current !is SplashActivity }
        println("== Screen reached: ${screen.javaClass.name}")
        AppDriver.texts(screen).forEach { println("   $it") }
    }
}
