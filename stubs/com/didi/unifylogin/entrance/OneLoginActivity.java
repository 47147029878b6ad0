package com.didi.unifylogin.entrance;

import android.app.Activity;

/**
 * Stand-in for the sign-in SDK's sign-in page. There is no sign-in service here, so the page
 * shows nothing and signs nobody in; a test signs in by giving the SDK a token.
 */
public class OneLoginActivity extends Activity {
}
