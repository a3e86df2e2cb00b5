/*
 * Shows a full-width dialog anchored to the bottom of the screen for starting a program, with the
 * program's title, its length and a start date that defaults to today, and a header tinted by the
 * program id. The host builds it, registers the start action through setStartListener and calls
 * show. Later it reads getStartDate and isNotificationChecked. The modify button opens a date
 * picker, whose result comes back through onDateSet and rewrites the date text; that text is the
 * only place the chosen date is kept. Button, switch and date events are logged to analytics with
 * the program title, or an empty string when it is null.
 */
package com.alvetor.gyorgytea.ui.program

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.bo.Program

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implements the date-set callback itself, so the picker it opens reports straight back into this
 * dialog.
 */
class StartProgramDialog(context: Context, private val program: Program): DatePickerDialog.OnDateSetListener {

    /**
     * Uses a full-screen style, but setBottomGravity later resizes its window to the screen's
     * width and the content's height.
     */
    private val dialog = Dialog(context, R.style.FullScreenDialog)
    private val startDateView: TextView
    private val notificationSwitch: SwitchCompat
    /**
     * Read from the switch on each access, so it gives the state at the moment the caller asks,
     * not at construction.
     */
    val isNotificationChecked: Boolean
        get() = notificationSwitch.isChecked

    init {
        // Every findViewById below searches this layout, so it has to be set first.
        dialog.setContentView(R.layout.dialog_start_program)

        setBottomGravity()

        dialog.findViewById<TextView>(R.id.start_program_name).text = program.title
        // Lengths under 30 are shown in days, and longer ones in whole months by integer division:
        // 29 shows 29 days, 45 shows 1 month and 60 shows 2.
        dialog.findViewById<TextView>(R.id.start_program_length).text = if (program.length < 30) {
            context.getString(R.string.program_detail_day_length, program.length)
        } else {
            context.getString(R.string.program_detail_month_length, (program.length / 30))
        }
        startDateView = dialog.findViewById(R.id.start_program_start_date)
        // Starts as today, formatted with DATE_FORMAT in the default locale, so the month name is
        // localized.
        startDateView.text = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(Date())

        dialog.findViewById<View>(R.id.start_program_modify_date_button)
                .setOnClickListener(
                        object : View.OnClickListener {
                            override fun onClick(v: View) {
                                val firebaseAnalyticsClient = FirebaseAnalyticsClient(v.context)
                                firebaseAnalyticsClient.logEvent(
                                        AnalyticsConstants.Event.BUTTON_CLICK,
                                        mapOf(
                                                AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to
                                                        AnalyticsConstants.Programs.MODAL_SCREEN_NAME,
                                                AnalyticsConstants.Param.BUTTON_CLICK_LABEL to
                                                        AnalyticsConstants.Programs.MODAL_MODIFY,
                                                AnalyticsConstants.Programs.CURE_LABEL to (program.title ?: "")
                                        )
                                )
                                // The picker always opens on today's date, not on the date
                                // currently shown.
                                val c = Calendar.getInstance()
                                val year = c.get(Calendar.YEAR)
                                val month = c.get(Calendar.MONTH)
                                val day = c.get(Calendar.DAY_OF_MONTH)

                                val datePickerDialog = DatePickerDialog(context, this@StartProgramDialog, year, month, day)
                                datePickerDialog.show()
                            }
                        }
                )

        notificationSwitch = dialog.findViewById(R.id.start_program_notification_switch)
        notificationSwitch.setOnCheckedChangeListener(
                object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        val context = buttonView!!.context
                        val firebaseAnalyticsClient = FirebaseAnalyticsClient(context)
                        firebaseAnalyticsClient.logEvent(
                                AnalyticsConstants.Event.SWITCH_CLICK,
                                mapOf(
                                        AnalyticsConstants.Param.SWITCH_CLICK_SCREEN to
                                                AnalyticsConstants.Programs.MODAL_SCREEN_NAME,
                                        AnalyticsConstants.Param.SWITCH_CLICK_LABEL to if (isChecked) {
                                            AnalyticsConstants.Switch.ON
                                        } else {
                                            AnalyticsConstants.Switch.OFF
                                        },
                                        AnalyticsConstants.Programs.CURE_LABEL to (program.title ?: "")
                                )
                        )
                    }

                }
        )

        setTopColor(program.id)

        dialog.findViewById<View>(R.id.start_program_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onDismissClicked(v as View)
            }
        })
    }

    private fun setBottomGravity() {
        dialog.window!!.let { window ->
            window.attributes = window.attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }

    private fun setTopColor(id: Int) {
        dialog.findViewById<ImageView>(R.id.start_program_color).let {
            // Cycles three styles by id: ids 3, 4 and 5 give the Purplish dots, Yellowish lines
            // and Blueish short lines. A negative id not divisible by 3 gives a negative
            // remainder, which the else branch maps to the Purplish style.
            when (id % 3) {
                0 -> {
                    it.background.setTint(ContextCompat.getColor(dialog.context, R.color.Purplish))
                    it.setImageResource(R.drawable.background_program_pattern_dot_tiling)
                }
                1 -> {
                    it.background.setTint(ContextCompat.getColor(dialog.context, R.color.Yellowish))
                    it.setImageResource(R.drawable.background_program_pattern_line_tiling)
                }
                2 -> {
                    it.background.setTint(ContextCompat.getColor(dialog.context, R.color.Blueish))
                    it.setImageResource(R.drawable.background_program_pattern_short_line_tiling)
                }
                else -> {
                    it.background.setTint(ContextCompat.getColor(dialog.context, R.color.Purplish))
                    it.setImageResource(R.drawable.background_program_pattern_dot_tiling)
                }
            }
        }
    }

    fun dismiss() = dialog.dismiss()

    /**
     * Logs the exit click, then dismisses; a host calling dismiss directly closes the dialog
     * without this log.
     */
    private fun onDismissClicked(view: View) {
        val context = view.context
        val firebaseAnalyticsClient = FirebaseAnalyticsClient(context)
        firebaseAnalyticsClient.logEvent(
                AnalyticsConstants.Event.BUTTON_CLICK,
                mapOf(
                        AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Programs.MODAL_SCREEN_NAME,
                        AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Programs.MODAL_EXIT,
                        AnalyticsConstants.Programs.CURE_LABEL to (program.title ?: "")
                )
        )
        dismiss()
    }

    /**
     * The caller's listener is the only action on the start button, so it has to close the dialog
     * and read the date itself; a second call replaces the first listener.
     */
    fun setStartListener(listener: View.OnClickListener) = dialog.findViewById<View>(R.id.start_program_start_button).setOnClickListener(listener)

    fun show() = dialog.show()

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val context = view.context
        val firebaseAnalyticsClient = FirebaseAnalyticsClient(context)
        firebaseAnalyticsClient.logEvent(
                AnalyticsConstants.Event.BUTTON_CLICK,
                mapOf(
                        AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Programs.MODAL_SCREEN_NAME,
                        AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Programs.MODAL_DATE_SET,
                        AnalyticsConstants.Programs.CURE_LABEL to (program.title ?: "")
                )
        )
        // Calendar months are zero-based, like the values DatePicker passes, so they go in
        // unchanged; the time of day stays at the current time and is not shown.
        val pickedDate = Calendar.getInstance()
        pickedDate.set(year, month, day)

        startDateView.text = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(pickedDate.time)
    }

    /**
     * Returns the formatted display text, not a date, so a caller that needs a date has to parse
     * it with the same pattern and locale.
     */
    fun getStartDate(): String {
        return startDateView.text.toString()
    }

    companion object {
        /**
         * Year, full month name and day, each followed by a period, with the month name in the
         * default locale.
         */
        private const val DATE_FORMAT = "yyyy. MMMM dd."
    }
}
