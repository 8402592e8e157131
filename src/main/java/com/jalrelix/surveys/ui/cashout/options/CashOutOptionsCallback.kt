/*
 * Lets the options list report which cash-out option the user tapped.
 */
package com.jalrelix.surveys.ui.cashout.options

import com.jalrelix.surveys.ui.cashout.common.options.BaseCashoutOption

interface CashOutOptionsCallback {
    fun onOptionClicked(option: BaseCashoutOption)
}
