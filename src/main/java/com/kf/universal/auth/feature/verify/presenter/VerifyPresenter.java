package com.kf.universal.auth.feature.verify.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.payment.sign.server.bean.SignInfo;
import com.kf.universal.auth.api.verify.VerifyApi;
import com.kf.universal.auth.api.verify.VerifyApiImpl;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.auth.feature.verify.contract.VerifyContract;
import com.kf.universal.auth.feature.verify.view.VerifyConstants;
import com.kf.universal.base.utils.ParamsUtil;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * The verify panel's logic: lists the channels of the product line, binds the one the user picks
 * (its page opens in the channel's app), and checks the identity with what the app hands back
 * (an openid or auth code), then tells the caller.
 */
public class VerifyPresenter implements VerifyContract.Presenter {
    private final VerifyContract.VerifyView view;
    private final VerifyApi api;
    private VerifyParam param;
    private VerifyCallback callback;
    private boolean verifying;

    public VerifyPresenter(VerifyContract.VerifyView view) {
        this.view = view;
        this.api = new VerifyApiImpl(view.getContext());
    }

    @Override
    public void startVerify(VerifyParam param, VerifyCallback callback) {
        this.param = param;
        this.callback = callback;
    }

    @Override
    public void onCheckState(int productLine, boolean isSupportCash) {
        view.showLoading(null);
        api.listChannelsByProduct(null, token(), productLine, false, 0, new RpcService.Callback<VerifyBean>() {
            @Override
            public void onSuccess(VerifyBean bean) {
                view.showContent();
                if (bean == null || bean.errno != 0) {
                    view.showErrorPage(bean == null ? -1 : bean.errno, bean == null ? null : bean.errmsg);
                    return;
                }
                view.hideErrorPage();
                view.showVerifyInfo(bean);
            }

            @Override
            public void onFailure(IOException exception) {
                view.showContent();
                view.showErrorPage(-1, null);
            }
        });
    }

    @Override
    public void onSignInfo(SignInfo signInfo, int channelId) {
        // a channel that upgrades to another is verified through the upgraded one
        verifyByChannel(signInfo != null && signInfo.upgradeChannelId != 0 ? signInfo.upgradeChannelId : channelId);
    }

    @Override
    public void onChannelSelected(int position) {
    }

    @Override
    public void verifyByChannel(final int channelId) {
        verifying = true;
        view.showLoading(null);
        api.bindChannel(channelId, token(), new RpcService.Callback<BindUrlBean>() {
            @Override
            public void onSuccess(BindUrlBean bean) {
                view.showContent();
                if (bean == null || bean.errno != 0 || TextUtils.isEmpty(bean.url)) {
                    verifying = false;
                    view.showError(bean == null ? -1 : bean.errno, bean == null ? null : bean.errmsg);
                    return;
                }
                openUrl(bean.url);
            }

            @Override
            public void onFailure(IOException exception) {
                verifying = false;
                view.showContent();
                view.showError(-1, null);
            }
        });
    }

    @Override
    public void onVerifyResult(final int channelId, int type, String result) {
        if (!verifying) {
            return;
        }
        int opType = type == VerifyConstants.TYPE_OPENID ? VerifyApiImpl.OP_TYPE_OPEN_ID
                : type == VerifyConstants.TYPE_AUTH_CODE ? VerifyApiImpl.OP_TYPE_AUTH_CODE : 0;
        view.showLoading(null);
        api.verifyIdentity(channelId, token(), param != null ? param.productLine : 0, opType, result,
                new RpcService.Callback<IdentityBean>() {
                    @Override
                    public void onSuccess(IdentityBean bean) {
                        verifying = false;
                        view.showContent();
                        if (bean != null && bean.errno == 0) {
                            view.finishActivity();
                            if (callback != null) {
                                callback.onSuccess(channelId, "");
                            }
                        } else if (callback != null) {
                            callback.onFail(channelId, bean == null ? -1 : bean.errno);
                        }
                    }

                    @Override
                    public void onFailure(IOException exception) {
                        verifying = false;
                        view.showContent();
                        if (callback != null) {
                            callback.onFail(channelId, -1);
                        }
                    }
                });
    }

    @Override
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (RuntimeException e) {
            verifying = false;
            view.showError(-1, null);
        }
    }

    @Override
    public boolean isVerifying() {
        return verifying;
    }

    private String token() {
        return ParamsUtil.getParam(view.getContext(), VerifyApiImpl.TOKEN);
    }
}
