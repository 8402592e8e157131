/*
 * Lets the options list report a tapped cash-out option to its host.
 */
package com.jalrelix.surveys.ui.cashout

import com.jalrelix.surveys.ui.cashout.common.options.BaseCashoutOption

interface CashOutOptionsCallback {
    fun onOptionClicked(option: BaseCashoutOption?)
}
