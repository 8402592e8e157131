/*
 * Draws a centred row of dots, one per item of an attached RecyclerView's adapter, and lights the
 * dot of the item at the start of a LinearLayoutManager's viewport. attachToRecyclerView adds a
 * scroll listener and runs update once. After that, scrolling and adapter inserts, removals and
 * full changes all call update, which re-reads the item count and the position. update stores
 * pageCount and currentPage, which onMeasure and onDraw read. It asks for a new layout only when
 * the count changes, because only the measured width depends on it.
 */
package com.jalrelix.surveys.custom.zap_page_control

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrelix.surveys.R

/**
 * A row of dots, one an item of a horizontal RecyclerView, with the dot of the page shown at the
 * start highlighted.
 */
class ZapPageControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The dot size and gap constants are in dp and are turned into pixels once here; at density 2
     * each becomes 16 px.
     */
    private val density = resources.displayMetrics.density
    private val dotSize = DOT_SIZE * density
    private val dotGap = DOT_GAP * density
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.azure)
    }
    private val otherPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.coolGrey)
    }
    private var recyclerView: RecyclerView? = null
    /**
     * Remembers which adapter holds dataObserver, so the observer can be moved when the
     * RecyclerView is given a different adapter.
     */
    private var observedAdapter: RecyclerView.Adapter<*>? = null
    private var pageCount = 0
    private var currentPage = 0

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = update()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = update()
        })
        update()
    }

    /**
     * Runs on every scroll frame, so it compares adapters by identity and swaps the observer only
     * when the adapter changed. This keeps the observer on at most one adapter at a time.
     */
    private fun update() {
        val adapter = recyclerView?.adapter
        if (adapter !== observedAdapter) {
            observedAdapter?.unregisterAdapterDataObserver(dataObserver)
            adapter?.registerAdapterDataObserver(dataObserver)
            observedAdapter = adapter
        }
        val count = adapter?.itemCount ?: 0
        var page = currentPage
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        if (layoutManager != null) {
            // At the end of the list the last item may be shown whole while an earlier one is
            // still at the start; the last dot is lit then.
            val first = layoutManager.findFirstCompletelyVisibleItemPosition()
                .takeIf { it != RecyclerView.NO_POSITION }
                ?: layoutManager.findFirstVisibleItemPosition()
            // Example: with 5 items, if item 4 is fully shown the page is 4, even when item 2 is
            // the first fully shown one. If no item is fully shown at the start, the first partly
            // visible item is used instead.
            page = if (layoutManager.findLastCompletelyVisibleItemPosition() == count - 1) count - 1 else first
        }
        // Clamps every case into a valid dot index. With 0 items, count - 1 is -1, which matches
        // the -1 returned when nothing is visible, so page becomes -1 and the range 0..0 turns it
        // into 0. A NO_POSITION first item is also clamped to 0.
        page = page.coerceIn(0, maxOf(0, count - 1))
        if (count != pageCount) {
            pageCount = count
            requestLayout()
        }
        currentPage = page
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width fits the row exactly: 3 pages at density 2 want 3 × 16 + 2 × 16 = 80 px plus
        // horizontal padding, and the height is one dot. resolveSize lets an exact or smaller
        // parent spec override this.
        val wanted = if (pageCount == 0) 0f else pageCount * dotSize + (pageCount - 1) * dotGap
        val width = resolveSize((wanted + paddingLeft + paddingRight).toInt(), widthMeasureSpec)
        val height = resolveSize((dotSize + paddingTop + paddingBottom).toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Zero or one page draws nothing, although a single page still measures one dot wide.
        if (pageCount <= 1) return
        val total = pageCount * dotSize + (pageCount - 1) * dotGap
        // This is the centre of the first dot, with the row centred in the padded area. For
        // example, width 100, no padding and total 80 give 10 + 8 = 18, so the dots sit at 18, 50
        // and 82.
        val startX = paddingLeft + (width - paddingLeft - paddingRight - total) / 2 + dotSize / 2
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (i in 0 until pageCount) {
            val paint = if (i == currentPage) selectedPaint else otherPaint
            canvas.drawCircle(startX + i * (dotSize + dotGap), centerY, dotSize / 2, paint)
        }
    }

    companion object {
        private const val DOT_SIZE = 8f
        private const val DOT_GAP = 8f
    }
}
