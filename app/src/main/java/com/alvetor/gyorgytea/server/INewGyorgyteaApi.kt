/*
 * Declares Retrofit endpoints for calendar events, shops, programs, offers and highlights. Each
 * response wraps its items in ListDataResponse, and each method is marked @Json, so
 * XmlOrJsonConverterFactory parses it with Gson.
 */
package com.alvetor.gyorgytea.server

import com.alvetor.gyorgytea.bo.Event
import com.alvetor.gyorgytea.bo.Shop
import com.alvetor.gyorgytea.bo.response.CouponData
import com.alvetor.gyorgytea.bo.response.ListDataResponse
import com.alvetor.gyorgytea.bo.response.ProgramResponse
import com.alvetor.gyorgytea.bo.response.highlight.HighlightData
import retrofit2.Call
import retrofit2.http.GET

/**
 * The paths have no leading slash, so they resolve against the base URL's path rather than the
 * host root.
 */
interface INewGyorgyteaApi {
    @Json
    @GET("calendar_events")
    fun getCalendarEvents(): Call<ListDataResponse<Event>>

    @Json
    @GET("shops")
    fun getShops(): Call<ListDataResponse<Shop>>

    @Json
    @GET("programs")
    fun getPrograms(): Call<ListDataResponse<ProgramResponse>>

    @Json
    @GET("offers")
    fun getCoupons(): Call<ListDataResponse<CouponData>>

    @Json
    @GET("highlights")
    fun getHighlights(): Call<ListDataResponse<HighlightData>>
}
