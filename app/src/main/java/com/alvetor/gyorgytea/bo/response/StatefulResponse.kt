/*
 * Open base for responses, exposing the JSON "success" field as isSuccessful.
 */
package com.alvetor.gyorgytea.bo.response

import com.google.gson.annotations.SerializedName

open class StatefulResponse(

    @SerializedName("success")
    val isSuccessful: Boolean = false
)
