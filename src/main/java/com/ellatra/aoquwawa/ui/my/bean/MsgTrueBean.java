/*
 * Carries one string with a setter but no getter, so subscribers can only tell that the event was
 * posted.
 */
package com.ellatra.aoquwawa.ui.my.bean;

/**
 * The unread-message flag that MyReceiver posts as a sticky event.
 */
public class MsgTrueBean {
    private String msg;

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
