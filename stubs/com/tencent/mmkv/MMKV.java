/*
 * Stand-in for Tencent MMKV, whose native library can't load on the JVM. Keeps the members the
 * app calls and stores every value for real in one SharedPreferences file of the application
 * last initialised.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.HashSet;
import java.util.Set;

/**
 * Nothing is kept in the directory that initialize returns. Each encode writes at once through
 * SharedPreferences.commit into the preferences file mmkv.default. Doubles are stored as their raw
 * long bits, and byte arrays and Parcelables as Base64 text. So decodeLong on a double's key
 * returns those bits, and decodeString on a byte-array key returns the text. decodeParcelable
 * gives null when the class has no readable CREATOR field.
 */
public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;
    private final String name;

    private MMKV(String name) {
        this.name = name;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (defaultInstance == null) {
            defaultInstance = new MMKV("mmkv.default");
        }
        return defaultInstance;
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean encode(String key, String value) { return prefs().edit().putString(key, value).commit(); }
    public boolean encode(String key, int value) { return prefs().edit().putInt(key, value).commit(); }
    public boolean encode(String key, float value) { return prefs().edit().putFloat(key, value).commit(); }
    public boolean encode(String key, long value) { return prefs().edit().putLong(key, value).commit(); }
    public boolean encode(String key, boolean value) { return prefs().edit().putBoolean(key, value).commit(); }
    public boolean encode(String key, Set<String> value) { return prefs().edit().putStringSet(key, value).commit(); }

    public boolean encode(String key, double value) {
        return prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, byte[] value) {
        return encode(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return encode(key, (String) null);
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return encode(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public String decodeString(String key) { return decodeString(key, null); }
    public String decodeString(String key, String defaultValue) { return prefs().getString(key, defaultValue); }
    public int decodeInt(String key, int defaultValue) { return prefs().getInt(key, defaultValue); }
    public float decodeFloat(String key, float defaultValue) { return prefs().getFloat(key, defaultValue); }
    public long decodeLong(String key, long defaultValue) { return prefs().getLong(key, defaultValue); }
    public boolean decodeBool(String key, boolean defaultValue) { return prefs().getBoolean(key, defaultValue); }

    public double decodeDouble(String key, double defaultValue) {
        return prefs().contains(key) ? Double.longBitsToDouble(prefs().getLong(key, 0L)) : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        String value = prefs().getString(key, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public Set<String> decodeStringSet(String key) {
        Set<String> value = prefs().getStringSet(key, null);
        return value == null ? null : new HashSet<>(value);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = decodeBytes(key);
        if (bytes == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public boolean containsKey(String key) { return prefs().contains(key); }
    public boolean contains(String key) { return prefs().contains(key); }
    public void remove(String key) { prefs().edit().remove(key).commit(); }
    public void removeValueForKey(String key) { remove(key); }
    public void clearAll() { prefs().edit().clear().commit(); }
}
