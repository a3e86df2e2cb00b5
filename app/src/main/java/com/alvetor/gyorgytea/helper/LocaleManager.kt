package com.alvetor.gyorgytea.helper

import java.text.Collator
import java.util.Locale

/**
 * Holds the Hungarian collator that herb and disease names are sorted with.
 */
class LocaleManager private constructor() {
    val hunCollator: Collator? = Collator.getInstance(Locale("hu", "HU"))

    companion object {
        val instance = LocaleManager()
    }
}
