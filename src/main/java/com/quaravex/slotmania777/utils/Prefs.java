/*
 * Keeps one process-wide SharedPreferences handle, set by init from a Context's default
 * preferences, and offers static typed save and read helpers over it. Each saver throws
 * NullPointerException if init has not run, and writes synchronously through commit.
 */
package com.quaravex.slotmania777.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {

	protected static SharedPreferences preferences;
	
	public static void init(Context context){
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
	}

	public static SharedPreferences getPreferences() {
		return preferences;
	}
	
	public static void saveIntToPrefs(String key, int value){
		if(preferences==null)throw new NullPointerException("Preferences not initialised");
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value).commit();
	}
	
	/**
	 * Boolean writer; its paired reader returns true for a key that was never stored.
	 */
	public static void saveAdmobsToPrefs(String key, boolean value){
		if(preferences==null)throw new NullPointerException("Preferences not initialised");
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value).commit();
	}
	
	public static boolean getAdmobStatsFromPrefs(String key){
		return preferences.getBoolean(key, true);
	}

	/**
	 * Returns defaultVal when the key has never been stored.
	 */
	public static int getIntFromPrefs(String key, int defaultVal){
		return preferences.getInt(key, defaultVal);
	}
	
	public static void saveLongToPrefs(String key, long value){
		if(preferences==null)throw new NullPointerException("Preferences not initialised");
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value).commit();
	}

	public static long getLongFromPrefs(String key, long defaultVal){
		return preferences.getLong(key, defaultVal);
	}
}
