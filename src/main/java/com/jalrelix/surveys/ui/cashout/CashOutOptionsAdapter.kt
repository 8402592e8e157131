/*
 * Flattens the two option lists into one list of rows: a header row, then, for each non-empty
 * list, a section title row followed by one row per option. getItemViewType reads a row's type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills section titles and
 * option rows; the header row is never bound. Tapping an option's logo is forwarded to
 * CashOutOptionsCallback. Rows are built once in init and never changed, so the adapter makes no
 * notify calls.
 */
package com.jalrelix.surveys.ui.cashout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.jalrelix.surveys.R
import com.jalrelix.surveys.ui.cashout.common.options.AdjustableCashoutOption
import com.jalrelix.surveys.ui.cashout.common.options.BaseCashoutOption
import com.jalrelix.surveys.ui.cashout.common.options.PredefinedCashoutOption

class CashOutOptionsAdapter(
    popular: List<PredefinedCashoutOption>,
    other: List<AdjustableCashoutOption>,
    private val callback: CashOutOptionsCallback) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Filled only by init; the order here is the adapter position order.
     */
    private val items: MutableList<AdapterItem> = ArrayList()

    private interface AdapterItem {
        fun getViewType(): Int
    }

    private class HeaderItem : AdapterItem {
        override fun getViewType(): Int {
            return VIEW_TYPE_HEADER
        }
    }

    /**
     * type holds SECTION_TYPE_POPULAR or SECTION_TYPE_OTHER, which share numeric values with the
     * view-type constants but are only compared in SectionViewHolder.
     */
    private class SectionItem(val type: Int) : AdapterItem {
        override fun getViewType(): Int {
            return VIEW_TYPE_SECTION
        }
    }

    private class CashOutOptionItem(val option: BaseCashoutOption) : AdapterItem {
        override fun getViewType(): Int {
            return VIEW_TYPE_CASH_OUT_OPTION
        }
    }

    /**
     * Declared inner so the click listener can reach the adapter's callback.
     */
    private inner class CashOutOptionViewHolder internal constructor(v: View) : ViewHolder(v) {
        private val context: Context = v.getContext()
        private val cashOutOptionImageView: ImageView = v.findViewById(R.id.cashOutOptionLogo)
        private val priceOptionsContainer = v.findViewById<LinearLayout>(R.id.priceOptionsContainer)

        fun updateView(option: BaseCashoutOption) {
            // Holders are recycled, so without clearing, the price chips of an earlier option
            // would stay and new ones would pile up after them.
            priceOptionsContainer.removeAllViews()
            if (option is AdjustableCashoutOption) {
                for (i in 0 until option.values.size) {
                    // With a null parent the layout params of the inflated root are dropped, and
                    // addView gives the chip the container's default params.
                    val priceOptionView = LayoutInflater.from(context).inflate(R.layout.item_cashout_price_option,
                            null) as FrameLayout
                    val priceView = priceOptionView.findViewById<AppCompatTextView>(R.id.priceOptionText)
                    // The integer price is converted to Float for the format, e.g. a value with
                    // price 25 is formatted from 25.0.
                    priceView.text = context.getString(R.string.survey_value_format, option.values[i].price.toFloat())
                    priceOptionsContainer.addView(priceOptionView)
                }
            } else if (option is PredefinedCashoutOption) {
                val priceOptionView = LayoutInflater.from(context).inflate(R.layout.item_cashout_price_option,
                        null) as FrameLayout
                val priceView = priceOptionView.findViewById<AppCompatTextView>(R.id.priceOptionText)
                // A predefined option shows its already formatted amount string as a single chip.
                priceView.text = option.amount
                priceOptionsContainer.addView(priceOptionView)
            }
            cashOutOptionImageView.setImageResource(option.pictureResLarge)
            // Only the logo is clickable; the listener is replaced on every bind so it captures
            // the option now shown.
            cashOutOptionImageView.setOnClickListener(View.OnClickListener { callback.onOptionClicked(option) })
        }

    }

    /**
     * Nothing is bound to the header; a null view throws at `!!`.
     */
    private class HeaderViewHolder internal constructor(v: View?) : ViewHolder(v!!)

    private class SectionViewHolder internal constructor(v: View) : ViewHolder(v) {
        private val cashoutTextDesc: TextView = v.findViewById(R.id.cashoutTextDesc)

        /**
         * An unknown type leaves whatever text the recycled view already had.
         */
        fun updateView(type: Int) {
            when (type) {
                SECTION_TYPE_POPULAR -> cashoutTextDesc.setText(R.string.cash_out_options_section_popular)
                SECTION_TYPE_OTHER -> cashoutTextDesc.setText(R.string.cash_out_options_section_other)
            }
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.getContext())
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = inflater.inflate(R.layout.item_cashout_option_header, viewGroup, false)
                HeaderViewHolder(view)
            }
            VIEW_TYPE_SECTION -> {
                val view = inflater.inflate(R.layout.item_cashout_option_section, viewGroup, false)
                SectionViewHolder(view)
            }
            VIEW_TYPE_CASH_OUT_OPTION -> {
                val view = inflater.inflate(R.layout.item_cashout_option, viewGroup, false)
                CashOutOptionViewHolder(view)
            }
            else -> throw IllegalStateException("No holder for view type:$viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = items[position]
        // Header rows match neither branch and need no binding.
        when (item.getViewType()) {
            VIEW_TYPE_SECTION -> {
                val sectionItem = item as SectionItem
                val sectionViewHolder = viewHolder as SectionViewHolder
                sectionViewHolder.updateView(sectionItem.type)
            }
            VIEW_TYPE_CASH_OUT_OPTION -> {
                val cashoutOptionItem = item as CashOutOptionItem
                val cashoutOptionViewHolder = viewHolder as CashOutOptionViewHolder
                cashoutOptionViewHolder.updateView(cashoutOptionItem.option)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_SECTION = 2
        private const val SECTION_TYPE_POPULAR = 1
        private const val SECTION_TYPE_OTHER = 2
        private const val VIEW_TYPE_CASH_OUT_OPTION = 3
    }

    init {
        items.add(HeaderItem())
        // Example: a user outside the US and Canada gets header, popular section and PayPal, 3
        // rows; a US user gets header, section, 3 options, section, 4 options, 10 rows.
        if (popular.isNotEmpty()) {
            items.add(SectionItem(SECTION_TYPE_POPULAR))
            for (option in popular) {
                items.add(CashOutOptionItem(option))
            }
        }
        if (other.isNotEmpty()) {
            items.add(SectionItem(SECTION_TYPE_OTHER))
            for (option in other) {
                items.add(CashOutOptionItem(option))
            }
        }
    }
}
