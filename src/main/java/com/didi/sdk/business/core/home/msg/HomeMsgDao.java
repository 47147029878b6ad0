package com.didi.sdk.business.core.home.msg;

import java.util.List;

/**
 * Storage contract for HHHomeMsg records. Every lookup except deleteMsg takes an oid, and getMsg
 * matches type, subtype and oid together.
 */
public interface HomeMsgDao {
    List<HHHomeMsg> queryMsgListByRange(long start, long end, String oid);

    List<HHHomeMsg> queryMsgListByTime(long start, long end, String oid);

    List<HHHomeMsg> queryMsgList(long start, long end, String oid);

    List<HHHomeMsg> queryMsgsByType(long lastPushTime, String oid, int msgSubType);

    int countMsgsByType(long lastPushTime, String oid, int msgType);

    HHHomeMsg queryMsg(String msgId, long start, long end, String oid);

    void insert(HHHomeMsg msg);

    void deleteMsgs(int msgType, int msgSubType, String oid);

    void deleteMsg(String msgId);

    void update(HHHomeMsg msg);

    HHHomeMsg getMsg(int msgType, int msgSubType, String oid);
}
