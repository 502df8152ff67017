/*
 * Static helpers that read and write typed values in a single private SharedPreferences file named
 * "config". The first call caches the instance in sp, so later calls reuse it no matter which
 * Context they pass. Every write goes through apply, which updates memory at once and saves to
 * disk in the background.
 */
package com.mivedex.lukeim.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    /**
     * Filled lazily; nothing resets it afterwards.
     */
    private static SharedPreferences sp;

    private  static SharedPreferences getPreferences(Context context){
        if(sp==null){
            sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        }
        return sp;
    }


    // 设置 boolean
    public static  void putBoolean(Context context,String key,boolean value){
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.putBoolean(key,value);
        // apply() returns without waiting for the disk write, so a read straight after it still
        // sees the new value.
        edit.apply();
    }


    // 获得 boolean
    public static boolean getBoolean(Context context,String key,boolean defaulValue){
        return getPreferences(context).getBoolean(key,defaulValue);
    }

    /*
     *  获得  boolean
     */
    public static boolean getBoolean(Context context,String key) {
        return getBoolean(context,key,false);
    }

    /*
     *  put string
     */
    public static  void putString(Context context,String key,String value){
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.putString(key,value);
        edit.apply();
    }

    /*
     *  获得  string
     */
    public static String getString(Context context,String key,String defaulValue){
        return getPreferences(context).getString(key,defaulValue);
    }

    /*
     *  获得  string
     */
    public static String getString(Context context,String key) {
        // A missing key reads as "".
        return getString(context,key,"");
    }


    /**
     *  设置   int
     */
    public static void putInt(Context context,String key,int defaulValue){
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.putInt(key,defaulValue);
        edit.apply();
    }

    /**
     *  设置   int
     */
    public static void putApplyInt(Context context, String key, int defaulValue){
        // Does the same as putInt.
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.putInt(key,defaulValue);
        edit.apply();
    }

    /**
     * 根据key获取values
     */
    public static int getInt(Context context,String key,int defaulValue){
        return getPreferences(context).getInt(key,defaulValue);
    }

    /**
     * 根据key获取values
     */
    public static int getInt(Context context,String key) {
        getPreferences(context);
        // A missing key reads as -1.
        return getInt(context,key,-1);
    }

    /**
     *  设置   long
     */
    public static void putLong(Context context, String key, long defaulValue) {
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.putLong(key, defaulValue);
        edit.apply();
    }

    /**
     * 根据key获取values
     */
    public static Long getLong(Context context,String key,long defaulValue){
        return getPreferences(context).getLong(key,defaulValue);
    }

    /**
     * 根据key获取values
     */
    public static Long getLong(Context context,String key) {
        getPreferences(context);
        // A missing key reads as 1, returned boxed as a Long.
        return getLong(context, key, 1L);
    }
}
