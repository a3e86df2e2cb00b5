/*
 * Describes one program read by Gson, renaming snake_case keys such as is_active and last_update,
 * and listing its teas as ProgramHerb entries.
 */
package com.alvetor.gyorgytea.bo.response

import com.google.gson.annotations.SerializedName

data class ProgramResponse(

    val id: Int = 0,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val length: Int = 0,
    @SerializedName("is_active")
    val isActive: Boolean = false,

    @SerializedName("target_url")
    val targetUrl: String? = null,
    @SerializedName("last_update")
    val lastUpdate: String? = null,

    val teas: List<ProgramHerb>? = null
)
