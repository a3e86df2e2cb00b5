/*
 * One tea within a program; Gson fills position from the JSON key "order".
 */
package com.alvetor.gyorgytea.bo.response

import com.google.gson.annotations.SerializedName

data class ProgramHerb(

    var id: String? = null,

    @SerializedName("order")
    var position: Int = 0,
    var name: String? = null

)
