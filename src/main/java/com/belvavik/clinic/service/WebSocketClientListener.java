/*
 * Adapts OkHttp's WebSocket callbacks to one narrow interface. Text frames go to the
 * onReceiveMessage callback given at construction. Open, binary, closing and failure events are
 * only logged or printed.
 */
package com.belvavik.clinic.service;

import com.orhanobut.logger.Logger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketClientListener extends WebSocketListener {

    private onReceiveMessage onReceiveMessage;

    public WebSocketClientListener(onReceiveMessage onReceiveMessage) {
        this.onReceiveMessage = onReceiveMessage;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Logger.i("open-------------------------------------");
        Logger.i("聊天已链接" + response.toString());
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Logger.i("接收到消息\n" + text);
        // A null callback is allowed; the text is then logged and dropped.
        if (onReceiveMessage != null) {
            onReceiveMessage.receiveMsg(text);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        // Binary frames are logged as hex only and never reach the callback.
        Logger.i("-------------MESSAGE: " + bytes.hex());
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answers the peer's close with the normal code 1000, which completes the closing
        // handshake.
        webSocket.close(1000, null);
        Logger.i("------------------CLOSE: " + code + " " + reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // A failure only prints the stack trace; this listener does not reconnect.
        t.printStackTrace();
    }

    /**
     * Called on OkHttp's reader thread, not the main thread.
     */
    public interface onReceiveMessage {
        void receiveMsg(String text);
    }
}
