/*
 * Keeps one socket at a time. connect() creates it under the lock, and a new im-receive thread
 * connects, publishes the writer, sends the login stanza and reads lines until the stream ends; it
 * then clears the shared fields if that socket is still current. disconnect() closes the socket
 * and clears the same fields. Outgoing stanzas pass through the single im-send thread, which reads
 * the volatile writer, so sends made before the connection is up are dropped. init() must run
 * before connect(), which does nothing without a handler and a host.
 */
package com.talrera.compose.im;

import android.text.TextUtils;
import android.util.Log;

import com.talrera.bean.ControlIq;
import com.talrera.bean.im.NameSpace;
import com.talrera.bean.xml.Version;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.MsgEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

/**
 * TCP client of the game's IM server. Stanzas travel one per line (newlines inside a stanza are
 * sent as &#10;). After connecting it signs in with the user's id and session; message stanzas go
 * to the IMReceiverHandler, iq stanzas whose query xmlns names a packet class are parsed and posted
 * on EventBus, anything else goes to handleCustomMsgReceived.
 */
public class IMClient {
    private static final String TAG = "IMClient";
    /**
     * Candidate packet classes. packets() keeps only those that load and carry a NameSpace
     * annotation, keyed by its desc().
     */
    private static final String[] PACKETS = {
            "com.talrera.bean.im.FlipSoldOutIq", "com.talrera.bean.im.GameStartSendIq", "com.talrera.bean.im.HoldMachineContent",
            "com.talrera.bean.im.MiniPaySuccess", "com.talrera.bean.im.NextDollChangeIq", "com.talrera.bean.im.OnePutWawa",
            "com.talrera.bean.im.PopImgIq", "com.talrera.bean.im.Query", "com.talrera.bean.im.SendCouponIq",
            "com.talrera.bean.im.TaskFinishIq", "com.talrera.bean.im.UserCouponIq", "com.talrera.bean.live.EnterRoom",
            "com.talrera.bean.live.GameRankIq", "com.talrera.bean.live.GameResultIq", "com.talrera.bean.live.GameStatusIq",
            "com.talrera.bean.live.LikeIq", "com.talrera.bean.live.LiveEndIq", "com.talrera.bean.live.LiveNoticeIq",
            "com.talrera.bean.live.LuckyBagGlobalIq", "com.talrera.bean.live.LuckyBagIq", "com.talrera.bean.live.LuckyBagNoticeIq",
            "com.talrera.bean.live.MachineErrorIq", "com.talrera.bean.live.MuteChangeIq", "com.talrera.bean.live.ReceivingBenefit",
            "com.talrera.bean.live.RoomReserveIq", "com.talrera.bean.live.ShutUpIq", "com.talrera.bean.live.StartNoticeIq",
            "com.talrera.bean.wawajiLive.GiftIq", "com.talrera.bean.xml.Version"};
    /**
     * Captures the name of the first element after optional leading whitespace; for example, "<iq
     * type=...>" gives "iq".
     */
    private static final Pattern ROOT = Pattern.compile("^\\s*<([A-Za-z_][\\w.-]*)");
    /**
     * Takes the first xmlns value anywhere in the line, in either quote style, so an xmlns on the
     * iq element itself is found before the query's.
     */
    private static final Pattern XMLNS = Pattern.compile("xmlns=[\"']([^\"']+)[\"']");
    private static IMClient ins;

    /**
     * A single thread keeps stanzas in call order and keeps socket writes off the caller's thread.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> new Thread(r, "im-send"));
    private Map<String, Class<?>> packets;
    private String host;
    private int port;
    private IMReceiverHandler handler;
    private Class<?> account;
    /**
     * Non-null from connect() until disconnect() or the reader's cleanup. The reader compares its
     * own socket against it to learn whether it is still the current connection.
     */
    private Socket socket;
    /**
     * Volatile because the sender thread reads it without the lock; null means sends are dropped.
     */
    private volatile Writer out;
    private volatile boolean connected;

    public static synchronized IMClient getIns() {
        if (ins == null) ins = new IMClient();
        return ins;
    }

    public synchronized void init(String host, int port, IMReceiverHandler handler, Class<?> account) {
        this.host = host;
        this.port = port;
        this.handler = handler;
        this.account = account;
    }

    /** Connects unless connected or connecting. */
    public synchronized void connect() {
        // A non-null socket means connected or still connecting, so repeated calls start no second
        // reader.
        if (socket != null || handler == null || TextUtils.isEmpty(host)) return;
        Socket s = new Socket();
        socket = s;
        new Thread(() -> run(s), "im-receive").start();
    }

    public synchronized void disconnect() {
        if (socket == null) return;
        // Closing makes a blocked connect or readLine fail in the reader. Its finally then finds a
        // different socket and leaves the fields alone.
        close(socket);
        socket = null;
        connected = false;
        out = null;
    }

    public boolean isIMConnected() {
        return connected;
    }

    public void sendMessage(String xml) {
        // CR and LF become character references so the whole stanza stays on one line. For
        // example, a stanza with a line break inside "<a>" and "</a>" is sent as "<a>&#10;</a>"
        // plus one trailing newline.
        String line = xml.replace("\r", "&#13;").replace("\n", "&#10;") + "\n";
        // The writer is read only when the task runs, so a send queued before the connection opens
        // is dropped at that point.
        sender.execute(() -> {
            Writer w = out;
            if (w == null) {
                Log.w(TAG, "not connected, dropped: " + xml);
                return;
            }
            try {
                w.write(line);
                w.flush();
            } catch (IOException e) {
                Log.w(TAG, "send failed: " + e.getMessage());
            }
        });
    }

    public void sendMessageV2(Object packet) {
        // toXml throws IllegalArgumentException on the caller's thread when the packet can't be
        // written.
        sendMessage(IMUtils.toXml(packet));
    }

    private void run(Socket s) {
        try {
            // The connect timeout is 10 000 ms; a failure lands in the catch below.
            s.connect(new InetSocketAddress(host, port), 10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            // If disconnect() or a newer connect() replaced this socket while it was connecting,
            // the reader returns without publishing its writer, and finally closes the socket.
            synchronized (this) {
                if (socket != s) return;
                out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                connected = true;
            }
            // The login stanza is queued like any other. User id and session are read by
            // reflection from the account class, and a failed lookup puts an empty string in their
            // place.
            sendMessage("<iq type=\"set\" id=\"login\" from=\"" + call("curUid") + "@mk\"><query xmlns=\"jabber:iq:login\"><sid>"
                    + call("curSid") + "</sid></query></iq>");
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                try {
                    dispatch(line);
                } catch (RuntimeException e) {
                    Log.w(TAG, "stanza not handled: " + line, e);
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "connection to " + host + ":" + port + " ended: " + e.getMessage());
        } finally {
            synchronized (this) {
                // Only the current connection clears the shared fields, so a reader replaced by a
                // newer connect() can't wipe the newer socket's state.
                if (socket == s) {
                    socket = null;
                    connected = false;
                    out = null;
                }
            }
            close(s);
        }
    }

    private void dispatch(String xml) {
        Matcher root = ROOT.matcher(xml);
        // A line that doesn't start with an element gives an empty name and falls through to the
        // custom handler.
        String name = root.find() ? root.group(1) : "";
        if (name.equals("message")) {
            handler.handleMsgReceived(xml);
            return;
        }
        if (name.equals("iq")) {
            Matcher ns = XMLNS.matcher(xml);
            // A missing xmlns, an unknown namespace or XML that parseXml can't read gives no
            // packet, and the iq goes to the custom handler.
            Class<?> type = ns.find() ? packets().get(ns.group(1)) : null;
            Object packet = type == null ? null : IMUtils.parseXml(xml, type);
            if (packet instanceof Version) { // the server's version offer: the lobby's pop-up queue and Settings read it
                // Posted sticky, so subscribers that register later still receive the last version
                // offer.
                EventBus.getDefault().postSticky(MsgEvent.obtain(MyConstants.EVENT_APP_UPDATE, packet));
                return;
            }
            if (packet != null) {
                EventBus.getDefault().post(packet);
                return;
            }
        }
        handler.handleCustomMsgReceived(xml);
    }

    /**
     * Built once, on first dispatch and under the lock. ControlIq is entered first, so a listed
     * class with the same NameSpace desc would replace it.
     */
    private synchronized Map<String, Class<?>> packets() {
        if (packets == null) {
            packets = new HashMap<>();
            packets.put("jabber:iq:doll:operatDoll", ControlIq.class);
            for (String name : PACKETS) {
                try {
                    Class<?> type = Class.forName(name);
                    NameSpace ns = type.getAnnotation(NameSpace.class);
                    // Classes that don't load or lack the annotation are skipped, so the map may
                    // hold fewer entries than the list.
                    if (ns != null) packets.put(ns.desc(), type);
                } catch (ClassNotFoundException ignored) {
                }
            }
        }
        return packets;
    }

    private String call(String method) {
        try {
            // Calls a public static no-argument method of the account class. A null result becomes
            // "null" through String.valueOf, and any reflection failure gives an empty string.
            return String.valueOf(account.getMethod(method).invoke(null));
        } catch (Exception e) {
            return "";
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
