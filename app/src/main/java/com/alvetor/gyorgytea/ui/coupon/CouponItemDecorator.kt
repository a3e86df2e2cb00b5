package com.alvetor.gyorgytea.ui.coupon

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alvetor.gyorgytea.helper.AppHelper

/**
 * Keeps the coupon cards apart: every card gets the spacing below it, and the first one also above
 * it, so the list starts and gaps look alike.
 */
class CouponItemDecorator(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = AppHelper.convertDpToPixel(SPACING_DP, context).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing
        }
        outRect.bottom = spacing
    }

    companion object {
        private const val SPACING_DP = 16f
    }
}
