/*
 * Stand-in for com.xiaomi.mipush.sdk.MiPushClient of the Xiaomi push SDK, which no package
 * registry serves. This is a small replacement: nothing goes to a push service. It keeps, in
 * static state of the process, whether registerPush was called (getRegId is non-null after it)
 * and the set of subscribed topics (getAllTopic). Messages are delivered as PushMessageReceiver
 * describes.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {

    private static String regId;
    private static final Set<String> topics = new LinkedHashSet<String>();

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        // Set at once here; the real SDK receives it from Xiaomi's server later.
        regId = "reg_" + appId;
    }

    public static synchronized void subscribe(Context context, String topic, String category) {
        topics.add(topic);
    }

    public static synchronized void unsubscribe(Context context, String topic, String category) {
        topics.remove(topic);
    }

    /**
     * null until registerPush has been called.
     */
    public static synchronized String getRegId(Context context) {
        return regId;
    }

    public static synchronized List<String> getAllTopic(Context context) {
        return new ArrayList<String>(topics);
    }
}
