/*
 * Builds a new Retrofit instance on each call from the current configured base URL, using Gson for
 * JSON bodies.
 */
package app.network

import app.config.AppConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitHelper {

    fun getRetrofit(): Retrofit {
        val builder = Retrofit.Builder()
            .baseUrl(AppConfig.baseUrl)
        builder.addConverterFactory(GsonConverterFactory.create())
        return builder.build()
    }
}
