/*
 * Lets a host activity have its menu recolored, disabled or enabled.
 */
package com.alvetor.gyorgytea.ui

import androidx.annotation.ColorRes

interface IChangeableMenuColor {
    fun setColor(@ColorRes color: Int)

    fun disable()

    fun enable()
}
