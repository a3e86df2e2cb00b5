/*
 * Callback for a tap on one program in the list.
 */
package com.alvetor.gyorgytea.ui.programs

import com.alvetor.gyorgytea.bo.Program

interface ProgramClickListener {
    fun onItemClicked(program: Program)
}
