/*
 * Preference key names that Shared uses for its stored entries.
 */
package com.belvavik.clinic.db;

public class SharedKey {

    public static String IS_FIRST = "isFirst";

    public static String LOGIN_PHONES = "loginPhones";

}
