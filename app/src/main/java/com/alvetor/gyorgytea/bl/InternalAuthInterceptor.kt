package com.alvetor.gyorgytea.bl

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Added to the one client that serves all three APIs. Nothing in the app names a header or
 * credentials for the content servers, so each request goes on unchanged.
 */
class InternalAuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
