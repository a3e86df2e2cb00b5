/*
 * Marker that XmlOrJsonConverterFactory reads at runtime to parse a response as XML.
 */
package com.alvetor.gyorgytea.server

import kotlin.annotation.AnnotationRetention.RUNTIME

@Retention(RUNTIME)
annotation class Xml
