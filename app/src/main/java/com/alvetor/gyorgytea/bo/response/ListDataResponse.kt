/*
 * Generic list payload that also carries the inherited success flag.
 */
package com.alvetor.gyorgytea.bo.response

data class ListDataResponse<DataType>(

    val data: List<DataType>? = null

) : StatefulResponse()
