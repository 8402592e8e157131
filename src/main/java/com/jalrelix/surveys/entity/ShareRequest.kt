package com.jalrelix.surveys.entity

/**
 * type names the share action, e.g. "facebookShare"; amount is the reward in dollars.
 */
data class ShareRequest(var type: String, var amount: Float? = null, var encryption: String? = null)
