/*
 * Declares the storage operations for home messages: queries by time window and owner id, queries
 * filtered by type and unread counts, insert, update and delete of single messages, and bulk
 * deletion by type and subtype.
 */
package com.didi.sdk.business.core.home.msg;

import java.util.List;

public interface HomeMsgDao {
    List<HHHomeMsg> queryBlockMsgs(long start, long end, String oid);

    List<HHHomeMsg> queryRecentMsgs(long start, long end, String oid);

    List<HHHomeMsg> queryMsgList(long start, long end, String oid);

    List<HHHomeMsg> queryMsgsByType(long lastPushTime, String oid, int msgSubType);

    int queryUnReadMsgCount(long lastPushTime, String oid, int msgType);

    HHHomeMsg queryMsg(String msgId, long start, long end, String oid);

    void insertMsg(HHHomeMsg msg);

    void deleteMsgs(int msgType, int msgSubType, String oid);

    void deleteMsg(String msgId);

    void updateMsg(HHHomeMsg msg);

    HHHomeMsg queryFirstMsgByType(int msgType, int msgSubType, String oid);
}
