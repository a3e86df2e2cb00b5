package com.alvetor.gyorgytea.helper

import android.content.Context

object AppHelper {
    /**
     * Scales dp by the screen density: 50dp is 100 pixels on a density 2 screen.
     */
    fun convertDpToPixel(dp: Float, context: Context): Float {
        return dp * context.resources.displayMetrics.density
    }
}
