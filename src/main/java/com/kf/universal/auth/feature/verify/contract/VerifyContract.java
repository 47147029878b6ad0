/*
 * Defines the presenter and view roles of the verification screen. UniversalVerifyView implements
 * VerifyView and builds a VerifyPresenter with itself, then sends user actions to the presenter.
 * The presenter reports back through the show, hide and finish methods.
 */
package com.kf.universal.auth.feature.verify.contract;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.server.bean.SignInfo;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;

public interface VerifyContract {
    
    interface Presenter {
        /**
         * 开始验证
         */
        void startVerify(VerifyParam param, VerifyCallback callback);
        
        /**
         * Receives the sign info together with the channel id it belongs to.
         */
        void onSignInfo(SignInfo signInfo, int channelId);
        
        void onChannelSelected(int position);
        
        /**
         * 使用指定渠道去验证
         */
        void verifyByChannel(int channelId);
        
        /**
         * The view passes the channel checked when a result broadcast arrives. type is
         * VerifyConstants.TYPE_OPENID or TYPE_AUTH_CODE, or -1 with an empty result for other
         * channels; result can be null when the query parameter is missing.
         */
        void onVerifyResult(int channelId, int type, String result);
        
        void openUrl(String url);
        
        /**
         * Called when the panel opens and again from the error page's confirm button, with values
         * taken from VerifyParam.
         */
        void onCheckState(int productLine, boolean isSupportCash);
        
        boolean isVerifying();
    }
    
    interface VerifyView {
        
        /**
         * May return null; UniversalVerifyView always does.
         */
        Fragment getFragment();
        
        FragmentActivity getFragmentActivity();
        
        Context getContext();
        
        void showVerifyInfo(VerifyBean bean);
        
        void showLoading(String text);
        
        void showContent();
        
        void showErrorPage(int errorCode, String errorMsg);
        
        void hideErrorPage();
        
        void showError(int errorCode, String errorMsg);
        
        void finishActivity();
    }
}
