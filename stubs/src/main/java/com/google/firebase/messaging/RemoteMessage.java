// Stand-in for Firebase Cloud Messaging's RemoteMessage, not the real library: a data message
// built from the extras the message arrived with.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    /** Only the String values of the bundle are data; a null bundle gives no data. */
    public RemoteMessage(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                String value = bundle.getString(key);
                if (value != null) {
                    data.put(key, value);
                }
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
