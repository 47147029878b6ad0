/*
 * Provides static helpers around the one-key client held by ThirdPartyLoginManager: start a token
 * request and update the view with its outcome, read or clear the client's phone model, test
 * channel ids, and keep a retry counter. Each client-based method fetches the client first, and
 * does nothing or returns null when none is registered. The token callbacks post their view
 * updates through MainHandlerUtils instead of touching the view directly. Both
 * getOneKeyPhoneNumber and hasOneKeyPhone send a trace event on every call, whether a phone model
 * exists or not.
 */
package com.didi.unifylogin.onekey;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.peltelin.driver.util.MainHandlerUtils;
import com.didi.thirdpartylogin.base.onekey.OneKeyClient;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.OneKeyTokenListener;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.base.view.contract.LoginView;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.LoginTrace;

public class OneKeyHelper {
    /**
     * Static, so every caller shares one counter; it is changed only through setRetryCount and
     * incrementRetryCount.
     */
    private static int retryCount = 0;

    /**
     * 拉取一键登录的手机号
     */
    public static void startOneKeyLogin(final LoginView loginView, final Context context) {
        // With no client registered the method returns without running any callback, so the view's
        // loading state is left as the caller set it.
        OneKeyClient oneKeyClient = ThirdPartyLoginManager.getOneKeyClient();
        if (oneKeyClient != null) {
            oneKeyClient.requestToken(new OneKeyTokenListener() {
                @Override
                public void onSuccess(OneKeyPhoneModel model) {
                    //登录回调
                    MainHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            loginView.hideLoading();
                            // The success model is not passed on here; the view simply moves from
                            // whatever state it currently reports to STATE_ONE_KEY.
                            com.didi.unifylogin.base.manager.LoginFragmentManager.transform(loginView.getState(),
                                    LoginState.STATE_ONE_KEY, loginView);
                        }
                    });
                }

                @Override
                public void onFail(final String errMsg) {
                    //登录回调
                    MainHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            loginView.hideLoading();
                            // On failure the view keeps its current state and shows a fixed
                            // resource string; errMsg itself is not displayed.
                            loginView.setErrorText(context.getResources()
                                    .getString(R.string.login_unify_onekey_get_token_error));
                        }
                    });
                }

                // Cancel only hides loading.
                @Override
                public void onCancel() {
                    MainHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            loginView.hideLoading();
                        }
                    });
                }
            });
        }
    }

    /**
     * 获取一键登录返回model
     * 返回null为拉去失败
     */
    public static OneKeyPhoneModel getOneKeyPhone() {
        // Null comes back both when no client is registered and when the client holds no phone
        // model.
        OneKeyPhoneModel model = null;
        OneKeyClient oneKeyClient = ThirdPartyLoginManager.getOneKeyClient();
        if (oneKeyClient != null) {
            model = oneKeyClient.getPhoneModel();
        }
        return model;
    }

    /**
     * 获取一键登录手机号
     * null||"" 为拉取失败
     */
    public static String getOneKeyPhoneNumber() {
        OneKeyClient oneKeyClient = ThirdPartyLoginManager.getOneKeyClient();
        String phone = null;
        // Only the model is checked, so the "numberok" trace can be sent while the model's phone
        // is still null or empty.
        if (oneKeyClient != null && oneKeyClient.getPhoneModel() != null) {
            new LoginTrace("pub_one_click_login_prefetch_numberok_sw")
                    .send();
            phone = oneKeyClient.getPhoneModel().getPhone();
        } else {
            //上报
            new LoginTrace("pub_one_click_login_prefetch_numberwrg_sw")
                    .send();
        }
        return phone;
    }

    /**
     * 判断 {@link OneKeyHelper#getOneKeyPhoneNumber()} 是否 null || ""
     */
    public static boolean hasOneKeyPhone() {
        // Because it goes through getOneKeyPhoneNumber, each call also sends one of the two trace
        // events.
        return !TextUtils.isEmpty(getOneKeyPhoneNumber());
    }

    /**
     * 清除当前一键登录结果
     */
    public static void clearOneKeyPhone() {
        OneKeyClient oneKeyClient = ThirdPartyLoginManager.getOneKeyClient();
        if (oneKeyClient != null) {
            // After this, getOneKeyPhone returns null and getOneKeyPhoneNumber sends the failure
            // trace.
            oneKeyClient.setPhoneModel(null);
        }
    }

    /**
     * 判断当前channel是否满足一键登录的条件
     *
     * @param channelId 传入渠道号
     * @return true/false
     */
    public static boolean isOneKeyChannel(String channelId) {
        // The match is exact and case-sensitive: "oneKeyCL" gives true, "onekeycl" gives false,
        // and null gives false because equals is called on the literals.
        return "oneKeyAli".equals(channelId) ||
                "oneKeyCL".equals(channelId);
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static void setRetryCount(int retry) {
        retryCount =retry;
    }

    /**
     * Adds one per call; after setRetryCount(0) and two calls, getRetryCount returns 2.
     */
    public static void incrementRetryCount() {
        retryCount++;
    }
}
