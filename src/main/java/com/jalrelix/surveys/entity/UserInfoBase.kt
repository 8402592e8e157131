/*
 * Reads device and app identifiers once, at construction, from the given activity and keeps them
 * read-only for subclasses.
 */
package com.jalrelix.surveys.entity

import android.app.Activity
import com.appsflyer.AppsFlyerLib
import com.jalrelix.surveys.utils.Utils

/**
 * Base device and app metadata.
 */
open class UserInfoBase(activity: Activity) {

	val deviceId: String
	val appsFlyerId: String
	val platformVersion: String
	val appVersion: String

	/**
	 * A null device id or AppsFlyer id throws IllegalStateException, so no instance lacks either.
	 */
	init {
		deviceId = Utils.getDeviceId(activity.applicationContext)
				?: throw IllegalStateException("deviceId missing")
		appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(activity)
				?: throw IllegalStateException("appsFlyerId missing")
		platformVersion = Utils.getPlatformVersion()
		appVersion = Utils.getAppVersionName(activity)
	}

}
