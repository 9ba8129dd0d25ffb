/*
 * Gives out one instance per preferences file name, cached in a static map; each instance holds
 * the SharedPreferences and two editors created together. Getters read straight from the
 * preferences, and setters write through an editor and commit synchronously, returning the commit
 * result. The plain variants and the "2" variants differ only in which editor they use, and both
 * write to the same file. Every instance method except appendUsername locks on the instance.
 */
package com.ixlevio.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlevio.common.application.LocoApplication;

import java.util.HashMap;

/**
 * Cached wrappers around named SharedPreferences files.
 */
@Deprecated
public class SharedPrefs {

    /**
     * Keyed by file name; entries are never removed, so each instance lasts for the life of the
     * process.
     */
    private static HashMap<String, SharedPrefs> instances = new HashMap<>();

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor altEditor;

    private SharedPrefs() {
    }

    public static SharedPrefs getDefault() {
        if (instances.containsKey("MyPrefs")) {
            return instances.get("MyPrefs");
        }
        return createInstance(LocoApplication.getInstance().getApplicationContext(), "MyPrefs");
    }

    public static SharedPrefs getNonDeleting() {
        if (instances.containsKey("MyPrefsForNonDeletingPrefs")) {
            return instances.get("MyPrefsForNonDeletingPrefs");
        }
        // Returns null when the application instance does not exist yet, so callers must check the
        // result.
        if (LocoApplication.getInstance() != null) {
            return createInstance(LocoApplication.getInstance().getApplicationContext(), "MyPrefsForNonDeletingPrefs");
        }
        return null;
    }

    public static SharedPrefs getNamed(String name) {
        if (instances.containsKey(name)) {
            return instances.get(name);
        }
        return createInstance(LocoApplication.getInstance().getApplicationContext(), name);
    }

    public synchronized Boolean getBoolean(String aname, boolean defValue) {
        return preferences.getBoolean(aname, defValue);
    }


    public synchronized String getString(String aname, String defValue) {
        return preferences.getString(aname, defValue);
    }


    public synchronized int getInt(String aname, int defValue) {
        return preferences.getInt(aname, defValue);
    }

    public synchronized int getInt2(String aname, int defValue) {
        return preferences.getInt(aname, defValue);
    }


    public synchronized long getLong(String aname, long defValue) {
        return preferences.getLong(aname, defValue);
    }


    public synchronized boolean putBoolean(String aname, boolean value) {
        editor.putBoolean(aname, value);
        return editor.commit();
    }

    /**
     * Passing a boxed Boolean selects this overload and altEditor; a null value throws
     * NullPointerException when it is unboxed.
     */
    public synchronized boolean putBoolean(String aname, Boolean value) {
        altEditor.putBoolean(aname, value);
        return altEditor.commit();
    }

    public synchronized boolean putString(String aname, String value) {
        editor.putString(aname, value);
        return editor.commit();
    }

    public synchronized boolean putString2(String aname, String value) {
        altEditor.putString(aname, value);
        return altEditor.commit();
    }

    public synchronized boolean putInt(String aname, int value) {
        editor.putInt(aname, value);
        return editor.commit();
    }

    public synchronized boolean putInt2(String aname, int value) {
        altEditor.putInt(aname, value);
        return altEditor.commit();
    }


    public synchronized boolean putLong(String aname, long value) {
        editor.putLong(aname, value);
        return editor.commit();
    }


    public synchronized boolean remove(String aname) {
        editor.remove(aname);
        return editor.commit();
    }

    public String appendUsername(String key) {
        // Always reads the username from the default file, whichever file this instance wraps: key
        // "trip_" with username "u1" gives "trip_u1", or just the key if no username is stored.
        return key + getDefault().getString("username", "");
    }


    public synchronized void clear() {
        editor.clear();
        // Clears only this file, and the commit result is discarded.
        editor.commit();
    }

    public synchronized boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * The boxed default is unboxed for the call, so a null default throws.
     */
    public synchronized Boolean getBoolean(String aname, Boolean defValue) {
        return preferences.getBoolean(aname, defValue);
    }

    public synchronized String getString2(String aname, String defValue) {
        return preferences.getString(aname, defValue);
    }

    private static SharedPrefs createInstance(Context context, String name) {
        SharedPrefs tempDefault = new SharedPrefs();
        tempDefault.preferences = context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
        tempDefault.editor = tempDefault.preferences.edit();
        // The two editors are separate objects on the same file, and each commit writes only the
        // changes staged on that editor.
        tempDefault.altEditor = tempDefault.preferences.edit();
        // Cached after creation, so later lookups by this name reuse the same instance.
        instances.put(name, tempDefault);
        return tempDefault;
    }
}
