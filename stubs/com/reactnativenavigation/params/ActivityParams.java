// Stand-in for react-native-navigation v1's ActivityParams: what a NavigationActivity is started with.
package com.reactnativenavigation.params;

public class ActivityParams {
}
