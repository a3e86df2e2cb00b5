// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), not the real library:
// it writes every user property and event it receives to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "user property " + name + " = " + value);
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + " " + params);
    }

    public static class Event {
        public static final String SCREEN_VIEW = "screen_view";
        public static final String SEARCH = "search";
    }

    public static class Param {
        public static final String SCREEN_NAME = "screen_name";
    }
}
