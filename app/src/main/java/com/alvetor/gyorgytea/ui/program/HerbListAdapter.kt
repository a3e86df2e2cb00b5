/*
 * Shows a replaceable list of herbs in a RecyclerView, each row with a name and an image loaded by
 * Glide, and passes row taps to the listener given at construction. showHerbList copies a set into
 * the adapter's own list and redraws every row, so the set's iteration order becomes the row
 * order.
 */
package com.alvetor.gyorgytea.ui.program

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.bo.Herb

internal class HerbListAdapter(private val listener: ItemClickListener) : RecyclerView.Adapter<HerbViewHolder>() {

    private val herbList = mutableListOf<Herb>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): HerbViewHolder =
        LayoutInflater.from(viewGroup.context).inflate(R.layout.view_herb_list_item, viewGroup, false)
            .let { HerbViewHolder(it) }


    override fun onBindViewHolder(viewHolder: HerbViewHolder, position: Int) {
        val herb = herbList[position]
        // A non-empty foreign name is combined with the name through a string resource; otherwise
        // the name is shown alone.
        if (herb.nameForeign != null && herb.nameForeign?.isNotEmpty() == true) {
            viewHolder.name.text = viewHolder.name.context.getString(R.string.program_detail_herb_foreign_name, herb.name, herb.nameForeign)
        } else {
            viewHolder.name.text = herb.name
        }

        Glide.with(viewHolder.image.context)
            .load(herb.getImageUrl())
            .into(viewHolder.image)

        // The click handler captures the herb bound at this position, and rebinding a recycled row
        // replaces it.
        viewHolder.itemView.setOnClickListener { v -> listener.onItemClicked(herb) }
    }

    override fun getItemCount() = herbList.size

    fun showHerbList(programHerbList: Set<Herb>) {
        // The list is cleared first, so each call fully replaces the rows from earlier calls.
        herbList.clear()
        herbList.addAll(programHerbList)
        notifyDataSetChanged()
    }

}
