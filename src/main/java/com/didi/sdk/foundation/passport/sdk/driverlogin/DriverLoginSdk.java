/*
 * Static wrapper that drives the login library: it starts or launches the login flow, reads login
 * state from LoginFacade's store, writes account, city, uid and scene into the LoginState
 * singleton, and runs phone and password updates. Methods that take a Context pass it through
 * resolveContext, except exitLogin and startLoginByType, which hand theirs on unchanged. Callers
 * of the update flows hear only about success.
 */
package com.didi.sdk.foundation.passport.sdk.driverlogin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.foundation.passport.PassportService;
import com.didi.unifylogin.api.LoginFacade;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.model.LoginState;
import com.didi.unifylogin.utils.LoginCacheUtils;

public class DriverLoginSdk {

    /**
     * Receives the Activity that the login library reports on a successful phone or password
     * update.
     */
    public interface LoginCallback {

        void onSuccess(Activity activity);

    }

    public static void startLogin(Context context) {
        try {
            // A SecurityException from starting the login screen is logged and swallowed, so the
            // caller gets no sign that login did not open.
            LoginFacade.getAction().startLogin(resolveContext(context));
        } catch (SecurityException e) {
            PassportService.Companion.getLogger().error("java.lang.SecurityException: Not allowed to start new login activity!");
        }

    }

    public static void launchLogin(Context context) {
        LoginFacade.getAction().launchLogin(resolveContext(context));
    }

    public static void resetLoginInfo() {
        LoginState.getInstance().reset();
    }

    public static int getLoginType() {
        return LoginFacade.getStore().getLoginType();
    }

    public static boolean isLoggedIn() {
        return LoginFacade.getStore().isLoggedIn();
    }

    public static void setPhone(String phone) {
        try {
            // Any exception from the store is caught and logged together with the phone value;
            // nothing is rethrown.
            LoginFacade.getStore().setPhone(phone);
        } catch (Exception e) {
            PassportService.Companion.getLogger().info("handleRegisterFromPassenger set phone fail, phone:" + phone);
        }
    }

    public static void setLoginType(int loginScene) {
        // Writes to LoginState's login scene, while getLoginType reads from LoginFacade's store.
        LoginState.getInstance().setLoginScene(loginScene);
    }

    /**
     * 设置登录名
     */
    public static void setAccount(String account) {
        LoginState.getInstance().setAccount(account);
    }

    public static void setCityName(String cityName) {
        LoginState.getInstance().setCityName(cityName);
    }


    public static void setUid(long newUid) {
        LoginState.getInstance().setUid(newUid);
    }

    public static void clearLoginCache(){
        LoginCacheUtils.clear();
    }

    /**
     * 获取登录页面类名
     */
    public static String getLoginActivityName() {
        return OneLoginActivity.class.getName();
    }

    public static void updatePhoneNumber(Context context, final LoginCallback callback) {
        PassportService.Companion.getLogger().info("start update phone number!");
        LoginFacade.getAction().updatePhone(resolveContext(context),new LoginListeners.UpdatePhoneListener() {
            @Override
            public void onSuccess(Activity activity) {
                PassportService.Companion.getLogger().info("driver login sdk update phone number success!");
                // A null callback is allowed; the update still runs and only the log line records
                // success.
                if (callback != null) {
                    callback.onSuccess(activity);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public static void updatePassword(Context context, final LoginCallback callback) {
        PassportService.Companion.getLogger().info("start update password!");
        // Works like updatePhoneNumber: a null callback is allowed and failure is ignored.
        LoginFacade.getAction().updatePassword(resolveContext(context),new LoginListeners.UpdatePasswordListener() {
            @Override
            public void onSuccess(Activity activity) {
                PassportService.Companion.getLogger().info("driver login sdk update password success!");
                if (callback != null) {
                    callback.onSuccess(activity);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public static void setSessionToken(String token) {
        // A null or empty token is ignored, leaving any token already in the login config in
        // place.
        if (!TextUtils.isEmpty(token)) {
            LoginFacade.getConfig().setToken(token);
        }
    }

    public static void exitLogin(Context context) {
        LoginFacade.getFunction().logout(context);
    }

    public static boolean isLoginType(int loginType) {
        return LoginFacade.getStore().isLoginType(loginType);
    }

    public static void addLoginListener(LoginListeners.LoginListener loginListener) {
        LoginFacade.getFunction().addLoginListener(loginListener);
    }

    public static void startLoginByType(Context context, int loginType) {
        // The context goes through unchanged, so a null here is not replaced by the host context.
        LoginFacade.getAction().startLoginByType(context, loginType);
    }

    // context 为空时使用宿主提供的 context
    private static Context resolveContext(Context context) {
        if (context != null) {
            return context;
        }
        return PassportService.Companion.getEnvironment().getContext();
    }
}
