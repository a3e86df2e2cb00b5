/*
 * Declares Retrofit endpoints for herbs, diseases, disease-herb links and an RSS feed; each
 * method's @Json or @Xml marker tells XmlOrJsonConverterFactory how to parse the response.
 */
package com.alvetor.gyorgytea.server

import com.alvetor.gyorgytea.bo.Disease
import com.alvetor.gyorgytea.bo.DiseasesHerbals
import com.alvetor.gyorgytea.bo.Herb
import com.alvetor.gyorgytea.bo.RssRoot
import retrofit2.Call
import retrofit2.http.GET

interface IGyorgyteaApi {
    @Json
    @GET("herbals/")
    fun getHerbals(): Call<List<Herb>>

    @Json
    @GET("diseases_herbals/")
    fun getDiseasesHerbals(): Call<List<DiseasesHerbals>>

    @Json
    @GET("diseases/")
    fun getDiseases(): Call<List<Disease>>

    /**
     * The leading slash makes this path resolve from the host root, ignoring any path in the base
     * URL.
     */
    @Xml
    @GET("/feed")
    fun getRssFeed(): Call<RssRoot>
}
