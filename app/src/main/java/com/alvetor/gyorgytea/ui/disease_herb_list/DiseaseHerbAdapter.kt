/*
 * Shows herb or disease rows in a RecyclerView grouped by initial letter. Each group's first row
 * shows the letter, and the row that ends a group shows a divider. Group start indices are
 * recomputed whenever showList replaces the rows, and the scroll-position helpers read them to
 * find a group's letter and its last row. Row taps are passed on as the item's id.
 */
package com.alvetor.gyorgytea.ui.disease_herb_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.alvetor.gyorgytea.R

class DiseaseHerbAdapter(
        origList: List<IListItem>,
        private val listener: ItemClickListener
) :
        RecyclerView.Adapter<DiseaseHerbAdapter.ViewHolder>() {

    private val listItems: MutableList<IListItem> = ArrayList()
    /**
     * Holds the indices where a name's first character differs from the row before. The indices
     * are ascending because they are filled in list order.
     */
    private val firstLetterPositions: MutableList<Int> = ArrayList()

    init {
        findFirstLetters(origList)
    }

    internal val firstChar: String
        get() = if (listItems.isEmpty()) "" else listItems[0].firstLetter

    private fun findFirstLetters(origList: List<IListItem>) {
        firstLetterPositions.clear()
        // Starting from a space records index 0 unless the first name itself begins with a space.
        // Names ["Alma", "Anis", "Bodza"] give [0, 2]. Characters are compared exactly, so "a" and
        // "A" form separate groups. An empty name throws.
        var firstLetterBefore = ' '
        for (i in origList.indices) {
            val item = origList[i]
            if (item.name[0] != firstLetterBefore) {
                firstLetterPositions.add(i)
                firstLetterBefore = item.name[0]
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_disease_herb_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentListItem = listItems[position]
        if (currentListItem.nameForeign != null && currentListItem.nameForeign!!.isNotEmpty()) {
            val titleTextWithForeignName = holder.mTitle.context.getString(R.string.herb_list_with_foreign_name,
                    currentListItem.name,
                    currentListItem.nameForeign
            )
            holder.mTitle.text = titleTextWithForeignName
        } else {
            holder.mTitle.text = currentListItem.name
        }
        // A divider goes under the first row when it starts a group, and under every row whose
        // next row starts a group. With starts [0, 2] and five rows, rows 0 and 1 get a divider
        // and rows 2 to 4 do not.
        if (position == 0 && firstLetterPositions.contains(position))
            holder.divider.visibility = View.VISIBLE
        else if (position < listItems.size - 1 && firstLetterPositions.contains(position + 1)) {
            holder.divider.visibility = View.VISIBLE
        } else {
            holder.divider.visibility = View.GONE
        }
        if (firstLetterPositions.contains(position)) {
            holder.firstLetter.text = currentListItem.firstLetter
            holder.firstLetter.visibility = View.VISIBLE
        } else
            holder.firstLetter.visibility = View.GONE
        // The id is captured at bind time, so a tap reports the item this holder was last bound
        // to.
        holder.itemView.setOnClickListener { listener.onItemClicked(currentListItem.id) }
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * Returns the last index of the letter group containing firstVisiblePosition. Starts [0, 2, 5]
     * and position 3 give 4. Returns the last index when the position is in the last group.
     */
    internal fun getLastCharItemPosition(firstVisiblePosition: Int): Int {
        for (i in firstLetterPositions.indices) {
            if (firstVisiblePosition < firstLetterPositions[i])
                return firstLetterPositions[i] - 1
        }
        return listItems.size - 1
    }

    /**
     * The position must be a valid index into the current rows.
     */
    internal fun getFirstChar(firstVisiblePosition: Int): String {
        return listItems[firstVisiblePosition].firstLetter
    }

    internal fun showList(list: List<IListItem>) {
        listItems.clear()
        listItems.addAll(list)
        findFirstLetters(list)
        // A full refresh is needed because dividers and letters depend on neighbouring rows, not
        // only on the rows that changed.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.item_title)
        lateinit var mTitle: TextView

        @BindView(R.id.item_first_letter)
        lateinit var firstLetter: TextView

        @BindView(R.id.item_divider)
        lateinit var divider: View

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
