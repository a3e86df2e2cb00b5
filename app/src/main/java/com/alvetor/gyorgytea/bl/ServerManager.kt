/*
 * Builds one shared OkHttpClient and three Retrofit service proxies on top of it, each with its
 * own base URL and converter, and exposes them through a single eagerly created instance. The
 * client has to be assigned first because every Retrofit builder below reads it, so all three
 * services share its interceptors, connection pool and TLS setup. Each request passes the auth
 * interceptor first and the server-override interceptor second.
 */
package com.alvetor.gyorgytea.bl

import android.os.Build
import com.alvetor.gyorgytea.server.IGyorgyteaApi
import com.alvetor.gyorgytea.server.IGyorgyteaShopApi
import com.alvetor.gyorgytea.server.INewGyorgyteaApi
import com.alvetor.gyorgytea.server.XmlOrJsonConverterFactory
import java.util.ArrayList
import javax.net.ssl.SSLContext
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

class ServerManager private constructor() {

    val api: INewGyorgyteaApi
    val uploadedJsonApi: IGyorgyteaShopApi
    val webpageApi: IGyorgyteaApi

    val okHttpClient: OkHttpClient

    init {
        okHttpClient = enableTls12OnPreLollipop(OkHttpClient.Builder())
            .addInterceptor(InternalAuthInterceptor())
            // With the system property gyorgytea.server set (e.g. http://127.0.0.1:8080), every
            // request goes to that server with its path unchanged; unset, requests are untouched.
            .addInterceptor { chain ->
                val server = System.getProperty("gyorgytea.server")?.let { HttpUrl.get(it) }
                val request = chain.request()
                // Only the scheme, host and port are swapped, so a request under a service's base
                // path keeps that path and query on the override server.
                chain.proceed(if (server == null) request else request.newBuilder().url(request.url().newBuilder()
                    .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build())
            }
            .build()
        uploadedJsonApi = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .baseUrl("https://shop.example/api/v2/")
            .build()
            .create(IGyorgyteaShopApi::class.java)
        webpageApi = Retrofit.Builder()
            .addConverterFactory(XmlOrJsonConverterFactory())
            .client(okHttpClient)
            .baseUrl("https://web.example/api/")
            .build()
            .create(IGyorgyteaApi::class.java)
        api = Retrofit.Builder()
            .addConverterFactory(XmlOrJsonConverterFactory())
            .client(okHttpClient)
            .baseUrl("https://api.example/api/v1/")
            .build()
            .create(INewGyorgyteaApi::class.java)
    }

    /**
     * Below LOLLIPOP_MR1 this installs a socket factory built from a TLSv1.2 context; the null
     * init arguments select the default key managers, trust managers and random source. On newer
     * levels the builder comes back unchanged.
     */
    private fun enableTls12OnPreLollipop(client: OkHttpClient.Builder): OkHttpClient.Builder {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                val sc = SSLContext.getInstance("TLSv1.2")
                sc.init(null, null, null)
                client.sslSocketFactory(Tls12SocketFactory(sc.socketFactory))

                val cs = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build()

                val specs = ArrayList<ConnectionSpec>()
                specs.add(cs)
                specs.add(ConnectionSpec.COMPATIBLE_TLS)
                specs.add(ConnectionSpec.CLEARTEXT)

                // CLEARTEXT has to be in this list or OkHttp refuses plain http URLs, such as an
                // http override server set through the property above.
                client.connectionSpecs(specs)
            } catch (t: Exception) {
                // A failure is only logged, and the builder is still returned, possibly with the
                // socket factory already set but the connection specs left at their defaults.
                Timber.e(t, "Error while setting TLS 1.2")
            }
        }
        return client
    }

    companion object {
        val instance: ServerManager = ServerManager()
    }
}
