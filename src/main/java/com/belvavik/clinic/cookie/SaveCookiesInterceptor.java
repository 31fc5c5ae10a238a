/*
 * Runs each OkHttp call first and then, if the response carries any Set-Cookie headers, merges
 * them into one string and writes it to the "cookie_pref" preferences. The merged string is stored
 * twice, keyed by the full request URL and by its host. The response is returned unchanged.
 */
package com.belvavik.clinic.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.belvavik.clinic.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 保存服务器的设置cookie
 */

public class SaveCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        Response response = chain.proceed(request);

        // Only responses with at least one Set-Cookie header reach encodeCookie and the preference
        // write.
        if (!response.headers("Set-Cookie").isEmpty()) {
            String cookie = encodeCookie(response.headers("Set-Cookie"));
            Logger.i("-----------------------存cookie");
            saveCookie(request.url().toString(), request.url().host(), cookie);
        }

        return response;
    }


    /**
     * 将所有Set-Cookie按";"拆分、去重后重新拼接
     *
     * @param cookies 接收到的cookies
     * @return 整理后的cookie
     */
    private String encodeCookie(List<String> cookies) {
        StringBuilder sb = new StringBuilder();
        // Keeps pieces in first-seen order and drops only exact repeats, without trimming spaces.
        // Example: headers "a=1; path=/" and "b=2; path=/" split into "a=1", " path=/", "b=2", "
        // path=/", leaving three pieces, which join to "a=1; path=/;b=2" once the trailing ";" is
        // removed below.
        List set = new ArrayList<>();
        for (String cookie : cookies) {
            String[] arr = cookie.split(";");
            for (String anArr : arr) {
                if (!set.contains(anArr)) {
                    set.add(anArr);
                }
            }
        }
        for (Object aSet : set) {
            sb.append(aSet).append(";");
        }
        int last = sb.lastIndexOf(";");
        if (sb.length() - 1 == last) {
            sb.deleteCharAt(last);
        }
        return sb.toString();
    }

    private void saveCookie(String url, String domain, String cookies) {
        Context context = App.getInstance();
        SharedPreferences sp =
                context.getSharedPreferences("cookie_pref", 0);
        SharedPreferences.Editor editor = sp.edit();

        // An empty URL throws before any put, so nothing from this response is stored.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url is null.");
        }
        // Later responses overwrite both keys, so the host key holds the cookies of the most
        // recent response from any URL on that host.
        editor.putString(url, cookies);
        if (!TextUtils.isEmpty(domain)) {
            editor.putString(domain, cookies);
        }
        editor.apply();
    }
}
