/*
 * Hands out one shared Retrofit instance with a JSON converter, whose callbacks are posted to the
 * main thread so they can touch views directly.
 */
package com.calteto.royalclub.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * The system property that points the app at another server, such as the stand-in in stubs/.
     */
    public static final String BASE_URL_SETTING = "royalclub.api";
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        String baseUrl = System.getProperty(BASE_URL_SETTING, "https://gateway.example/project/api/");
        // The base URL is reread on every call, so changing the system property makes the next
        // call rebuild the instance.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
