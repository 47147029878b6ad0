package com.didi.unifylogin.onekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.onekey.OneKeyClient;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.OneKeyTokenListener;
import com.didi.unifylogin.base.view.contract.LoginView;
import com.didi.unifylogin.utils.LoginState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * One-key sign-in: the carrier's number is fetched for the page; a failed fetch hides the loading
 * state and shows the error; a fetched number is kept until cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OneKeyHelperTest {
    private final List<String> calls = new ArrayList<>();

    @After
    public void noClient() {
        ThirdPartyLoginManager.setOneKeyClient(null);
    }

    @Test
    public void failedFetchShowsTheErrorOnThePage() {
        ThirdPartyLoginManager.setOneKeyClient(client(null));
        Context context = RuntimeEnvironment.getApplication();

        OneKeyHelper.startOneKeyLogin(page(), context);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("hideLoading", calls.get(0));
        assertEquals("setErrorText " + context.getString(R.string.login_unify_onekey_get_token_error), calls.get(1));
        assertFalse(OneKeyHelper.hasOneKeyPhone());
    }

    @Test
    public void fetchedNumberIsKeptUntilCleared() {
        ThirdPartyLoginManager.setOneKeyClient(client("138****0000"));

        OneKeyHelper.startOneKeyLogin(page(), RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("hideLoading", calls.get(0));
        assertEquals("getState", calls.get(1));
        assertTrue(OneKeyHelper.hasOneKeyPhone());
        assertEquals("138****0000", OneKeyHelper.getOneKeyPhoneNumber());
        OneKeyHelper.clearOneKeyPhone();
        assertFalse(OneKeyHelper.hasOneKeyPhone());
    }

    /** A carrier that hands over this number, or fails when it is null. */
    private static OneKeyClient client(String number) {
        return new OneKeyClient() {
            @Override
            public void requestToken(OneKeyTokenListener listener) {
                if (number == null) {
                    listener.onFail("no SIM");
                } else {
                    setPhoneModel(new OneKeyPhoneModel(number));
                    listener.onSuccess(getPhoneModel());
                }
            }
        };
    }

    private LoginView page() {
        return (LoginView) Proxy.newProxyInstance(LoginView.class.getClassLoader(), new Class<?>[]{LoginView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return method.getName().equals("getState") ? LoginState.STATE_PRE_SET_EMAIL : null;
                });
    }
}
