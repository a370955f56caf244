// Stand-in for React Native's OkHttpClientProvider: the client that the networking module uses.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider {
  private static OkHttpClient sClient;

  public static synchronized OkHttpClient getOkHttpClient() {
    if (sClient == null) sClient = new OkHttpClient.Builder().cookieJar(new ReactCookieJarContainer()).build();
    return sClient;
  }

  public static synchronized void replaceOkHttpClient(OkHttpClient client) {
    sClient = client;
  }
}
