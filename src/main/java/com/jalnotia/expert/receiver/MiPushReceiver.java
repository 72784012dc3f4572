/*
 * Handles Xiaomi push payloads by parsing each message's content as JSON into PushData, and acts
 * only on messages whose mct matches the message category. A comment push goes to an open
 * question-detail screen as a broadcast, or else becomes a notification that opens that question.
 * An info push becomes a notification that opens the message list. Apply-pass and apply-reject
 * pushes update the application state stored through UserCenterUtils. Notifications are posted
 * only when the stored push state is above zero.
 */
package com.jalnotia.expert.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.jalnotia.expert.R;
import com.jalnotia.expert.JalnoTiaExpertApp;
import com.jalnotia.expert.activity.main.ExpertMainActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.response.PushData;
import com.jalnotia.expert.utils.UserCenterUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Description:小米推送接收
 */
public class MiPushReceiver extends PushMessageReceiver {
    /**
     * Fetched again at the start of every onReceiveMessage call, so it is set by the current call
     * before it is used.
     */
    private NotificationManager mgr;

    @Override
    public void onReceiveMessage(final Context context, final MiPushMessage message) {
        mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PushData pushData = null;
        try {
            pushData = JSON.parseObject(message.getContent(), PushData.class);
        } catch (Exception e) {
            // A parse failure, or a null result below, returns before super.onReceiveMessage, so
            // such payloads never reach the SDK base handler.
            return;
        }
        if (pushData == null) {
            return;
        }
        if (MainConstants.MCT_MESSAGE.equals(pushData.getMct())) {
            if (MainConstants.SCT_COMMENT.equals(pushData.getSct())) {
                // While question detail is showing, the comment is sent to that screen by
                // broadcast and no notification is posted, whatever the push setting.
                if (MainConstants.isQuestionDetail) {

                    Intent intent = new Intent();
                    intent.setAction(MainConstants.QDETAIL_CAST);
                    Bundle bundle = new Bundle();
                    bundle.putInt("qid", pushData.getQid());
                    // The cid extra carries the push's iid value.
                    bundle.putInt("cid", pushData.getIid());
                    intent.putExtras(bundle);
                    JalnoTiaExpertApp.getContext().sendBroadcast(intent);
                } else {
                    // A push state of zero or below drops the comment with no notification.
                    if (UserCenterUtils.getInstance().getTuisongState() > 0) {

                        Intent intent = new Intent(context,
                                ExpertMainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("questionId", pushData.getQid());
                        bundle.putString("name", pushData.getTcn());
                        bundle.putInt(MainConstants.TYPEJUMP, MainConstants.QDETAIL);
                        intent.putExtras(bundle);
                        // With CLEAR_TOP and SINGLE_TOP, an ExpertMainActivity already in the task
                        // is reused and the activities above it are cleared, instead of a new
                        // instance being started.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // The iid is both the PendingIntent request code and the notification id.
                        // A later push with the same iid therefore replaces that notification, and
                        // FLAG_UPDATE_CURRENT refreshes its extras.
                        PendingIntent contentIntent = PendingIntent.getActivity(
                                context,
                                pushData.getIid(), intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        Notification notification = new Notification.Builder(context).setContentTitle(pushData.getTcn())
                                .setContentText(pushData.getCcn()).setSmallIcon(R.drawable.logo)
                                .setContentIntent(contentIntent).build();
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后自动清除
                        // DEFAULT_ALL turns on the default sound, vibration and lights for this
                        // notification.
                        notification.defaults |= Notification.DEFAULT_ALL;
                        mgr.notify(pushData.getIid(), notification);

                    }
                }
            }
            // This is a new if, not an else of the comment check, so this chain is tested after
            // that branch as well.
            if (MainConstants.SCT_INFO.equals(pushData.getSct())) {
                if (UserCenterUtils.getInstance().getTuisongState() > 0) {
                    Intent intent = new Intent(context,
                            ExpertMainActivity.class);
                    Bundle bundle = new Bundle();

                    // No question id is passed to the message list.
                    bundle.putInt(MainConstants.TYPEJUMP, MainConstants.MSGLIST);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    PendingIntent contentIntent = PendingIntent.getActivity(
                            context,
                            pushData.getIid(), intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    Notification notification = new Notification.Builder(context).setContentTitle(pushData.getTcn())
                            .setContentText(pushData.getCcn()).setSmallIcon(R.drawable.logo)
                            .setContentIntent(contentIntent).build();
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后自动清除
                    notification.defaults |= Notification.DEFAULT_ALL;
                    mgr.notify(pushData.getIid(), notification);
                }
            } else if (MainConstants.SCT_APPLY_PASS.equals(pushData.getSct())) {
                // Pass and reject pushes only update stored state; neither posts a notification.
                UserCenterUtils.getInstance().saveApplyState(MainConstants.VERIFY_SUC);
            } else if (MainConstants.SCT_APPLY_REJECT.equals(pushData.getSct())) {
                // The reason is saved only when dat is present.
                UserCenterUtils.getInstance().saveApplyState(MainConstants.VERIFY_FAIL);
                if (pushData.getDat() != null) {
                    String msg = (String) pushData.getDat().get("msg");
                    UserCenterUtils.getInstance().saveApplydesc(msg);
                }
            }
        }
        // Reached for every parsed, non-null message, whatever its category or subtype.
        super.onReceiveMessage(context, message);
    }

}
