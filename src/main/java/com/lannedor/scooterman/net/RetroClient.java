package com.lannedor.scooterman.net;

import android.os.Handler;
import android.os.Looper;

import com.lannedor.scooterman.Controller.AppConstant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the app backend, its token endpoint and Google's web APIs. The system
 * property "scooterman.server" (a root address such as http://127.0.0.1:8080/) points all three at
 * one server; without it they keep AppConstant's addresses. Callbacks run on the main thread.
 */
public class RetroClient {

    public static Retrofit getRetroClient() {
        return build(AppConstant.BASE_URL, "api/");
    }

    public static Retrofit getAuthRetroClient() {
        return build(AppConstant.AUTH_URL, "");
    }

    public static Retrofit getGoogleRetroClient() {
        return build(AppConstant.GOOGLE_PLACE_URL, "");
    }

    private static Retrofit build(String baseUrl, String path) {
        String server = System.getProperty("scooterman.server");
        return new Retrofit.Builder()
                .baseUrl(server == null ? baseUrl : server + path)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
