package com.jalrelix.surveys.entity

/**
 * A null startSale is left out of the body.
 */
data class ClaimZapperRewardsRequest(var type: String, var startSale: Boolean? = null)
