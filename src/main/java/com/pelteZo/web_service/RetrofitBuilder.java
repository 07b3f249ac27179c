/*
 * Builds a new Retrofit client for the portal on each call, using Gson for bodies and running
 * callbacks on the main thread.
 */
package com.pelteZo.web_service;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilder {

    // The portal; the system property portal.url points the app at another address.
    private static final String BASE_URL = "https://b2b-portal.example/";

    public static Retrofit getRetrofitInstance() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("portal.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
