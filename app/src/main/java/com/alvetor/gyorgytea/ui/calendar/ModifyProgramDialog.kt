/*
 * Shows a full-width dialog anchored to the bottom of the screen with details of an ongoing
 * program: title, length, start date, a coloured patterned header and a notification switch. All
 * views are looked up and filled in init, so show can be called right after construction. The
 * caller supplies the stop, show and dismiss behaviour through the set*Listener methods. The
 * switch itself only logs an analytics event, and its state is read back through
 * isNotificationChecked. The close button logs an event and dismisses the dialog, which runs any
 * listener given to setDismissListener.
 */
package com.alvetor.gyorgytea.ui.calendar

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.bo.OngoingProgram

class ModifyProgramDialog(context: Context, program: OngoingProgram) {

    /**
     * Created with the FullScreenDialog style, then resized to a bottom sheet-like shape by
     * setBottomGravity.
     */
    private val dialog: Dialog = Dialog(context, R.style.FullScreenDialog)
    private var stopButton: View
    private var notificationSwitch: SwitchCompat

    init {
        dialog.setContentView(R.layout.dialog_modify_program)
        setBottomGravity()
        with(dialog.findViewById<TextView>(R.id.modify_program_name)){
            text = program.title
        }
        with(dialog.findViewById<TextView>(R.id.modify_program_length)){
            // Lengths under 30 use the day string. Longer ones use whole months by integer
            // division, so 45 and 59 both show 1 and 60 shows 2.
            if (program.length < 30) {
                text = context.getString(R.string.program_detail_day_length, program.length)
            } else {
                text = context.getString(R.string.program_detail_month_length, program.length / 30)
            }
        }
        with(dialog.findViewById<TextView>(R.id.modify_program_start_date)){
            text = program.startDate
        }
        stopButton = dialog.findViewById(R.id.modify_program_stop_button)
        // The switch starts from program.hasNotification. Toggling it does not change program; it
        // only logs the new ON or OFF state with the program title.
        with(dialog.findViewById<SwitchCompat>(R.id.modify_program_notification_switch)){
            isChecked = program.hasNotification
            setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
                override fun onCheckedChanged(buttonView: CompoundButton, checked: Boolean) {
                    FirebaseAnalyticsClient(buttonView.context).let {
                        it.logEvent(AnalyticsConstants.Event.SWITCH_CLICK, mapOf(
                            AnalyticsConstants.Param.SWITCH_CLICK_SCREEN to AnalyticsConstants.Calendar.SCREEN_NAME_MODAL,
                            AnalyticsConstants.Param.SWITCH_CLICK_LABEL to
                                if (checked) AnalyticsConstants.Switch.ON else AnalyticsConstants.Switch.OFF,
                            AnalyticsConstants.Programs.CURE_LABEL to (program.title?:"")))
                    }
                }
            })
            // Kept so that isNotificationChecked can read the switch's live state after the user
            // has toggled it.
            notificationSwitch = this
        }
        setTopColor(program.id)

        dialog.findViewById<View>(R.id.modify_program_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                FirebaseAnalyticsClient(context).let {
                    it.logEvent(AnalyticsConstants.Event.BUTTON_CLICK, mapOf(
                        AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Calendar.SCREEN_NAME_MODAL,
                        AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Programs.MODAL_EXIT,
                        AnalyticsConstants.Programs.CURE to (program.title?:"")))

                }
                // Dismissing here also runs the listener set through setDismissListener.
                onDismissClicked()
            }

        })
    }

    fun isNotificationChecked(): Boolean = notificationSwitch.isChecked

    private fun setBottomGravity() {
        // Width is set to match the screen and height to wrap the content. The transparent window
        // background leaves only the layout's own background visible.
        val window = dialog.window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun setTopColor(programId: Int) {
        val programColorView = dialog.findViewById<ImageView>(R.id.modify_program_color)
        // The id modulo 3 picks the colour and pattern. For example, 7 gives 1, so the header is
        // Yellowish with line tiling. Kotlin's % keeps the sign, so negative ids give -1 or -2 and
        // fall to else, which matches case 0.
        when (programId % 3) {
            0 -> {
                // Tints the view's existing background drawable in place, so the layout must give
                // this view a background.
                programColorView.background.setTint(
                    ContextCompat.getColor(dialog.context, R.color.Purplish)
                )
                programColorView.setImageResource(
                    R.drawable.background_program_pattern_dot_tiling
                )
            }
            1 ->
            {
                programColorView.background.setTint(
                    ContextCompat.getColor(dialog.context, R.color.Yellowish)
                )
                programColorView.setImageResource(
                    R.drawable.background_program_pattern_line_tiling
                )
            }
            2 -> {
                programColorView.background.setTint(
                    ContextCompat.getColor(dialog.context, R.color.Blueish)
                )
                programColorView.setImageResource(
                    R.drawable.background_program_pattern_short_line_tiling
                )
            }
            else -> {
                programColorView.background.setTint(
                    ContextCompat.getColor(dialog.context, R.color.Purplish)
                )
                programColorView.setImageResource(
                    R.drawable.background_program_pattern_dot_tiling
                )
            }
        }
    }

    /**
     * Same effect as the close button's dismissal, without logging analytics. Any dismiss listener
     * still runs.
     */
    fun dismiss() {
        dialog.dismiss()
    }

    private fun onDismissClicked(){
        dialog.dismiss()
    }

    fun show(){
        dialog.show()
    }

    /**
     * Uses the stop button cached in init. A later call replaces the earlier listener.
     */
    fun setStopListener(listener: View.OnClickListener){
        stopButton.setOnClickListener(listener)
    }

    fun setShowListener(listener: View.OnClickListener){
        // Looked up on each call, unlike the stop button. A later call replaces the earlier
        // listener.
        dialog.findViewById<View>(R.id.modify_program_show_button).setOnClickListener(listener)
    }

    /**
     * Replaces any previous listener. It runs on every dismissal, whether from close, dismiss or
     * the system.
     */
    fun setDismissListener(listener: DialogInterface.OnDismissListener){
        dialog.setOnDismissListener(listener)
    }

}
