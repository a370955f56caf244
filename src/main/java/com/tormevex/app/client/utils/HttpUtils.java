/*
 * Singleton that builds a form POST from a string map and sends it without blocking the caller.
 * Request building, network failure, a non-2xx status and body reading each lead to one
 * OrderIDCallBack call.
 */
package com.tormevex.app.client.utils;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.modules.network.OkHttpClientProvider;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static HttpUtils instance;
    // 回调统一切回主线程（调用方会在回调里弹 Toast）
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 下单结果回调：onSuccess 收到响应体，onFailed 收到错误码（HTTP 状态码，网络错误为 -1）和错误信息
     */
    public interface OrderIDCallBack {
        void onSuccess(String msg);

        void onFailed(int errorNo, String errorMsg);
    }

    private HttpUtils() {
    }

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * 异步表单 POST 请求订单，使用 React Native 的 OkHttpClient
     */
    public void AsyncPostOrderID(String url, Map<String, String> params, final OrderIDCallBack callBack) {
        // Entries become form fields in the map's iteration order. Null values go out as empty
        // strings, and a null map sends an empty form.
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                builder.add(entry.getKey(), value == null ? "" : value);
            }
        }

        Request request;
        try {
            // Even this immediate failure is delivered later through the handler, never
            // synchronously inside AsyncPostOrderID.
            request = new Request.Builder().url(url).post(builder.build()).build();
        } catch (Exception e) {
            // 地址为空或不合法
            postFailed(callBack, -1, "invalid url: " + url);
            return;
        }

        // enqueue runs the call on OkHttp's dispatcher threads, so the callbacks below stay off
        // the main thread until they post.
        OkHttpClientProvider.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailed(callBack, -1, e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // isSuccessful covers codes 200 to 299. A 404 with message "Not Found" reaches
                    // onFailed(404, "HTTP 404 Not Found").
                    if (!response.isSuccessful()) {
                        postFailed(callBack, response.code(), "HTTP " + response.code() + " " + response.message());
                        return;
                    }
                    // The body is read here on the background thread, and only the finished string
                    // is posted, because the response is closed in finally right after.
                    final String body = response.body() != null ? response.body().string() : "";
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(body);
                        }
                    });
                } catch (IOException e) {
                    postFailed(callBack, -1, e.getMessage() != null ? e.getMessage() : e.toString());
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * callBack is dereferenced unconditionally on the main thread, so callers must pass a non-null
     * callback.
     */
    private void postFailed(final OrderIDCallBack callBack, final int errorNo, final String errorMsg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailed(errorNo, errorMsg);
            }
        });
    }
}
