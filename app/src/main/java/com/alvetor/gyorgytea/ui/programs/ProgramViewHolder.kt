/*
 * Holds the views of one program row and styles them. ButterKnife binds the three palette colors
 * and four views in init. After that, setColorById picks a tint and tiling pattern from the
 * program id, and setStatus shows an open or closed lock.
 */
package com.alvetor.gyorgytea.ui.programs

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindColor
import butterknife.BindView
import butterknife.ButterKnife

import com.alvetor.gyorgytea.R

class ProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindColor(R.color.Purplish)
    @JvmField
    var purplishColor: Int = 0

    @BindColor(R.color.Yellowish)
    @JvmField
    var yellowishColor: Int = 0

    @BindColor(R.color.Blueish)
    @JvmField
    var blueishColor: Int = 0

    @BindView(R.id.programlist_item_title)
    lateinit var title: TextView

    @BindView(R.id.programlist_item_duration)
    lateinit var duration: TextView

    @BindView(R.id.programlist_item_color)
    lateinit var colorImage: ImageView

    @BindView(R.id.programlist_item_status)
    lateinit var status: ImageView

    init {
        // Must run before either setter, since the lateinit views are unset until bound.
        ButterKnife.bind(this, itemView)
    }

    fun setColorById(programId: Int) {
        // Cycles three styles by id, so id 4 gives 1 and yellow. A negative id
        // such as -1 gives a negative remainder in Kotlin and falls to the purple default.
        when (programId % 3) {
            0 -> {
                // The tint colors the image's background drawable, and the pattern is set as the
                // image drawn over it.
                colorImage.background.setTint(purplishColor)
                colorImage.setImageResource(R.drawable.background_program_pattern_dot_tiling)
            }
            1 -> {
                colorImage.background.setTint(yellowishColor)
                colorImage.setImageResource(R.drawable.background_program_pattern_line_tiling)
            }
            2 -> {
                colorImage.background.setTint(blueishColor)
                colorImage.setImageResource(R.drawable.background_program_pattern_short_line_tiling)
            }
            else -> {
                colorImage.background.setTint(purplishColor)
                colorImage.setImageResource(R.drawable.background_program_pattern_dot_tiling)
            }
        }
    }

    fun setStatus(isOpen: Boolean) {
        // Both branches set an icon, so a recycled row never keeps the previous item's lock.
        status.setImageResource(if (isOpen) R.drawable.ic_lock_open else R.drawable.ic_lock_closed)
    }
}
