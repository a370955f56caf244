// Stand-in for react-native-navigation v1's Event: what its event bus carries.
package com.reactnativenavigation.events;

public interface Event {
  String getType();
}
