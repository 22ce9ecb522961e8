package app.network

import app.config.AppConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitHelper {

    /**
     * Reads AppConfig.baseUrl on every call, so each client uses the build type active when it was
     * built.
     */
    fun getRetrofit(): Retrofit {
        val baseUrl = AppConfig.baseUrl
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
        retrofit.addConverterFactory(GsonConverterFactory.create())
        return retrofit.build()
    }
}
