package com.jalrelix.surveys.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.jalrelix.surveys.R
import com.jalrelix.surveys.databinding.LayoutTabBarBinding

/**
 * A row of tabs, one a page of the attached ViewPager2, with an indicator under the current tab
 * that follows the pager's scrolling. A tab click turns the pager to its page.
 */
class PlacementsTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutTabBarBinding.inflate(LayoutInflater.from(context), this, true)
    private var viewPager: ViewPager2? = null
    private var tabCount = 0
    private var indicatorPosition = 0f

    fun attachTo(viewPager: ViewPager2) {
        this.viewPager = viewPager
        tabCount = viewPager.adapter?.itemCount ?: 0
        binding.viewTabsWrapper.removeAllViews()
        for (i in 0 until tabCount) {
            val tab = TextView(context).apply {
                text = PAGE_TITLES.getOrNull(i)?.let(context::getString)
                gravity = Gravity.CENTER
                textSize = 14f
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                setOnClickListener { viewPager.currentItem = i }
            }
            binding.viewTabsWrapper.addView(tab)
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                moveIndicator(position + positionOffset)
            }

            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        selectTab(viewPager.currentItem)
        moveIndicator(viewPager.currentItem.toFloat())
    }

    fun setDefaultTabIndex(index: Int) {
        if (index !in 0 until tabCount) return
        viewPager?.setCurrentItem(index, false)
        selectTab(index)
        moveIndicator(index.toFloat())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The tab width is known only once laid out; post so the indicator's new width is laid out.
        post { moveIndicator(indicatorPosition) }
    }

    private fun selectTab(index: Int) {
        for (i in 0 until binding.viewTabsWrapper.childCount) {
            val tab = binding.viewTabsWrapper.getChildAt(i) as TextView
            val color = if (i == index) R.color.azure else R.color.coolGrey
            tab.setTextColor(ContextCompat.getColor(context, color))
            tab.isSelected = i == index
        }
    }

    private fun moveIndicator(position: Float) {
        indicatorPosition = position
        if (tabCount == 0 || binding.viewTabsWrapper.width == 0) return
        val tabWidth = binding.viewTabsWrapper.width / tabCount
        val params = binding.viewIndicator.layoutParams
        if (params.width != tabWidth) {
            params.width = tabWidth
            binding.viewIndicator.layoutParams = params
        }
        binding.viewIndicator.translationX = position * tabWidth
    }

    companion object {
        // The pages of SurveysPagerAdapter, in its order: best, short, interests.
        private val PAGE_TITLES = arrayOf(R.string.placements_tab_best_match, R.string.placements_tab_short, R.string.placements_tab_interests)
    }
}
