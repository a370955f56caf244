// Stand-in for React Native's bridge (the real one needs native libraries that don't load on a JVM).
package com.facebook.react.bridge;

public enum ReadableType { Null, Boolean, Number, String, Map, Array }
