/*
 * Pairs a nullable Transaction list with a nullable nextLink string; both default to null.
 */
package com.jalrelix.surveys.entity

data class Transactions(val items :ArrayList<Transaction>? = null,
                        val nextLink :String? = null)
