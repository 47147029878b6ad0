package com.didi.map.setting.sdk.business.remote;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.twohundredfortyonefaynafe;
import com.didichuxing.foundation.rpc.twohundredfortyonebthzqo;

public class HttpRpcHolder {

    protected twohundredfortyonefaynafe httpRpc;

    protected Context context;

    public HttpRpcHolder(Context context){
        this.context = context;
        // The provider registered under the "http" key is cast to the HTTP RPC type, so a provider
        // of another type there fails with ClassCastException.
        httpRpc = (twohundredfortyonefaynafe)new twohundredfortyonebthzqo(context).twohundredfortyonegpkjjra("http");
    }
}
