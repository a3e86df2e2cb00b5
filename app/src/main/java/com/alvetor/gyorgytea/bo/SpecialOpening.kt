/*
 * Holds one date's opening override: its date, open flag, and hours range.
 */
package com.alvetor.gyorgytea.bo

import com.google.gson.annotations.SerializedName

data class SpecialOpening(var day: String?, @SerializedName("is_open") var isOpen: Boolean, var open: String?)
