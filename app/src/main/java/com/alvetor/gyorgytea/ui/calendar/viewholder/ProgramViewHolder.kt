/*
 * Holds the views of a program row in the calendar list and styles its card by program id.
 * ButterKnife binds the five fields when the holder is built. setTilingColor then changes the
 * background tint, the tiling pattern and the text container's card together, so all three always
 * belong to the same style for one id.
 */
package com.alvetor.gyorgytea.ui.calendar.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.alvetor.gyorgytea.R

class ProgramViewHolder (itemView: View) : DateViewHolder(itemView) {

    @BindView(R.id.calendar_item_program_name) lateinit var name: TextView
    @BindView(R.id.calendar_item_herb_list) lateinit var herbs: TextView
    @BindView(R.id.calendar_item_program_tiling) lateinit var tiling: ImageView
    @BindView(R.id.calendar_item_program_container) lateinit var container: View
    @BindView(R.id.calendar_item_program_background) lateinit var background: View

    init {
        // Must run before setTilingColor, because the lateinit fields throw until they are bound.
        ButterKnife.bind(this, itemView)
    }

    /**
     * Cycles through three card styles by program id. For example, id 4 gives 4 % 3 = 1, the
     * yellowish line style.
     */
    fun setTilingColor(programId: Int) {
        // Kotlin % keeps the sign of the left side, so negative ids give -1 or -2 and reach
        // else.
        when (programId % 3) {
            // Ids 0, 3, 6 and so on land here.
            0 -> {
                // ContextCompat.getColor resolves the colour resource to a colour int; each branch
                // makes the same three calls with one style's resources.
                background.background.setTint(ContextCompat.getColor(background.context, R.color.Purplish))
                tiling.setImageResource(R.drawable.background_program_pattern_dot_tiling)
                container.setBackgroundResource(R.drawable.background_calendar_program_card_text_purplish)
            }
            1 -> {
                background.background.setTint(ContextCompat.getColor(background.context, R.color.Yellowish))
                tiling.setImageResource(R.drawable.background_program_pattern_line_tiling)
                container.setBackgroundResource(R.drawable.background_calendar_program_card_text_yellowish)
            }
            // For example, 5 % 3 = 2, so id 5 gets the blueish short-line style.
            2 -> {
                background.background.setTint(ContextCompat.getColor(background.context, R.color.Blueish))
                tiling.setImageResource(R.drawable.background_program_pattern_short_line_tiling)
                container.setBackgroundResource(R.drawable.background_calendar_program_card_text_blueish)
            }
            // Negative ids fall back to the purplish style
            else -> {
                background.background.setTint(ContextCompat.getColor(background.context, R.color.Purplish))
                tiling.setImageResource(R.drawable.background_program_pattern_dot_tiling)
                container.setBackgroundResource(R.drawable.background_calendar_program_card_text_purplish)
            }
        }
    }

}
