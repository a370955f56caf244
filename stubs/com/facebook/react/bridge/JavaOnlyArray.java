// Stand-in for React Native's bridge: its plain-Java array, which Arguments hands out here.
package com.facebook.react.bridge;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class JavaOnlyArray implements WritableArray {
  private final List<Object> mBackingList = new ArrayList<>();

  public static JavaOnlyArray of(Object... values) {
    JavaOnlyArray array = new JavaOnlyArray();
    for (Object value : values) array.mBackingList.add(value);
    return array;
  }

  @Override public int size() { return mBackingList.size(); }

  @Override public boolean getBoolean(int index) { return (Boolean) mBackingList.get(index); }

  @Override public double getDouble(int index) { return ((Number) mBackingList.get(index)).doubleValue(); }

  @Override public int getInt(int index) { return ((Number) mBackingList.get(index)).intValue(); }

  @Override public String getString(int index) { return (String) mBackingList.get(index); }

  @Override public ReadableArray getArray(int index) { return (ReadableArray) mBackingList.get(index); }

  @Override public ReadableMap getMap(int index) { return (ReadableMap) mBackingList.get(index); }

  @Override public ReadableType getType(int index) { return JavaOnlyMap.typeOf(mBackingList.get(index)); }

  /**
   * The only push method here; React Native's JavaOnlyArray also has pushBoolean, pushDouble,
   * pushInt, pushNull, pushArray and pushMap.
   */
  @Override public void pushString(String value) { mBackingList.add(value); }

  public ArrayList<Object> toArrayList() {
    ArrayList<Object> result = new ArrayList<>();
    for (Object value : mBackingList) result.add(JavaOnlyMap.toPlain(value));
    return result;
  }

  /** JSON text, as the bridge hands the array to JS. */
  @Override
  public String toString() {
    // React Native's JavaOnlyArray gives its list's Java toString here, not JSON.
    return new JSONArray(toArrayList()).toString();
  }
}
