/*
 * Stand-in for com.xiaomi.mipush.sdk.PushMessageReceiver of the Xiaomi push SDK, which no package
 * registry serves. This is a small replacement: there is no push service behind it. A message is
 * delivered by a broadcast (or a direct onReceive call) of an intent with the action
 * ACTION_RECEIVE_MESSAGE ("com.xiaomi.mipush.RECEIVE_MESSAGE") whose extra KEY_MESSAGE
 * ("key_message") is the MiPushMessage as a Serializable; onReceive hands it to
 * onReceiveMessage. Intents without such an extra are ignored.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String KEY_MESSAGE = "key_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(KEY_MESSAGE);
        if (message instanceof MiPushMessage) {
            onReceiveMessage(context, (MiPushMessage) message);
        }
    }

    /**
     * Called for each delivered message; does nothing here.
     */
    public void onReceiveMessage(Context context, MiPushMessage message) {
    }
}
