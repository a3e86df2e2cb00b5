/*
 * Declares the shop's Retrofit endpoints for herbs and calendar entries, both parsed as JSON.
 */
package com.alvetor.gyorgytea.server

import com.alvetor.gyorgytea.bo.Calendar
import com.alvetor.gyorgytea.bo.Herb
import retrofit2.Call
import retrofit2.http.GET

interface IGyorgyteaShopApi {
    @Json
    @GET("herbals.json")
    fun getHerbals(): Call<List<Herb>>

    /**
     * Retrofit uses an absolute URL as it stands, in place of the base URL.
     */
    @Json
    @GET("https://teashop.example/api/v3/calendar.json")
    fun getCalendar(): Call<List<Calendar>>
}
