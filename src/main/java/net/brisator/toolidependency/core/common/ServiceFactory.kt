/*
 * Builds Retrofit service proxies. createService combines a lenient Gson converter that writes
 * nulls and the RxErrorHandlingCallAdapterFactory adapter with a plain OkHttp client using
 * 30-second timeouts. A separate method builds OkHttp clients that add a fixed header map to every
 * request through an interceptor. That client is only returned to the caller, and createService
 * does not use it.
 */
package net.brisator.toolidependency.core.common

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import net.brisator.toolidependency.data.network.adapter.RxErrorHandlingCallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServiceFactory {

    fun <S> createService(serviceClass: Class<S>, baseURL: String, dateFormat: String? = null): S {
        val client = createHttpClient()
        val builder = Retrofit.Builder()

        val gsonBuilder = GsonBuilder()
            .serializeNulls()
            .setLenient()
        // Without a format, Gson's default date handling applies.
        if (dateFormat != null) {
            gsonBuilder.setDateFormat(dateFormat)
        }
            val gson = gsonBuilder.create()

        builder.baseUrl(baseURL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())

        builder.client(client)

        return builder.build().create(serviceClass)
    }

    private fun createHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Connect, read and write each get 30 seconds, so a stalled phase fails instead of
        // hanging.
        builder.connectTimeout(30.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(30.toLong(), TimeUnit.SECONDS)
        builder.writeTimeout(30.toLong(), TimeUnit.SECONDS)

        return builder.build()
    }

    fun createHttpClientWithHeaders(headers: HashMap<String, String>): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // The interceptor reads the same map on every request, so later changes to that HashMap
        // reach later calls.
        builder.addInterceptor(Interceptor { chain ->
            applyHeaders(headers, chain)
        })
            .retryOnConnectionFailure(true)
            .pingInterval(30.toLong(), TimeUnit.SECONDS)
            .build()

        return builder.build()
    }

    private fun applyHeaders(headers: HashMap<String, String>, chain: Interceptor.Chain?): Response {
        val request = chain!!.request()
        val newRequestBuilder = request.newBuilder()
        val iterator = headers.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val value = entry.value
            // Blank values are skipped and the rest trimmed, so the empty defaults from
            // buildHeaders such as deviceID add no header; addHeader appends rather than replaces.
            if (value.trim().length > 0) {
                newRequestBuilder.addHeader(entry.key, value.trim())
            }
        }
        return chain.proceed(newRequestBuilder.build())
    }
}
