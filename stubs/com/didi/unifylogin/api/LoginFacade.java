package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.model.LoginState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the sign-in SDK's facade. There is no sign-in service here: the SDK keeps the
 * session the app hands it (a token marks the user signed in), opens its stand-in sign-in page,
 * and answers phone, password or e-mail requests with a failure.
 */
public final class LoginFacade {
    private static final Action ACTION = new Action();
    private static final Store STORE = new Store();
    private static final Config CONFIG = new Config();
    private static final Function FUNCTION = new Function();

    private LoginFacade() {
    }

    public static Action getAction() {
        return ACTION;
    }

    public static Store getStore() {
        return STORE;
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static Function getFunction() {
        return FUNCTION;
    }

    public static final class Action {
        public void startLogin(Context context) {
            Intent intent = new Intent(context, OneLoginActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public void launchLogin(Context context) {
            startLogin(context);
        }

        public void startLoginByType(Context context, int loginType) {
            STORE.loginType = loginType;
            startLogin(context);
        }

        public void updatePhone(Context context, LoginListeners.UpdatePhoneListener listener) {
            if (listener != null) {
                listener.onFailure();
            }
        }

        public void updatePassword(Context context, LoginListeners.UpdatePasswordListener listener) {
            if (listener != null) {
                listener.onFailure();
            }
        }

        /** The account's e-mail lives on the sign-in service, which is not here. */
        public void getEmailInfo(Context context, LoginListeners.EmailListener listener) {
            listener.onFailure();
        }

        public void updateEmail(Context context, String email, LoginListeners.EmailListener listener) {
            listener.onFailure();
        }

        public void activateEmail(Context context, LoginListeners.EmailListener listener) {
            listener.onFailure();
        }
    }

    public static final class Store {
        private volatile String token;
        private volatile String phone;
        private volatile int loginType;

        public boolean isLoggedIn() {
            return !TextUtils.isEmpty(token);
        }

        public int getLoginType() {
            return loginType;
        }

        public boolean isLoginType(int type) {
            return loginType == type;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUid() {
            long uid = LoginState.getInstance().getUid();
            return uid > 0 ? String.valueOf(uid) : "";
        }
    }

    public static final class Config {
        public void setToken(String token) {
            STORE.token = token;
        }
    }

    public static final class Function {
        private final List<LoginListeners.LoginListener> listeners = new CopyOnWriteArrayList<>();

        public void logout(Context context) {
            STORE.token = null;
            STORE.phone = null;
            LoginState.getInstance().reset();
        }

        public void addLoginListener(LoginListeners.LoginListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }
}
