/*
 * Wraps a Dialog that shows the welcome layout as a full-width panel pinned to the bottom of the
 * screen, over a transparent background. Its cancel button closes it internally. The OK button has
 * no action until the caller supplies one through setOkButtonListener, and that listener must call
 * dismiss to close the dialog.
 */
package com.alvetor.gyorgytea.ui.start

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.alvetor.gyorgytea.R

class WelcomeDialog(context: Context) {
    private val dialog: Dialog = Dialog(context, R.style.FullScreenDialog)
    private val okButton: View

    init {
        dialog.setContentView(R.layout.dialog_welcome)

        // A Dialog creates its window when it is constructed, so the window is expected to be
        // present here.
        dialog.window!!.let { window ->
            val params = window.attributes

            params.gravity = Gravity.BOTTOM

            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // The changed params take effect only once they are assigned back to the window.
            window.attributes = params

            // The transparent window background means only the layout's own drawing is visible
            // around the panel.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        okButton = dialog.findViewById(R.id.welcome_dialog_ok)
        dialog.findViewById<View>(R.id.welcome_dialog_cancel).setOnClickListener {
            onDismissClicked(it)
        }
    }

    fun setOkButtonListener(listener: View.OnClickListener) {
        okButton.setOnClickListener(listener)
    }

    private fun onDismissClicked(view: View) {
        dialog.dismiss()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun show() {
        dialog.show()
    }
}
