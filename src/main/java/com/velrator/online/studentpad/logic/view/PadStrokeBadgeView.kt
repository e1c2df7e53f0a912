/*
 * Badge view on top of StrokeBadgeView, shaped through one of several setters: a message count,
 * free text, an image-backed "new" tag, or a plain dot. Each count, text or image setter sets
 * stroke width, padding, text size and a measure mode, shows or hides the view, calls updateBadge
 * and then applyBadgeLayout. applyBadgeLayout styles the inner mTextView according to
 * useNewImageMode. onMeasure then reads the measure mode to size the view around mTextView.
 */
package com.velrator.online.studentpad.logic.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.res.drawable.DrawableIds
import ce.util.ScreenUtil
import com.velrator.base.view.badge.StrokeBadgeView

class PadStrokeBadgeView(context: Context, attrs: AttributeSet? = null) :
        StrokeBadgeView(context, attrs) {

    /**
     * Picks the applyBadgeLayout branch; setNewImageMode sets it true, the count and text setters
     * set it false, and setBadgePointVisible leaves it as it was.
     */
    var useNewImageMode = false

    override fun initView(context: Context?, attrs: AttributeSet?) {
        // Assigned ahead of super.initView so the color is already in place when the base setup
        // runs.
        badgeColor = Color.parseColor("#FB602C")
        super.initView(context, attrs)
    }

    fun setNewImageMode(show: Boolean) {
        // Set even when show is false, so a later applyBadgeLayout call still uses the image
        // styling.
        useNewImageMode = true
        if (!show) {
            visibility = View.GONE
            return
        }
        strokeWidth = 1.8f
        horizontalPadding = ScreenUtil.dpToPx(2f)
        setTextSize(ScreenUtil.dpToPx(12f))
        setMeasureMode(2)
        visibility = View.VISIBLE
        updateBadge()

        applyBadgeLayout()
    }

    fun applyBadgeLayout() {
        if (useNewImageMode) {
            // Image branch: a fixed 20x10 dp box with the drawable background, equal margins of
            // strokeWidth taken as dp (1.8 dp here), and no padding.
            mTextView.background = ContextCompat.getDrawable(context, DrawableIds.bg_badge_new)
            val margin = ScreenUtil.dpToPx(strokeWidth)
            val lp = (mTextView.layoutParams as ViewGroup.MarginLayoutParams).apply { setMargins(margin, margin, margin, margin) }
            lp.width = ScreenUtil.dpToPx(context, 20f)
            lp.height = ScreenUtil.dpToPx(context, 10f)
            mTextView.layoutParams = lp
            mTextView.setPadding(0, 0, 0, 0)
        } else {
            // Text branch: wrap-content size, no margins, transparent background, and padding
            // equal to strokeWidth in px.
            mTextView.setBackgroundColor(Color.TRANSPARENT)

            val lp = (mTextView.layoutParams as ViewGroup.MarginLayoutParams).apply { setMargins(0, 0, 0, 0) }
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mTextView.layoutParams = lp

            val padding = ScreenUtil.dpToPx(strokeWidth)
            // The top padding is one pixel less than the others, so a padding of 3 gives a top of
            // 2; a padding of 0 stays 0 instead of going to -1.
            mTextView.setPadding(padding, if (padding > 0) padding - 1 else 0, padding, padding)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // mTextView has been measured by super.onMeasure, so its measured size is read from here
        // on.
        updateBadge()
        val textWidth = mTextView.measuredWidth
        val textHeight = mTextView.measuredHeight
        val pl = paddingLeft
        val pr = paddingRight
        val pt = paddingTop
        val pb = paddingBottom
        val vlp = mTextView.layoutParams as ViewGroup.MarginLayoutParams
        val wMargin = vlp.leftMargin + vlp.rightMargin
        val hMargin = vlp.topMargin + vlp.bottomMargin
        // Mode 2 is a pill: with textWidth 20, badgePadding 2, horizontalPadding 4 and no padding
        // or margins, width = 20 + 4 + 8 = 32. The height adds no horizontalPadding.
        when (measureMode) {
            2 -> {
                setMeasuredDimension(textWidth + badgePadding * 2 + horizontalPadding * 2 + pl + pr + wMargin, textHeight + badgePadding * 2 + pt + pb + hMargin)
            }
            3 -> {
                val size = ScreenUtil.dpToPx(7f)
                setMeasuredDimension(size, size)
            }
            else -> {
                // Any other mode is a square whose side is the larger of the padded text width and
                // height.
                val size = Math.max(textWidth + badgePadding * 2 + pl + pr, textHeight + badgePadding * 2 + pt + pb)
                setMeasuredDimension(size, size)
            }
        }
    }

    /**
     * 按照消息数量调整
     */
    fun setBadgeCountAdjustMode(count: Int) {
        useNewImageMode = false
        if (count == 0) {
            visibility = View.GONE
            return
        }
        strokeWidth = 1f
        setTextSize(ScreenUtil.dpToPx(10f))
        horizontalPadding = ScreenUtil.dpToPx(4f)

        // Counts above 9 use the pill width for the extra digits; counts 1 to 9 fall to the square
        // branch of onMeasure.
        setMeasureMode(if (count > 9) 2 else 1)
        val capacity = maxCount
        // When maxCount is 99 and count is 150, showAppend is true and actualCount is 99, so the
        // text reads "99+". A maxCount of 0 or less means no cap.
        val showAppend = capacity >= 1 && count > capacity
        val actualCount = if (capacity > 0) Math.min(capacity, count) else count
        visibility = View.VISIBLE
        updateBadge()

        applyBadgeLayout()
        mTextView.text = if (showAppend) {
            """$actualCount+"""
        } else {
            actualCount.toString()
        }
    }

    /**
     * 按照消息文字调整
     */
    fun setBadgeTextAdjustMode(text: String?) {
        useNewImageMode = false
        // A null or empty text hides the badge.
        if (TextUtils.isEmpty(text)) {
            visibility = View.GONE
            return
        }
        strokeWidth = 1.8f
        horizontalPadding = ScreenUtil.dpToPx(4f)
        setTextSize(ScreenUtil.dpToPx(10f))
        setMeasureMode(2)
        visibility = View.VISIBLE
        updateBadge()

        applyBadgeLayout()
        mTextView.text = text
    }

    fun setBadgePointVisible(show: Boolean) {
        // Only the measure mode changes here; the stroke and text styling from earlier setters
        // stay on mTextView, and onMeasure sizes the view to a 7 dp dot.
        setMeasureMode(3)
        visibility = if (show) View.VISIBLE else View.GONE
    }
}
