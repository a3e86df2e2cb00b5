/*
 * Picks a Retrofit response converter for each API method from its @Xml or @Json marker. It
 * delegates to a SimpleXml factory or a Gson factory, each created once per instance and kept.
 * Retrofit passes the method's annotations into responseBodyConverter. A method with neither
 * marker gets no converter from here.
 */
package com.alvetor.gyorgytea.server

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class XmlOrJsonConverterFactory : Converter.Factory() {
    /**
     * In non-strict mode, the XML parser skips elements that the model classes don't declare
     * instead of failing.
     */
    private val xml: Converter.Factory = SimpleXmlConverterFactory.createNonStrict()
    private val json: Converter.Factory = GsonConverterFactory.create()

    internal fun getXml(): Converter.Factory = this.xml

    // The first @Xml or @Json annotation on the call decides the converter
    override fun responseBodyConverter(type: Type?, annotations: Array<out Annotation>, retrofit: Retrofit?): Converter<ResponseBody, *>? {
        for (annotation in annotations) {
            when (annotation) {
                is Xml -> return xml.responseBodyConverter(type, annotations, retrofit)
                is Json -> return json.responseBodyConverter(type, annotations, retrofit)
            }
        }
        // Returning null lets Retrofit try the next registered converter factory, if there is one.
        return null
    }
}
