package com.alvetor.gyorgytea.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.helper.AppHelper
import org.apmem.tools.layouts.FlowLayout

/**
 * Builds a tappable label for the detail screens' flow layouts: the text in a rounded green
 * outline, with a small margin so labels in a row stay apart. The caller sets the click listener.
 */
class LabelBuilder(private val context: Context, private val text: String) {

    fun build(): Button {
        val button = Button(context)
        button.text = text
        button.isAllCaps = false
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        button.setTextColor(ContextCompat.getColor(context, R.color.Green))
        button.typeface = ResourcesCompat.getFont(context, R.font.source_sans_pro_regular)
        // A button's default minimum size would make short labels look like big buttons.
        button.minWidth = 0
        button.minimumWidth = 0
        button.minHeight = 0
        button.minimumHeight = 0
        button.setPadding(dp(12f), dp(4f), dp(12f), dp(4f))
        button.background = GradientDrawable().apply {
            cornerRadius = AppHelper.convertDpToPixel(16f, context)
            setStroke(dp(1f), ContextCompat.getColor(context, R.color.Green))
        }
        button.layoutParams = FlowLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { setMargins(0, 0, dp(8f), dp(8f)) }
        return button
    }

    private fun dp(value: Float): Int = AppHelper.convertDpToPixel(value, context).toInt()
}
