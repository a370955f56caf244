// Stand-in for React Native's bridge: a JS-side module that Java calls.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
