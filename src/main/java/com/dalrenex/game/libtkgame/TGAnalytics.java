/*
 * Passes string-based calls, logged under the "Unity" tag, to a Thinking Analytics SDK handle.
 * init stores the activity and the shared SDK and turns on automatic app start and end events. The
 * instance methods forward event tracking, timed events, user identity, user profile updates and
 * super properties to that handle. JSON arguments arrive as strings and are parsed into JSONObject
 * before forwarding; a string that fails to parse prints a stack trace, and nothing is sent.
 */
package com.dalrenex.game.libtkgame;

import android.app.Activity;
import android.util.Log;

import com.thinking.analyselibrary.ThinkingAnalyticsSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every instance shares the static SDK handle. Until init runs, the instance methods below return
 * without acting.
 */
public class TGAnalytics {
	/**
	 * Set by init and read by every instance method; a later init call replaces it.
	 */
	public static ThinkingAnalyticsSDK instance;
    public static Activity mContext;

    public static void init(Activity context, String appId, String urls){
        Log.i("Unity", "init:" + appId + " url:" + urls);
        mContext = context;
        instance = ThinkingAnalyticsSDK.sharedInstance(context, appId, urls);
        // Only app start and app end are requested for auto-tracking; no other auto-track types
        // are added to this list.
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        instance.enableAutoTrack(eventTypeList);
    }

    /**
     * Logs the distinct ID under the Unity tag before returning it, and returns null when init has
     * not run.
     */
    public String getDeviceId(){
        if(instance == null )
            return null;
        String deviceId = instance.getDistinctId();
        Log.i("Unity", "deviceId：" + deviceId);
        return deviceId;
    }

    public void track(String eventName, String properties){
        // The log line comes before the null checks, so calls that are skipped still appear in the
        // log.
        Log.i("Unity", "track:" + eventName + " properties:" + properties);
        if(instance == null || eventName == null || properties == null )
            return;
        try {
            // Malformed JSON such as "{a:" throws here, so the catch below runs and no event is
            // tracked.
            JSONObject json = new JSONObject(properties);
            instance.track(eventName, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void track(String eventName){
        if(instance == null || eventName == null )
            return;
        instance.track(eventName);
    }

    public void timeEvent(String eventName){
        if(instance == null || eventName == null )
            return;
        instance.timeEvent(eventName);
    }

    public void logout(){
        if(instance == null )
            return ;
        instance.logout();
    }

    public void identify(String distinctId){
        if(instance == null || distinctId == null )
            return;
        instance.identify(distinctId);
    }

    /**
     * The properties string must be JSON object text; user_setOnce, user_add and
     * setSuperProperties parse it the same way.
     */
    public void user_set(String properties){
        if(instance == null || properties == null )
            return;
        try {
            JSONObject json = new JSONObject(properties);
            instance.user_set(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void user_setOnce(String properties){
        if(instance == null || properties == null )
            return;
        try {
            JSONObject json = new JSONObject(properties);
            instance.user_setOnce(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void user_add(String properties){
        if(instance == null || properties == null )
            return;
        try {
            JSONObject json = new JSONObject(properties);
            instance.user_add(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the string-taking methods, this one does not null-check name before forwarding it.
     */
    public void user_add(String name, double number) {
        if(instance == null )
            return;
        instance.user_add(name, number);
    }

    public void user_delete(){
        if(instance == null )
            return;
        instance.user_delete();
    }

    public void setSuperProperties(String properties){
        if(instance == null || properties == null )
            return;
        try {
            JSONObject json = new JSONObject(properties);
            instance.setSuperProperties(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void unsetSuperProperty(String propertyName) {
        if(instance == null || propertyName == null )
            return;
        instance.unsetSuperProperty(propertyName);
    }

    public void clearSuperProperties(){
        if(instance == null )
            return;
        instance.clearSuperProperties();
    }

    /**
     * Before init this returns the text "{}" rather than null, unlike getDeviceId.
     */
    public String getSuperProperties(){
        if(instance == null )
            return "{}";
        return instance.getSuperProperties().toString();
    }

    public void isForcedWifiPush(Boolean value){
        if(instance == null )
            return;
        instance.isForcedWifiPush(value);
    }
}
