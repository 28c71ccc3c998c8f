/*
 * Stores login, subscription and current-selection values for live and VOD playback in one private
 * SharedPreferences file. Getters read straight from the preferences, and setters write through a
 * single editor created in the constructor. Most setters call apply(), but a few only put a value
 * and leave it pending in that shared editor until a later apply() on the same instance. Missing
 * keys read back as 0, an empty string or false.
 */
package com.ixroto.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {
    /**
     * Shared by every setter, so edits left pending by one setter are committed by the next setter
     * on this instance that calls apply().
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    public AppPreference(Context context) {
        // Each instance opens the same named file, so values written through one instance are read
        // by the others.
        this.preferences = context.getSharedPreferences("com.slykiptvbox", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }

    public Integer getClientId() {
        // Returns 0 when no client id has been stored, so 0 cannot be told apart from a stored id
        // of 0.
        return this.preferences.getInt("clientId", 0);
    }

    public void setLiveStreamType(Boolean bool) {
        // The Boolean is unboxed here, so passing null throws NullPointerException; the Integer
        // setters behave the same way.
        this.editor.putBoolean("LiveStreamType", bool);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        this.editor.apply();
    }

    public void setClientId(Integer num) {
        this.editor.putInt("clientId", num);
        this.editor.apply();
    }

    public void setUserName(String str) {
        this.editor.putString("UserName", str);
        this.editor.apply();
    }

    public String getUserName() {
        return this.preferences.getString("UserName", "");
    }

    public void setSubscriptionStatus(Integer num) {
        // Only puts the value; it reaches the preferences when a later setter on this instance
        // calls apply().
        this.editor.putInt("SubscriptionStatus", num);
    }

    public void setUserPassword(String str) {
        this.editor.putString("UserPassword", str);
        this.editor.apply();
    }

    public String getUserPassword() {
        return this.preferences.getString("UserPassword", "");
    }

    public void setActiveConnection(Integer num) {
        // Left pending in the editor like setSubscriptionStatus, with no apply() here.
        this.editor.putInt("ActiveConnection", num);
    }

    public void setSubscriptionType(String str) {
        this.editor.putString("SubscriptionType", str);
        this.editor.apply();
    }

    public String getSubscriptionType() {
        return this.preferences.getString("SubscriptionType", "");
    }

    public void setMaxConnection(Integer num) {
        // Not applied here, so getMaxConnection keeps returning the earlier value or 0 until some
        // later apply() on this instance.
        this.editor.putInt("MaxConnection", num);
    }

    public void setSubscriptionFrom(String str) {
        this.editor.putString("SubscriptionFrom", str);
        this.editor.apply();
    }

    public Integer getMaxConnection() {
        return this.preferences.getInt("MaxConnection", 0);
    }

    public void setTrialStatus(Integer num) {
        // Also left pending in the shared editor until the next apply().
        this.editor.putInt("TrialStatus", num);
    }

    public void setSubscriptionTo(String str) {
        this.editor.putString("SubscriptionTo", str);
        this.editor.apply();
    }

    public String getSubscriptionTo() {
        return this.preferences.getString("SubscriptionTo", "");
    }

    public void setLoginStatus(Integer num) {
        this.editor.putInt("LoginStatus", num);
        this.editor.apply();
    }

    public void setVodCategoryName(String str) {
        this.editor.putString("VodCategoryName", str);
        this.editor.apply();
    }

    public Integer getLoginStatus() {
        return this.preferences.getInt("LoginStatus", 0);
    }

    public void setRememberMe(Integer num) {
        // The key is spelled "RememeberMe", and getRememberMe reads the same string, so the two
        // must change together.
        this.editor.putInt("RememeberMe", num);
        this.editor.apply();
    }

    public void setMovieName(String str) {
        this.editor.putString("MovieName", str);
        this.editor.apply();
    }

    public Integer getRememberMe() {
        // Returns 0 when the flag was never set.
        return this.preferences.getInt("RememeberMe", 0);
    }

    public void setVodCategoryId(Integer num) {
        this.editor.putInt("VodCategoryId", num);
        this.editor.apply();
    }

    public void setMovieStreamExtension(String str) {
        this.editor.putString("MovieStreamExtension", str);
        this.editor.apply();
    }

    public String getVodCategoryName() {
        return this.preferences.getString("VodCategoryName", "");
    }

    public void setMovieStreamId(Integer num) {
        this.editor.putInt("MovieStreamId", num);
        this.editor.apply();
    }

    public void setLiveStreamName(String str) {
        this.editor.putString("LiveStreamName", str);
        this.editor.apply();
    }

    public Integer getVodCategoryId() {
        return this.preferences.getInt("VodCategoryId", 0);
    }

    public void setLiveCategoryId(Integer num) {
        this.editor.putInt("LiveCategoryId", num);
        this.editor.apply();
    }

    public void setLiveCategoryName(String str) {
        this.editor.putString("LiveCategoryName", str);
        this.editor.apply();
    }

    public Integer getMovieStreamId() {
        return this.preferences.getInt("MovieStreamId", 0);
    }

    public void setLiveStreamId(Integer num) {
        this.editor.putInt("LiveStreamId", num);
        this.editor.apply();
    }

    public void setLiveChannelNumber(String str) {
        this.editor.putString("LiveChannelNumber", str);
        this.editor.apply();
    }

    public String getMovieStreamExtension() {
        return this.preferences.getString("MovieStreamExtension", "");
    }

    public void setStreamExtension(String str) {
        this.editor.putString("StreamExtension", str);
        this.editor.apply();
    }

    public Boolean getLiveStreamType() {
        // Defaults to false when the flag was never stored.
        return this.preferences.getBoolean("LiveStreamType", false);
    }

    public void setActivityNames(String str) {
        this.editor.putString("ActivityNames", str);
        this.editor.apply();
    }

    public Integer getLiveCategoryId() {
        return this.preferences.getInt("LiveCategoryId", 0);
    }

    public String getLiveStreamName() {
        return this.preferences.getString("LiveStreamName", "");
    }

    public String getLiveCategoryName() {
        return this.preferences.getString("LiveCategoryName", "");
    }

    public Integer getLiveStreamId() {
        return this.preferences.getInt("LiveStreamId", 0);
    }

    public String getLiveChannelNumber() {
        return this.preferences.getString("LiveChannelNumber", "");
    }

    public String getStreamExtension() {
        return this.preferences.getString("StreamExtension", "");
    }

    public String getActivityNames() {
        return this.preferences.getString("ActivityNames", "");
    }
}
