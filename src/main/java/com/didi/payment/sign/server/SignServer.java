/*
 * Abstracts the sign server calls as three asynchronous methods, each handing its typed result to
 * an RpcService.RpcMarker callback. SignServerImpl implements it.
 */
package com.didi.payment.sign.server;

import com.didi.payment.sign.server.bean.BaseResponse;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

public interface SignServer {


    void getSignStatus(boolean checkInsurance, int bindType, RpcService.RpcMarker<SignStatus> callback);

    void getSignInfo(int channelId, RpcService.RpcMarker<SignInfo> callback);

    void setAutoPay(String bindCard, boolean isOpen, RpcService.RpcMarker<BaseResponse> callback);

}
