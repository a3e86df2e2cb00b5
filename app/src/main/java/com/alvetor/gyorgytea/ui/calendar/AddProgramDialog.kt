/*
 * Wraps a Dialog, pinned to the bottom of the screen at full width, that lists programs in a
 * RecyclerView through a ProgramListAdapter. Everything is built in the init block, so show,
 * dismiss and setOnItemClickListener work as soon as the object exists. The click listener is
 * handed straight to the adapter rather than kept here. A close view inside the layout dismisses
 * the dialog.
 */
package com.alvetor.gyorgytea.ui.calendar

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.bo.Program
import com.alvetor.gyorgytea.ui.programs.ProgramClickListener
import com.alvetor.gyorgytea.ui.programs.ProgramListAdapter

class AddProgramDialog(
        context: Context, programList: List<Program>
) {
    private val dialog: Dialog
    private val adapter: ProgramListAdapter

    fun dismiss() {
        dialog.dismiss()
    }

    fun show() {
        dialog.show()
    }

    fun setOnItemClickListener(listener: ProgramClickListener) {
        adapter.setItemClickListener(listener)
    }

    init {
        dialog = Dialog(context, R.style.FullScreenDialog)
        dialog.setContentView(R.layout.dialog_add_programs)

        // A Dialog creates its window when it is constructed, so the window is present here.
        val window = dialog.window!!
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The edited attributes are assigned back to the window, because gravity and size only
        // take effect once they are set on the window.
        window.attributes = params
        // A transparent window background means only the layout's own drawing is visible around
        // the content.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val listView = dialog.findViewById<RecyclerView>(R.id.dialog_add_programs_list)
        listView.layoutManager = LinearLayoutManager(dialog.context)
        // The adapter keeps the list passed to the constructor; nothing here replaces it
        // afterwards.
        adapter = ProgramListAdapter(programList)
        listView.adapter = adapter

        dialog.findViewById<View>(R.id.dialog_add_programs_close)
                .setOnClickListener { dialog.dismiss() }
    }
}
