/*
 * Stand-in for the UMeng share SDK's ShareCallbackActivity, written from its one caller: the
 * app's apshare.ShareEntryActivity extends it as the screen Alipay returns to after a share.
 * With no Alipay share here there is no result to pass on, so it closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class ShareCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
