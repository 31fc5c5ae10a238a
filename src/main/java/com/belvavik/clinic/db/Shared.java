/*
 * Keeps one process-wide wrapper around a SharedPreferences file supplied from outside, storing a
 * first-launch flag and a phone string under the keys in SharedKey. initialize must run before any
 * setter or getter, because prefs and editor stay null until then. A single editor is reused, and
 * each setter commits synchronously.
 */
package com.belvavik.clinic.db;

import android.content.SharedPreferences;

public class Shared {

    private static Shared instance;

    private SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public static synchronized Shared getInstance() {
        if (instance == null) {
            instance = new Shared();
        }
        return instance;
    }

    public synchronized void initialize(SharedPreferences prefs) {
        this.prefs = prefs;
        editor = prefs.edit();
    }

    public void setIsFirst(boolean is) {
        editor.putBoolean(SharedKey.IS_FIRST, is);
        editor.commit();
    }

    public boolean isFirstStart() {
        // Returns true when the flag has never been written.
        return prefs.getBoolean(SharedKey.IS_FIRST, true);
    }

    public void setPhones(String phones) {
        editor.putString(SharedKey.LOGIN_PHONES, phones);
        editor.commit();
    }

    public String getPhones() {
        return prefs.getString(SharedKey.LOGIN_PHONES, "");
    }
}
