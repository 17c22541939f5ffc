/*
 * Stores small app settings and session values as key/value pairs in one private SharedPreferences
 * file named cfg, through static getters and setters that each wrap one key. Most string keys go
 * through putStringPreferences and getStringValue, so an unset string reads back as the DATA_EMPTY
 * sentinel rather than null. userPerfect builds on that sentinel to check whether four login keys
 * are all set. Every write uses commit, which writes synchronously, and its boolean result is not
 * checked. Methods without a Context parameter use App.getContext(), so App must already hold a
 * context when they run.
 */
package com.android.fengshop.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.fengshop.common.App;

public class PreferencesUtils {

    /**
     * Name of the single preferences file; the methods that pass the literal cfg open this same
     * file, so every key in this class shares one namespace.
     */
    public static final String PREFERENCES_NAME = "cfg";
    /**
     * Default for every string read through getStringValue, so a key that was never written, or
     * was removed, reads as this value and not null; callers test for it with equals(DATA_EMPTY).
     * A stored value that happens to equal it can't be told apart from an unset key.
     */
    public static final String DATA_EMPTY = "000000";

    public static final String KEY_NAME_DOWNLOAD_ID = "downloadId";

    public static void putBusinessCode(Context context, String businessCode){
        putStringPreferences(context, "businessCode", businessCode);
    }

    public static void putUser(Context context, String user) {

        putStringPreferences(context, "user", user);
    }

    /**
     * Defaults to true when the use key was never written, so a fresh install reads as first use
     * until putFristUse(context, false) is called.
     */
    public static boolean IsFristUse(Context context) {
        SharedPreferences mySharePreferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        return mySharePreferences.getBoolean("use", true);
    }

    public static void putFristUse(Context context, boolean isFrist) {
        SharedPreferences mySharePreferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEdit = mySharePreferences.edit();
        prefEdit.putBoolean("use", isFrist);
        prefEdit.commit();
    }

    public static void putUserId(Context context, String userId) {
        putStringPreferences(context, "user_id", userId);
    }

    public static void putMiNiShopId(Context context, String shopId){
        putStringPreferences(context, "shop_id", shopId);
    }

    public static String getShopId(Context context){
        return getStringValue(context, "shop_id");
    }

    public static String getUser(Context context) {
        return getStringValue(context, "user");
    }

    public static String getUserId(Context context) {
        return getStringValue(context, "user_id");
    }

    /**
     * Returns true only when user, user_id, businessCode and shop_id all hold something other than
     * DATA_EMPTY; e.g. after putUser and putUserId but no putMiNiShopId, getShopId gives 000000
     * and the result is false. Because getStringValue falls back to DATA_EMPTY for an unset key,
     * equals can be called on each result directly.
     */
    public static boolean userPerfect(Context context) {
        return !(getUser(context).equals(DATA_EMPTY)
                || getUserId(context).equals(DATA_EMPTY)
                || (getBusinessCode(context).equals(DATA_EMPTY) || getShopId(context).equals(DATA_EMPTY)));
    }

    public static String getBusinessCode(Context context) {
        return getStringValue(context, "businessCode");
    }

    /**
     * Shared reader for the string keys here: returns DATA_EMPTY when the key is absent.
     */
    public static String getStringValue(Context context, String key) {
        SharedPreferences mySharePreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return mySharePreferences.getString(key, DATA_EMPTY);
    }



    /**
     * Stores a long under any key; getLongPreferences reads it back.
     */
    public static void putLongPreferences(Context context, String key, long value) {
        SharedPreferences mySharePreferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEdit = mySharePreferences.edit();
        prefEdit.putLong(key, value);
        prefEdit.commit();
    }

    /**
     * Central writer used by most string setters; under SharedPreferences rules a null value
     * removes the key, so later reads return DATA_EMPTY.
     */
    public static void putStringPreferences(Context context, String key,
                                            String value) {
        SharedPreferences mySharePreferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEdit = mySharePreferences.edit();
        prefEdit.putString(key, value);
        prefEdit.commit();
    }

     /**
     * 获取推荐开始时间
     */
    public static String getRecommendStartTime() {

        // Uses the application context from App, so it can be called without a Context argument.
        return getStringValue(App.getContext(),
                "recommend_start_time");
    }

    /**
     * 记录推荐开始时间
     *
     * @param startTime
     */
    public static void putRecommendStartTime(String startTime) {
        putStringPreferences(App.getContext(), "recommend_start_time",
                startTime);
    }

    /**
     * 获取推荐结束时间
     */
    public static String getRecommendEndTime() {
        // Start and end times are separate keys; each reads DATA_EMPTY until its own setter has
        // run.
        return getStringValue(App.getContext(), "recommend_end_time");
    }

    /**
     * 记录推荐结束时间
     *
     * @param endTime
     */
    public static void putRecommendEndTime(String endTime) {
        putStringPreferences(App.getContext(), "recommend_end_time", endTime);
    }


    /**
     * Returns -1 for a missing key, so -1 serves as the unset marker for long values such as
     * brandShowType.
     */
    public static long getLongPreferences(Context context, String key) {
        SharedPreferences mySharePreferences = context.getSharedPreferences("cfg", Context.MODE_PRIVATE);
        return mySharePreferences.getLong(key, -1);
    }


    /**
     * Defaults to true until setFirstLogin stores false.
     */
    public static boolean isFirstLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences("cfg",
                Context.MODE_PRIVATE);
        return sp.getBoolean("login", true);

    }

    public static void setFirstLogin(Context context, boolean islogin) {
        SharedPreferences mySharePreferences = context.getSharedPreferences("cfg", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEdit = mySharePreferences.edit();
        prefEdit.putBoolean("login", islogin);
        prefEdit.commit();
    }


    /**
     * Defaults to false, so the flag is off until putShowDarenLogo(context, true) runs.
     */
    public static boolean isShowDarenLogo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("cfg",
                Context.MODE_PRIVATE);
        return sp.getBoolean("isShowDarenLogo", false);

    }


    public static void putShowDarenLogo(Context context, boolean isShowDarenLogo) {
        SharedPreferences mySharePreferences = context.getSharedPreferences("cfg", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEdit = mySharePreferences.edit();
        prefEdit.putBoolean("isShowDarenLogo", isShowDarenLogo);
        prefEdit.commit();
    }


    /**
     * Writes the find key that isFirstFind reads; that read defaults to false when the key is
     * absent.
     */
    public static void setSeeFind(Context context, boolean isSeeFind) {
        SharedPreferences mySharePreferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEdit = mySharePreferences.edit();
        prefEdit.putBoolean("find", isSeeFind);
        prefEdit.commit();

    }

    public static boolean isFirstFind(Context context) {
        SharedPreferences sp = context.getSharedPreferences("cfg",
                Context.MODE_PRIVATE);
        return sp.getBoolean("find", false);

    }

    /**
     * Shares the notification key with getLastTimeNotification: the value stored now is what that
     * getter returns on a later call, until it is overwritten.
     */
    public static void putThisTimeNotification(Context context, String day) {

        putStringPreferences(context, "notification", day);
    }

    public static String getLastTimeNotification(Context context) {
        return getStringValue(context, "notification");
    }


    public static void putIsGuide(Context context, String isGuide) {
        putStringPreferences(context, "isGuide", isGuide);
    }

    public static String getIsGuide(Context context) {
        return getStringValue(context, "isGuide");
    }

    public static void putIsFristRemind(Context context, String isFristRemind) {
        putStringPreferences(context, "IsFristRemind", isFristRemind);
    }

    public static String getIsFristRemind(Context context) {
        return getStringValue(context, "IsFristRemind");
    }

    /**
     * Kept under its own key, separate from businessCode, so storing it leaves getBusinessCode and
     * userPerfect unaffected.
     */
    public static void putVisitorBusinessCode(Context context, String visitorBusinessCode) {
        putStringPreferences(context, "VisitorBusinessCode", visitorBusinessCode);

    }

    public static String getVisitorBusinessCode(Context context) {
        return getStringValue(context, "VisitorBusinessCode");
    }


    /**
     * Separate key from user_id, so it keeps its value when putUserId writes a new id.
     */
    public static void putLastUserId(Context context, String lastUserId) {
        putStringPreferences(context, "LastUserId", lastUserId);
    }

    public static String getLastUserId(Context context) {
        return getStringValue(context, "LastUserId");
    }

    public static void putCurrentLocation(Context context, String currentLocation) {
        putStringPreferences(context, "CurrentLocation", currentLocation);
    }

    public static String getCurrentLocation(Context context) {
        return getStringValue(context, "CurrentLocation");
    }

    /**
     * 存储经纬度定位对应的城市名称
     *
     * @param context
     * @param currentCity
     */
    public static void putCurrentCity(Context context, String currentCity) {
        putStringPreferences(context, "currentCity", currentCity);
    }

    /**
     * 获取用户选择的城市名
     */
    public static String getUserChoiceCurrentCity() {
        return getStringValue(App.getContext(), "user_currentCity");
    }

    /**
     * 存储用户选择的城市名
     *
     * @param value
     */
    public static void putUserChoiceCurrentCity(String value) {
        // Stores the chosen city first, then aligns currentCity with it so getCurrentCity reflects
        // the choice.
        putStringPreferences(App.getContext(), "user_currentCity", value);
        String currentCity = getCurrentCity();
        // Compares case-insensitively: located Beijing with chosen Shanghai rewrites currentCity
        // to Shanghai, while chosen beijing leaves Beijing in place. An unset currentCity reads
        // 000000, which differs from a real name, so the choice is copied; a null value never
        // matches, so putCurrentCity(null) runs and removes the key.
        if (!currentCity.equalsIgnoreCase(value))//与当前城市不同时，以用户选择的城市名为准
        {
            putCurrentCity(App.getContext(), value);
        }
    }

    /**
     * 获取经纬度定位对应的城市名称
     */
    public static String getCurrentCity() {
        return getStringValue(App.getContext(), "currentCity");
    }

    /**
     * 存储城市平台编号
     *
     * @param value
     */
    public static void putCityPlatFormNo(String value) {
        // City platform number for the app as a whole, kept apart from currentCityCode, which
        // holds the number for the located position.
        putStringPreferences(App.getContext(), "cityPlatFormNo", value);
    }

    /**
     * 获取城市平台编号
     */
    public static String getCityPlatFormNo() {
        return getStringValue(App.getContext(), "cityPlatFormNo");
    }

    /**
     * 存储经纬度定位对应的城市平台编号
     *
     * @param context
     * @param currentCityCode
     */
    public static void putCurrentCityCode(Context context, String currentCityCode) {
        putStringPreferences(context, "currentCityCode", currentCityCode);
    }

    /**
     * 获取经纬度定位对应的城市平台编号
     *
     * @param context
     */
    public static String getCurrentCityCode(Context context) {
        return getStringValue(context, "currentCityCode");
    }

    public static void putShopType(Context context, String shopType) {
        putStringPreferences(context, "shopType", shopType);
    }

    public static String getShopType(Context context) {
        return getStringValue(context, "shopType");
    }

    /**
     * Stored as a long, so getBrandShowType returns -1 until it is set.
     */
    public static void putBrandShowType(Context context, long brandShowType) {
        putLongPreferences(context, "brandShowType", brandShowType);
    }

    public static long getBrandShowType(Context context) {
        return getLongPreferences(context, "brandShowType");
    }

    public static void putVersion(Context context, String version) {
        putStringPreferences(context, "version", version);
    }

    public static String getVersion(Context context) {
        return getStringValue(context, "version");
    }
}
