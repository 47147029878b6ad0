package com.didichuxing.dfbasesdk.logupload;

/**
 * One event of an identity-check session, as the loggers fill it in.
 */
public class LoggerParam {
    public String token;
    public String bizCode;
    public String seqId;
    public String channel;
    public String eventId;
    public String sessionId;
    /** JSON text of the event's data. */
    public String eventDetail;
    /** JSON text of extra data. */
    public String extra;
}
