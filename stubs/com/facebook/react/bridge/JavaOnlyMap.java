// Stand-in for React Native's bridge: its plain-Java map, which Arguments hands out here.
package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {
  private final Map<String, Object> mBackingMap = new LinkedHashMap<>();

  static ReadableType typeOf(Object value) {
    if (value == null) return ReadableType.Null;
    if (value instanceof Boolean) return ReadableType.Boolean;
    if (value instanceof Number) return ReadableType.Number;
    if (value instanceof String) return ReadableType.String;
    if (value instanceof ReadableMap) return ReadableType.Map;
    if (value instanceof ReadableArray) return ReadableType.Array;
    throw new IllegalArgumentException("Invalid value " + value);
  }

  static Object toPlain(Object value) {
    if (value instanceof ReadableMap) return ((ReadableMap) value).toHashMap();
    if (value instanceof JavaOnlyArray) return ((JavaOnlyArray) value).toArrayList();
    return value;
  }

  @Override public boolean hasKey(String name) { return mBackingMap.containsKey(name); }

  @Override public boolean getBoolean(String name) { return (Boolean) mBackingMap.get(name); }

  @Override public double getDouble(String name) { return ((Number) mBackingMap.get(name)).doubleValue(); }

  @Override public int getInt(String name) { return ((Number) mBackingMap.get(name)).intValue(); }

  @Override public String getString(String name) { return (String) mBackingMap.get(name); }

  @Override public ReadableArray getArray(String name) { return (ReadableArray) mBackingMap.get(name); }

  @Override public ReadableMap getMap(String name) { return (ReadableMap) mBackingMap.get(name); }

  @Override public ReadableType getType(String name) { return typeOf(mBackingMap.get(name)); }

  @Override
  public ReadableMapKeySetIterator keySetIterator() {
    final Iterator<String> keys = mBackingMap.keySet().iterator();
    return new ReadableMapKeySetIterator() {
      @Override public boolean hasNextKey() { return keys.hasNext(); }

      @Override public String nextKey() { return keys.next(); }
    };
  }

  @Override
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> result = new HashMap<>();
    for (Map.Entry<String, Object> entry : mBackingMap.entrySet()) {
      result.put(entry.getKey(), toPlain(entry.getValue()));
    }
    return result;
  }

  @Override public void putBoolean(String key, boolean value) { mBackingMap.put(key, value); }

  @Override public void putDouble(String key, double value) { mBackingMap.put(key, value); }

  @Override public void putInt(String key, int value) { mBackingMap.put(key, value); }

  @Override public void putString(String key, String value) { mBackingMap.put(key, value); }

  /**
   * Among the container and null setters only putMap exists here; React Native's JavaOnlyMap also
   * has putArray and putNull.
   */
  @Override public void putMap(String key, WritableMap value) { mBackingMap.put(key, value); }

  /** JSON text, as the bridge hands the map to JS. */
  @Override
  public String toString() {
    // React Native's JavaOnlyMap gives its backing map's Java toString here, not JSON, so output
    // that relies on this JSON form differs there.
    return JSONObject.wrap(toHashMap()).toString();
  }
}
