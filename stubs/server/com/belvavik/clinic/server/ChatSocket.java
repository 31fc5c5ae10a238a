/*
 * Part of the stand-in for the clinic's backend (see ClinicServer): the chat's websocket, served by
 * Java-WebSocket on its own port. A staff user's client connects at <base>/<userId>/<client type>/<time>;
 * what it sends is stored as that user's message, and a patient's message is pushed to the sockets
 * of the staff user who owns the contact.
 */
package com.belvavik.clinic.server;

import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class ChatSocket extends WebSocketServer {
    private final ClinicState state;
    private final CountDownLatch started = new CountDownLatch(1);

    ChatSocket(ClinicState state, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.state = state;
        setReuseAddr(true);
    }

    /** Starts serving, and returns once the port is bound. */
    void begin() {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("chat socket not started");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String[] path = handshake.getResourceDescriptor().split("/");
        String userId = path.length >= 3 ? path[path.length - 3] : "";
        boolean known;
        synchronized (state) {
            known = userId.matches("\\d+") && state.user(Integer.parseInt(userId)) != null;
        }
        if (!known) {
            conn.close(1008, "没有这个用户");
            return;
        }
        conn.setAttachment(Integer.parseInt(userId));
        state.log("socket of user " + userId + " open");
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        int userId = conn.<Integer>getAttachment();
        String result = "0";
        synchronized (state) {
            try {
                ChatApi.staffSent(state, userId, JsonParser.parseString(message).getAsJsonObject());
            } catch (ClinicServer.Fail fail) {
                result = fail.getMessage();
            } catch (RuntimeException e) {
                result = "消息格式错误";
            }
        }
        state.log("socket message of user " + userId + " -> " + result);
    }

    /** Sends the text to every open socket of the user. */
    void push(int userId, String text) {
        for (WebSocket conn : getConnections()) {
            if (Integer.valueOf(userId).equals(conn.getAttachment()) && conn.isOpen()) {
                conn.send(text);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        if (conn.getAttachment() != null) {
            state.log("socket of user " + conn.getAttachment() + " closed");
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        state.log("socket error: " + ex);
    }
}
