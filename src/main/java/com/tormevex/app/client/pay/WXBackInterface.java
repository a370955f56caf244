/*
 * Single-method callback contract that mirrors Activity.onActivityResult's signature.
 */
package com.tormevex.app.client.pay;

import android.content.Intent;

/**
 * 支付页面通过 onActivityResult 返回结果
 */
public interface WXBackInterface {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
