/*
 * Requests a short Branch referral link that carries the referrer id as a control parameter, and
 * caches it in linkUrl when the asynchronous callback succeeds.
 */
package com.jalrelix.surveys.utils

import android.content.Context

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties

object BranchManager {

    var linkUrl : String? = null
    private const val FEATURE_ID = "referral"
    const val PARAM_REFERRER_ID = "referrerId"
    fun createDeepLink(context: Context?, referrerId: String?) {

        val buo = BranchUniversalObject().setTitle("Zap Surveys")

        val linkProperties = LinkProperties().setFeature(FEATURE_ID).addControlParameter(PARAM_REFERRER_ID, referrerId)

        buo.generateShortUrl(context!!, linkProperties) { url, e ->
            e ?: run {
                linkUrl = url
            }
        }
    }
}
