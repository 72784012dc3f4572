/*
 * Stand-in for com.xiaomi.mipush.sdk.MiPushMessage of the Xiaomi push SDK, which no package
 * registry serves. This is a small replacement: a push message that carries only its content
 * (the app sends JSON there). It travels to PushMessageReceiver as a Serializable intent extra,
 * see PushMessageReceiver.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Real class also carries a title.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
