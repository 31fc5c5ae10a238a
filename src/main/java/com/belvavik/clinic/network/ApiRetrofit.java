/*
 * Builds the ApiService once, on first request, and returns that same instance afterwards. On each
 * call the OkHttp client first runs the cookie-adding interceptor and then SaveCookiesInterceptor,
 * and responses pass back through them in reverse order. Gson decodes the bodies, and the RxJava2
 * adapter lets service methods return observables. Connecting may take up to 15 seconds and each
 * read up to 30.
 */
package com.belvavik.clinic.network;

import android.content.SharedPreferences;

import com.belvavik.clinic.App;
import com.belvavik.clinic.cookie.SaveCookiesInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. It reaches the backend at the "clinic.server" setting
 * (default Constants.BASE_URL), keeps the cookies the server sets (SaveCookiesInterceptor) and
 * sends those stored for the host back with every request.
 */
public class ApiRetrofit {

    private static ApiRetrofit instance;

    private final ApiService apiService;

    private ApiRetrofit() {
        // System.getProperty reads a JVM system property, and when it is unset the Constants
        // default is used.
        String baseUrl = System.getProperty("clinic.server", Constants.BASE_URL);
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Preferences are looked up on every request, so a cookie saved by one
                    // response is used by the very next call.
                    SharedPreferences sp = App.getInstance().getSharedPreferences(Constants.COOKIE_PREF, 0);
                    // The cookie is found by host name alone, so a host with nothing stored gets
                    // the request unchanged.
                    String cookie = sp.getString(request.url().host(), null);
                    if (cookie != null) {
                        // header() replaces any Cookie header already on the request rather than
                        // adding a second one.
                        request = request.newBuilder().header("Cookie", cookie).build();
                    }
                    return chain.proceed(request);
                })
                .addInterceptor(new SaveCookiesInterceptor())
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized so that two threads calling at once on first use cannot build two clients.
     */
    public static synchronized ApiRetrofit getInstance() {
        if (instance == null) {
            instance = new ApiRetrofit();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
