/*
 * Receives callbacks from the push SDK's intent service, and most of them only log. A pass-through
 * message is the one exception: if its payload text contains "login", it is rebroadcast inside the
 * app. The broadcast is an Intent with action "newMessage" that carries the text under the key
 * "message". Nothing here is stored between callbacks.
 */
package com.belvavik.clinic.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.orhanobut.logger.Logger;

public class PushGTIntentService extends GTIntentService {

    /**
     * The process id reported by the SDK is ignored.
     */
    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        Logger.i("GTIntentService", "GTTransmitMessage -> " + gtTransmitMessage.getMessageId());
        Logger.i("GTIntentService", "GTTransmitMessage -> msg = " + gtTransmitMessage.toString());
        // The payload is read as raw bytes. Decoding below uses the platform default charset.
        byte[] data = gtTransmitMessage.getPayload();
        // A null payload makes the String constructor throw; the catch swallows that silently, so
        // no broadcast is sent.
        try {
            String text = new String(data);
            // A plain substring test, so a payload containing "login" anywhere triggers the
            // broadcast.
            if (text.contains("login")) {
                Intent intent = new Intent("newMessage");
                Bundle bundle = new Bundle();
                bundle.putString("message", text);
                intent.putExtras(bundle);
                // The broadcast carries no target component, so it reaches every receiver
                // registered for the "newMessage" action.
                this.sendBroadcast(intent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The client id is only logged, not saved or sent anywhere.
     */
    @Override
    public void onReceiveClientId(Context context, String s) {
        Logger.i("GTIntentService", "初始化收到onReceiveClientId -> clientid = " + s);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.i("接收到推送-----------online=" + online);
    }

    /**
     * Only the client id and the action of the command result are logged.
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
                Logger.i("GTIntentService", "GTTransmitMessage -> " + gtCmdMessage.getClientId());
        Logger.i("接收到推送-----------cmdMessage=" + gtCmdMessage.getAction());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Logger.i("接收到推送-----------GTNotificationMessage=" + gtNotificationMessage.getMessageId());
        Logger.i("接收到推送---444--------GTNotificationMessage=" + gtNotificationMessage.getMessageId());
    }

    /**
     * A click on a notification is only logged; nothing is opened from here.
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Logger.i("接收到推送-----------GTNotificationMessage=" + gtNotificationMessage.toString());
    }
}
