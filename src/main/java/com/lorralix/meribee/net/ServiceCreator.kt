package com.lorralix.meribee.net

import com.lorralix.hcz.citronble.net.LiveDataCallAdapterFactory
import com.lorralix.meribee.MyApplication
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Services of the account server, whose address is the setting R.string.account_server_url.
 */
object ServiceCreator {
    private val retrofit by lazy {
        build(MyApplication.application.getString(R.string.account_server_url))
    }

    fun <T> create(serviceClass: Class<T>): T = retrofit.create(serviceClass)

    /**
     * JSON bodies through Gson, LiveData<ApiResponse<T>> returns, and the signed-in user's token
     * ("Authorization: Bearer <token>") on every request once there is one.
     */
    internal fun build(baseUrl: String): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                chain.proceed(
                    if (MyConfig.currentToken.isEmpty()) request
                    else request.newBuilder()
                        .header("Authorization", "${MyConfig.Bearer} ${MyConfig.currentToken}")
                        .build()
                )
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()
    }
}
