/*
 * Binds programs to list rows, showing title, length, ongoing status and an id-based colour, and
 * forwards row taps to an optional click listener. The adapter keeps its own list; updateList
 * swaps its contents and redraws every row.
 */
package com.alvetor.gyorgytea.ui.programs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.bo.Program

class ProgramListAdapter(programList: List<Program>): RecyclerView.Adapter<ProgramViewHolder>() {

    /**
     * Holds its own list, so adding or removing items in the caller's list has no effect until
     * updateList is called.
     */
    private val programList: MutableList<Program> = mutableListOf()
    /**
     * When null, row taps do nothing; it is set by the second constructor or by
     * setItemClickListener.
     */
    private var listener: ProgramClickListener? = null

    init {
        this.programList += programList
    }

    constructor(programList: List<Program>, listener: ProgramClickListener): this(programList) {
        this.listener = listener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ProgramViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater.inflate(R.layout.view_program_list_item, viewGroup, false)

        return ProgramViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
        val program = programList[position]

        with(holder) {
            title.text = program.title
            duration.text =
                if (program.length < 30) {
                    duration.context.getString(R.string.program_detail_day_length, program.length)
                } else {
                    duration.context.getString(R.string.program_detail_month_length, (program.length / 30))
                }
            setStatus(program.isOngoing)
            setColorById(program.id)

            // A new listener on each bind captures this position's program, so a recycled row
            // reports the program it now shows.
            itemView.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        listener?.onItemClicked(program)
                    }
                }
            )
        }
    }

    override fun getItemCount(): Int {
        return programList.size
    }

    fun setItemClickListener(listener: ProgramClickListener) {
        this.listener = listener
    }

    fun updateList(programList: List<Program>) {
        this.programList.run {
            clear()
            addAll(programList)
        }
        // Redraws every row, because the whole list is replaced with no per-item diff.
        this.notifyDataSetChanged()
    }
}
