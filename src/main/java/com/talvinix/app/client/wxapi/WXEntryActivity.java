package com.talvinix.app.client.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信接口回调
 */

public class WXEntryActivity extends WXCallbackActivity {

}
