/*
 * Declares no members, so all of its behavior is inherited from Umeng's ShareCallbackActivity.
 */
package com.tormemex.sharepower.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {
}
