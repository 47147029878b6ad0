package com.didichuxing.security.eid.bean;

/** JSON body of an EidApi request (sent through GsonSerializer). */
public class GuideParam {
}
