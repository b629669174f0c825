// Stand-in for the ThinkingData SDK, which no registry serves: what TGAnalytics calls. Each record
// that it would upload goes to the Android log as JSON.
package com.thinking.analyselibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.*;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType { APP_START, APP_END }

    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();

    private final Context context;
    private final String appId, serverUrl, deviceId = UUID.randomUUID().toString();
    private String distinctId = deviceId;
    private final Map<String, Object> superProperties = new LinkedHashMap<>();
    private final Map<String, Long> timers = new HashMap<>();
    private final List<String> waiting = new ArrayList<>();
    private boolean wifiOnly;
    private int startedActivities;

    private ThinkingAnalyticsSDK(Context context, String appId, String serverUrl) {
        this.context = context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        return instances.computeIfAbsent(appId, id -> new ThinkingAnalyticsSDK(context.getApplicationContext(), id, serverUrl));
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
        boolean start = eventTypes.contains(AutoTrackEventType.APP_START), end = eventTypes.contains(AutoTrackEventType.APP_END);
        startedActivities = 1; // called from a running activity
        if (start) track("ta_app_start");
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0 && start) track("ta_app_start");
            }

            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0 && end) track("ta_app_end");
            }

            public void onActivityCreated(Activity activity, Bundle state) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    public String getDistinctId() { return distinctId; }
    public void identify(String id) { distinctId = id; }
    public void logout() { distinctId = deviceId; }
    public void timeEvent(String eventName) { timers.put(eventName, SystemClock.elapsedRealtime()); }
    public void track(String eventName) { track(eventName, new JSONObject()); }

    public void track(String eventName, JSONObject properties) {
        Map<String, Object> event = addAll(new LinkedHashMap<>(superProperties), properties);
        Long since = timers.remove(eventName);
        if (since != null) event.put("#duration", (SystemClock.elapsedRealtime() - since) / 1000.0);
        send("track", eventName, new JSONObject(event));
    }

    public void user_set(JSONObject properties) { send("user_set", null, properties); }
    public void user_setOnce(JSONObject properties) { send("user_setOnce", null, properties); }
    public void user_add(JSONObject properties) { send("user_add", null, properties); }
    public void user_delete() { send("user_del", null, new JSONObject()); }

    public void user_add(String name, Number number) {
        try {
            user_add(new JSONObject().put(name, number));
        } catch (JSONException e) {
            Log.e("ThinkingAnalytics", "user_add: " + e.getMessage());
        }
    }

    public void setSuperProperties(JSONObject properties) { addAll(superProperties, properties); }
    public void unsetSuperProperty(String name) { superProperties.remove(name); }
    public void clearSuperProperties() { superProperties.clear(); }
    public JSONObject getSuperProperties() { return new JSONObject(superProperties); }
    public void isForcedWifiPush(Boolean value) { wifiOnly = value; }

    private static Map<String, Object> addAll(Map<String, Object> into, JSONObject from) {
        from.keys().forEachRemaining(key -> into.put(key, from.opt(key)));
        return into;
    }

    private void send(String type, String eventName, JSONObject properties) {
        try {
            waiting.add(new JSONObject().put("#type", type).putOpt("#event_name", eventName).put("#distinct_id", distinctId)
                    .put("#time", System.currentTimeMillis()).put("#app_id", appId).put("#server_url", serverUrl)
                    .put("properties", properties).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (wifiOnly) {
            var network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
            if (network == null || network.getType() != ConnectivityManager.TYPE_WIFI) return;
        }
        for (String waitingRecord : waiting) Log.i("ThinkingAnalytics", waitingRecord);
        waiting.clear();
    }
}
