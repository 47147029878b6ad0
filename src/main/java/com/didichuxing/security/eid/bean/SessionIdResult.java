package com.didichuxing.security.eid.bean;

/** JSON answer of an EidApi request (read through GsonDeserializer). */
public class SessionIdResult {
}
