package com.belvavik.clinic.cookie;

import com.belvavik.clinic.App;
import com.belvavik.clinic.network.Constants;

/**
 * The session cookies that SaveCookiesInterceptor keeps in the "cookie_pref" preferences and
 * ApiRetrofit sends back.
 */
public class SaasCookieManager {

    /** Forgets every stored cookie, so the next request goes out without a session. */
    public static void removeCookie() {
        App.getInstance().getSharedPreferences(Constants.COOKIE_PREF, 0).edit().clear().apply();
    }
}
