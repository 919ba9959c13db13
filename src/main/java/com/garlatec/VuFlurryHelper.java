/*
 * Builds an event's string parameters in a sorted map and sends them with the event name to the
 * Flurry agent. Calls must run startParams, then addParam, then logEvent.
 */
package com.garlatec;

import com.flurry.android.FlurryAgent;

import java.util.TreeMap;

public class VuFlurryHelper {
    private static VuFlurryHelper instance = new VuFlurryHelper();
    private TreeMap<String, String> params;

    public VuFlurryHelper() {
    }

    public static VuFlurryHelper getInstance() {
        return instance;
    }

    public void addParam(String key, String val) {
        this.params.put(key, val);
    }

    public void logEvent(String event) {
        FlurryAgent.logEvent(event, this.params);
        // Clearing the map means the next addParam throws NullPointerException unless startParams
        // runs first.
        this.params = null;
    }

    public void startParams() {
        this.params = new TreeMap<>();
    }
}
