package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/** A sign-in server answer that tells the client which page comes next. */
public class ActionResponse implements Serializable {
    /** The page the server sends the user to. */
    public static class Action implements Serializable {
    }
}
