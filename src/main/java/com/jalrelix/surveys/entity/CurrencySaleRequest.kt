/*
 * Request body carrying only the client id for a currency sale.
 */
package com.jalrelix.surveys.entity

data class CurrencySaleRequest(var clientId: String)
