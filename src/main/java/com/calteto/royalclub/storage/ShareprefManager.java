package com.calteto.royalclub.storage;

import android.content.Context;

/**
 * The app's values in the "Login" preferences, the store Frag1 and Frag2 read directly.
 */
public class ShareprefManager {
    private static final String PREFS = "Login";

    public static String getExamData(String key, Context context) {
        // A missing key reads as the empty string, never null, which is why callers test
        // isEmpty().
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setExamData(String key, String value, Context context) {
        // apply() writes to disk in the background, but the next read already sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
