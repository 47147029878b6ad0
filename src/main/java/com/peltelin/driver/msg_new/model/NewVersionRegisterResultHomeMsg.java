/*
 * Parses a registration-result push and, on every parse, asks HomeRepository to reload home data,
 * whatever Gson returned.
 */
package com.peltelin.driver.msg_new.model;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltelin.driver.home.HomeRepository;

public class NewVersionRegisterResultHomeMsg extends HomeMsg {
    public static NewVersionRegisterResultHomeMsg fromJson(String json) throws JsonSyntaxException {
        NewVersionRegisterResultHomeMsg msg = new Gson().fromJson(json, NewVersionRegisterResultHomeMsg.class);
        // 收到注册结果push后，重新拉取一下首页数据
        HomeRepository.INSTANCE.requestHomeData(HomeRepository.FLAG_REQUEST_HOME_DATA);
        // Returned as parsed, which is null when Gson gets empty input.
        return msg;
    }
}
