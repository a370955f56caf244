// Stand-in for React Native's bridge (the real one needs native libraries that don't load on a JVM).
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
  boolean hasNextKey();

  String nextKey();
}
