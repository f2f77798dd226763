/*
 * Gathers app-wide constants: the server address and a login URL built from it, keys for intent
 * extras and shared preferences, and the strings that CryptLib-style encryption takes.
 */
package com.obvitor.storeapp.utilities;

public class Constants {
    public static final boolean DEBUG = true;
    public static final String LOG_TAG = "storeapp";
    public static final String APP_ID = "storeapp";
    public static final String WEB_SERVER = "http://localhost:8080";
    public static final String FAST_LOGIN_LINK = WEB_SERVER + "/api/fastlogin.ashx?appid=" + APP_ID;
    public static final String API_KEY = "StoreAppApiKey";
    public static final String INITIALIZATION_VECTOR = "StoreAppInitVect"; // 16 bytes
    /**
     * Snippets.getSP returns this string, not null, when a preference key is missing.
     */
    public static final String FALSE = "false";
    public static final String SP_SHOPPING_CART_SIZE = "shopping_cart_size";
    public static final String LIST_TYPE = "list_type";
    public static final String TITLE = "title";
    public static final String MAX_NUMBER = "max_number";
    public static final String LINK = "link";
}
