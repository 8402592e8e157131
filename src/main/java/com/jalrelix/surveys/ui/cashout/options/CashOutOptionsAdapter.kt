/*
 * Turns the popular and other option lists into a single flat items list at construction: a
 * header, then for each non-empty group a section label followed by one row per option.
 * getItemViewType reads each item's view type, onCreateViewHolder picks the matching holder, and
 * onBindViewHolder casts both sides on the same constant. Option rows fill one price chip per
 * value, or one chip with a preformatted amount. Tapping a row's logo reports the option through
 * the callback.
 */
package com.jalrelix.surveys.ui.cashout.options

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

import com.jalrelix.surveys.R
import com.jalrelix.surveys.ui.cashout.common.options.AdjustableCashoutOption
import com.jalrelix.surveys.ui.cashout.common.options.BaseCashoutOption
import com.jalrelix.surveys.ui.cashout.common.options.PredefinedCashoutOption

/**
 * popular and other are read only in init; changing those lists later does not change what is
 * shown.
 */
class CashOutOptionsAdapter(popular: List<PredefinedCashoutOption>,
                            other: List<AdjustableCashoutOption>,
                            private val callback: CashOutOptionsCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADER: Int = 1
        private const val VIEW_TYPE_SECTION: Int = 2
        private const val VIEW_TYPE_CASH_OUT_OPTION: Int = 3

        private const val SECTION_TYPE_POPULAR: Int = 1
        private const val SECTION_TYPE_OTHER: Int = 2
    }

    /**
     * Order is header, popular label and rows, then other label and rows. For example, one PayPal
     * option and an empty other list give [header, popular label, PayPal row], a count of 3.
     */
    private val items = mutableListOf<AdapterItem>()

    init {
        items.add(HeaderItem())
        // An empty group gets neither its rows nor its section label.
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

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        // Each AdapterItem view type needs a branch here; a new item type without one makes
        // creation throw.
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val v: View = inflater.inflate(R.layout.item_cashout_option_header, viewGroup, false)
                HeaderViewHolder(v)
            }
            VIEW_TYPE_SECTION -> {
                val v: View = inflater.inflate(R.layout.item_cashout_option_section, viewGroup, false)
                SectionViewHolder(v)
            }
            VIEW_TYPE_CASH_OUT_OPTION -> {
                val v: View =
                    inflater.inflate(R.layout.item_cashout_option, viewGroup, false)
                CashOutOptionViewHolder(v)
            }
            else -> {
                throw IllegalStateException("No holder for view type:$viewType")
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The header needs no binding. The casts hold because one constant always pairs the same
        // item class with the same holder class.
        when (item.getViewType()) {
            VIEW_TYPE_SECTION -> (viewHolder as SectionViewHolder).updateView((item as SectionItem).type)
            VIEW_TYPE_CASH_OUT_OPTION -> (viewHolder as CashOutOptionViewHolder).updateView((item as CashOutOptionItem).option)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    private interface AdapterItem {
        fun getViewType(): Int
    }

    private class HeaderItem : AdapterItem {
        override fun getViewType(): Int = VIEW_TYPE_HEADER
    }

    /**
     * type holds a SECTION_TYPE_* value, not a view type, even though both sets reuse the numbers
     * 1 and 2.
     */
    private class SectionItem(val type: Int) : AdapterItem {
        override fun getViewType(): Int = VIEW_TYPE_SECTION
    }

    private class CashOutOptionItem(val option: BaseCashoutOption) : AdapterItem {
        override fun getViewType(): Int = VIEW_TYPE_CASH_OUT_OPTION
    }

    private class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    }

    private class SectionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val cashoutTextDesc = v.findViewById<TextView>(R.id.cashoutTextDesc)

        /**
         * An unknown type leaves whatever text a recycled holder already shows.
         */
        fun updateView(type: Int) {
            when (type) {
                SECTION_TYPE_POPULAR -> this.cashoutTextDesc.setText(R.string.cash_out_options_section_popular)
                SECTION_TYPE_OTHER -> this.cashoutTextDesc.setText(R.string.cash_out_options_section_other)
            }
        }
    }

    /**
     * Declared inner so the click listener can reach the adapter's callback.
     */
    private inner class CashOutOptionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val context: Context = v.context
        private val cashOutOptionImageView: ImageView = v.findViewById(R.id.cashOutOptionLogo)
        private val cashOutOptionNameView: TextView = v.findViewById(R.id.cashOutOptionName)
        private val priceOptionsContainer: LinearLayout = v.findViewById(R.id.priceOptionsContainer)

        fun updateView(option: BaseCashoutOption) {
            // Holders are recycled, so the old chips must go or chips from the previously bound
            // option would pile up.
            priceOptionsContainer.removeAllViews()

            if (option is AdjustableCashoutOption) {
                // One chip per value, in list order, each showing that value's price converted to
                // Float and formatted with survey_value_format.
                for (i in option.values.indices) {
                    // Inflating with a null parent drops the chip root's layout_* attributes;
                    // addView then gives it the container's default layout params.
                    val view = LayoutInflater.from(context).inflate(R.layout.item_cashout_price_option, null) as FrameLayout
                    view.findViewById<AppCompatTextView>(R.id.priceOptionText).text =
                        context.getString(R.string.survey_value_format, option.values[i].price.toFloat())
                    priceOptionsContainer.addView(view)
                }
            } else if (option is PredefinedCashoutOption) {
                val view = LayoutInflater.from(context).inflate(R.layout.item_cashout_price_option, null) as FrameLayout
                // Predefined options show their ready-made amount string, such as the limit
                // followed by " +".
                view.findViewById<AppCompatTextView>(R.id.priceOptionText).text = option.amount
                priceOptionsContainer.addView(view)
            }

            cashOutOptionImageView.setImageResource(option.pictureResLarge)
            cashOutOptionNameView.setText(option.nameRes)
            // Only the logo is clickable. The listener is replaced on every bind, so a recycled
            // row always reports the option bound to it now.
            cashOutOptionImageView.setOnClickListener { callback.onOptionClicked(option) }
        }

    }
}
