/*
 * Supplies ViewPager pages for the highlights: updateHighlights replaces the adapter's own list
 * and refreshes, instantiateItem inflates one page per position with its image loaded by Glide and
 * its title, and a page click reports that position to the listener.
 */
package com.alvetor.gyorgytea.ui.start

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.alvetor.gyorgytea.R

class DiscountPagerAdapter(private val listener: OnHighlightClickedListener) : PagerAdapter() {

    /**
     * Held as a private copy, so changes to the caller's list don't reach the pages until
     * updateHighlights runs again.
     */
    private val highlightList: ArrayList<HighLight> = arrayListOf()

    fun updateHighlights(highLightList: List<HighLight>) {
        this.highlightList.clear()
        this.highlightList.addAll(highLightList)
        notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView =
            LayoutInflater.from(container.context)
                .inflate(R.layout.view_start_pager_item, container, false)

        Glide.with(container.context)
            .load(highlightList[position].imageUrl)
            .into(itemView.findViewById<ImageView>(R.id.start_pager_image))

        itemView.findViewById<TextView>(R.id.start_pager_text).text =
            highlightList[position].title

        container.addView(itemView)
        itemView.setOnClickListener {
            // The position is captured when the page is built and indexes the list as last passed
            // to updateHighlights.
            listener.onHighlightClicked(position)
        }
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Relies on the page layout's root being a FrameLayout; any other root type throws
        // ClassCastException here.
        container.removeView(obj as FrameLayout)
    }

    override fun getCount() = highlightList.size

    override fun isViewFromObject(view: View, o: Any) = view === o

    interface OnHighlightClickedListener {
        fun onHighlightClicked(position: Int)
    }
}
