/*
 * Keeps a string-keyed map of mixed values in a ConcurrentHashMap. Every typed put goes through
 * putValue, and the typed getters cast the stored object back. Primitive getters return a given
 * default when the key is absent, while object and array getters return null. Values are stored
 * boxed, so a getter must match the type used to store: reading with another type throws
 * ClassCastException instead of converting. copy and clone give a separate map with the same
 * entries.
 */
package com.melsatra.extradata;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class ExtraBundle implements Cloneable {
    /**
     * ConcurrentHashMap rejects null keys, so put, get, containsKey or remove with a null key
     * throws NullPointerException; null values are handled by putValue instead.
     */
    private ConcurrentHashMap<String, Object> map;

    public ExtraBundle() {
        map = new ConcurrentHashMap<>();
    }

    /**
     * Takes the given map as its own without copying it; copy is the caller and always passes a
     * freshly built map.
     */
    private ExtraBundle(ConcurrentHashMap<String, Object> map) {
        this.map = map;
    }

    // A null value removes the key instead of storing it
    private void putValue(String key, Object value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    // The copy gets its own backing map holding the same entries as this instance
    protected ExtraBundle copy() {
        // The copy is shallow: arrays, lists and other mutable values are shared, so changing an
        // int[] taken from one bundle also changes it in the other.
        return new ExtraBundle(new ConcurrentHashMap<>(map));
    }

    public void clear() {
        map.clear();
    }

    @Override
    protected Object clone() {
        return copy();
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    @Nullable
    public Object get(String key) {
        return map.get(key);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object o = map.get(key);
        if (o == null) return defaultValue;
        // The unboxing cast needs a Boolean; any other stored type throws ClassCastException
        // rather than falling back to the default.
        return (boolean) o;
    }

    @Nullable
    public boolean[] getBooleanArray(String key) {
        return (boolean[]) map.get(key);
    }

    public byte getByte(String key) {
        return getByte(key, (byte) 0);
    }

    public byte getByte(String key, byte defaultValue) {
        Object o = map.get(key);
        if (o == null) return defaultValue;
        return (byte) o;
    }

    public char getChar(String key) {
        return getChar(key, '\0');
    }

    public char getChar(String key, char defaultValue) {
        Object o = map.get(key);
        if (o == null) return defaultValue;
        return (char) o;
    }

    public CharSequence getCharSequence(String key) {
        // With no default, a missing key returns null, unlike the primitive getters.
        return (CharSequence) map.get(key);
    }

    public CharSequence getCharSequence(String key, CharSequence defaultValue) {
        Object o = map.get(key);
        if (o == null) return defaultValue;
        return (CharSequence) o;
    }

    public double getDouble(String key) {
        return getDouble(key, 0);
    }

    public double getDouble(String key, double defaultValue) {
        Object o = map.get(key);
        if (o == null) return defaultValue;
        return (double) o;
    }

    @Nullable
    public double[] getDoubleArray(String key) {
        return (double[]) map.get(key);
    }

    public float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public float getFloat(String key, float defaultValue) {
        Object o = map.get(key);
        if (o == null) return defaultValue;
        return (float) o;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object o = map.get(key);
        if (o == null) return defaultValue;
        return (int) o;
    }

    @Nullable
    public int[] getIntArray(String key) {
        return (int[]) map.get(key);
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        Object o = map.get(key);
        if (o == null) return defaultValue;
        // The cast needs a Long. After putInt("k", 5), getLong("k") throws ClassCastException
        // instead of returning 5, because the map holds an Integer.
        return (long) o;
    }

    @Nullable
    public long[] getLongArray(String key) {
        return (long[]) map.get(key);
    }

    public Parcelable getParcelable(String key) {
        return (Parcelable) map.get(key);
    }

    public Serializable getSerializable(String key) {
        return (Serializable) map.get(key);
    }

    public short getShort(String key) {
        return getShort(key, (short) 0);
    }

    public short getShort(String key, short defaultValue) {
        Object o = map.get(key);
        if (o == null) return defaultValue;
        return (short) o;
    }

    public String getString(String key) {
        // Returns null when the key is absent. A stored CharSequence that is not a String, such as
        // a StringBuilder, makes this cast throw.
        return (String) map.get(key);
    }

    public String getString(String key, String defaultValue) {
        Object o = map.get(key);
        if (o == null) return defaultValue;
        return (String) o;
    }

    @Nullable
    public String[] getStringArray(String key) {
        return (String[]) map.get(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public Set<String> keySet() {
        // Returns the map's live key view, so removing a key through the returned set removes the
        // entry from this bundle.
        return map.keySet();
    }

    public void putBoolean(String key, boolean value) {
        // Primitive values are autoboxed and so never null, so these puts always store; only the
        // object and array overloads can remove a key by passing null.
        putValue(key, value);
    }

    public void putBooleanArray(String key, boolean[] value) {
        putValue(key, value);
    }

    public void putByte(String key, byte value) {
        putValue(key, value);
    }

    public void putByteArray(String key, byte[] value) {
        putValue(key, value);
    }

    public void putChar(String key, char value) {
        putValue(key, value);
    }

    public void putCharArray(String key, char[] value) {
        putValue(key, value);
    }

    public void putCharSequence(String key, CharSequence value) {
        putValue(key, value);
    }

    public void putCharSequenceArray(String key, CharSequence[] value) {
        putValue(key, value);
    }

    public void putCharSequenceArrayList(String key, ArrayList<CharSequence> value) {
        putValue(key, value);
    }

    public void putDouble(String key, double value) {
        putValue(key, value);
    }

    public void putDoubleArray(String key, double[] value) {
        putValue(key, value);
    }

    public void putFloat(String key, float value) {
        putValue(key, value);
    }

    public void putFloatArray(String key, float[] value) {
        putValue(key, value);
    }

    public void putInt(String key, int value) {
        putValue(key, value);
    }

    public void putIntArray(String key, int[] value) {
        putValue(key, value);
    }

    public void putIntegerArrayList(String key, ArrayList<Integer> value) {
        putValue(key, value);
    }

    public void putLong(String key, long value) {
        putValue(key, value);
    }

    public void putLongArray(String key, long[] value) {
        putValue(key, value);
    }

    public void putParcelable(String key, Parcelable value) {
        putValue(key, value);
    }

    public void putSerializable(String key, Serializable value) {
        putValue(key, value);
    }

    public void putShort(String key, short value) {
        putValue(key, value);
    }

    public void putShortArray(String key, short[] value) {
        putValue(key, value);
    }

    public void putString(String key, String value) {
        putValue(key, value);
    }

    public void putStringArray(String key, String[] value) {
        putValue(key, value);
    }

    public void putStringArrayList(String key, ArrayList<String> value) {
        putValue(key, value);
    }

    public void remove(String key) {
        // Same effect as passing null to any object put overload.
        map.remove(key);
    }

    public int size() {
        return map.size();
    }

}
