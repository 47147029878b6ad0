/*
 * Keeps the state of a bank-card sign-info screen in a ViewModel. A caller first puts a value into
 * token, then calls loadBankCardInfo. The RPC result is posted into bankCardInfo for observers to
 * pick up.
 */
package com.didi.payment.sign.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.didi.payment.sign.server.PaymentSignService;
import com.didi.payment.sign.server.bean.BankCardInfo;
import com.didi.sdk.business.api.RequestEnvService;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;

public class PaymentSettingViewModel extends AndroidViewModel {
    private String TAG = "PaymentSettingViewModel";
    public MutableLiveData<BankCardInfo> bankCardInfo = new MutableLiveData<>();
    /**
     * This must hold a non-empty value before loadBankCardInfo is called, or the load does
     * nothing.
     */
    public MutableLiveData<String> token = new MutableLiveData<>();
    private PaymentSignService service;

    public PaymentSettingViewModel(Application app) {
        super(app);
        RpcClient rpcClient = new RpcClient(getApplication());
        // The RPC service proxy is built once per ViewModel and reused for every load.
        service = rpcClient.create(PaymentSignService.class, RequestEnvService.getInstance().withHost("https://pay.example"));
    }

    public void loadBankCardInfo() {
        String token = this.token.getValue();
        // A null or empty token returns early, with no request and no change to bankCardInfo.
        if (token == null || token.length() == 0) {
            return;
        }
        HashMap<String,Object> params = new HashMap<>();
        params.put("token", token);
        params.put("appid", "YOUR_APP_ID");
        service.getWithholdSignInfo(params,new RpcService.RpcMarker<BankCardInfo>(){
            @Override
            public void onSuccess(BankCardInfo result) {
                Log.d(TAG,"onSuccess result:" + result.toString());
                // postValue is used instead of setValue so the callback can deliver from a
                // background thread, and observers then receive the value on the main thread.
                bankCardInfo.postValue(result);
            }
            @Override
            public void onFailure(IOException reason) {
                // Failures are only logged, so bankCardInfo keeps its previous value and observers
                // get no error signal.
                Log.e(TAG,"onFailure result:" + reason.getMessage());
            }
        });
    }
}
