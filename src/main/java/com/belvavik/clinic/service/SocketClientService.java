/*
 * A bound, sticky service that keeps one OkHttp WebSocket open for the user id stored as "userid"
 * in the "SOCKET" preferences. If that id is -1 (absent), no socket is opened. Every incoming text
 * frame is added to an in-memory list, and the whole list is posted on EventBus under
 * ON_RECEIVE_MESSAGE. An ON_CLEAN_MESSAGE event empties the list and posts it again. Components
 * bind through LocalBinder to send text or close the socket, and onDestroy unregisters from
 * EventBus and closes the socket.
 */
package com.belvavik.clinic.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.belvavik.clinic.entity.ChatRecord;
import com.belvavik.clinic.event.EventEntity;
import com.belvavik.clinic.network.Constants;
import com.belvavik.clinic.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocketClientService extends Service {

    /**
     * Holds the raw text of every message received since creation or the last clean. The same list
     * instance is posted each time, so subscribers see later changes to it.
     */
    private List<String> list = new ArrayList<>();

    private LocalBinder binder = new LocalBinder();

    private long userid;

    private boolean needShow = true;

    private Request request;

    public WebSocket webSocket;

    private PendingIntent contentIntent;

    private Notification.Builder notification;

    private NotificationManager notificationManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Tapping would open MainActivity with the PUSH_MSG extra set to its own key.
        contentIntent = PendingIntent.getActivity(SocketClientService.this,
                0,
                new Intent(SocketClientService.this, MainActivity.class)
                        .putExtra(Constants.PUSH_MSG, Constants.PUSH_MSG), 0);
        notification = new Notification.Builder(this);
        SharedPreferences sp = getSharedPreferences("SOCKET", Context.MODE_PRIVATE);
        // The id is read only here in onCreate, so an id saved later opens no socket until the
        // service is created again.
        userid = sp.getLong("userid", -1);
        if (userid != -1) {
            initWebSocket(userid);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i("开启服务=--------------");
        // START_STICKY asks the system to restart the service after it is killed; a restart runs
        // onCreate again, which rereads the id.
        return START_STICKY;
    }

    private void initWebSocket(long userId) {
        Logger.i("SocketClientService开启websocket-----------------------------------------------");
        OkHttpClient client = new OkHttpClient();
        request = new Request.Builder().url(System.getProperty("clinic.socket", "wss://www.clinic.example:8182/") + userId + "/1/" + System.currentTimeMillis()).build();
        WebSocketClientListener webSocketListener = new WebSocketClientListener(text -> {
            Logger.i("SocketClientService服务接收到消息-----------------------------------------------");
            ChatRecord.DataMessage mDataMessage = JSON.parseObject(text, ChatRecord.DataMessage.class);
            isNeedShow();
            list.add(text);
            // The event carries the full accumulated list, not only the newest text.
            EventBus.getDefault().post(new EventEntity<>(Constants.ON_RECEIVE_MESSAGE, list));
        });
        webSocket = client.newWebSocket(request, webSocketListener);
        Logger.i("SocketClientService开启websocket完成-----------------------------------------------");
    }

    public void closeSocket() {
        if (webSocket != null) {
            // 1000 is the normal-closure code. Clearing the fields afterwards makes later sendMsg
            // calls throw.
            webSocket.close(1000, "close");
        }
        webSocket = null;
        request = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanMsg(EventEntity entity) {
        // Every EventEntity posted on the bus arrives here, including this service's own
        // ON_RECEIVE_MESSAGE posts. The code check lets only clean requests through.
        if (entity.getCode() == Constants.ON_CLEAN_MESSAGE && list != null) {
            list.clear();
            EventBus.getDefault().post(new EventEntity<>(Constants.ON_RECEIVE_MESSAGE, list));
        }
    }

    public boolean isNeedShow() {
        return needShow;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    public void sendMsg(String text) {
        Logger.i("发送消息=\n" + text);
        // There is no socket before a user id exists or after closeSocket. Sending then throws
        // instead of failing silently.
        if (webSocket == null) {
            throw new NullPointerException("the webSocket is not arrow null");
        }
        // OkHttp queues the frame and sends it asynchronously; send returns false if the socket is
        // closing or closed.
        webSocket.send(text);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.i("解除绑定---------------------------");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Logger.i("SocketClientService销毁---------------------------");
        EventBus.getDefault().unregister(this);
        closeSocket();
        super.onDestroy();
    }

    /**
     * Returned from onBind, so in-process clients can call the service's public methods directly.
     */
    public class LocalBinder extends Binder {

        public SocketClientService getService() {
            return SocketClientService.this;
        }
    }

}
