// Stand-in for the Umeng share SDK's WeChat callback screen: the WeChat SDK is not in this build,
// so there is never a WeChat response to handle and the activity closes itself at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
