// Stand-in for the chat transport's socket client (com.zoho.wms.common.pex.PEX): one JSON object a line over TCP to the chat stand-in server (standin.chat.ChatServer).
package com.zoho.wms.common.pex;

import android.content.Context;

import com.zoho.messenger.api.config.WmsConfig;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.WmsService;
import com.zoho.wms.common.exception.WMSCommunicationException;
import com.zoho.wms.common.pex.credentials.OauthToken;
import com.zoho.wms.common.pex.credentials.PEXCredentials;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PEX {
    /** System property "host:port" of the chat server. Unset: the host and port of the connect URL. */
    public static final String SERVER_PROPERTY = "standin.chat.server";

    /** Each caller gets its own client (one connection each). */
    public static PEX getInstance() {
        return new PEX();
    }

    private PEXConnectionHandler handler;
    private int logLevel = 1;
    private int eventTimeout = 60;
    private boolean compressionEnabled;
    private volatile boolean hold;
    private final List<Hashtable> heldMessages = new ArrayList<>();

    private String url;
    private String wmsKey;
    private WmsService service;
    private PEXCredentials credentials;
    private Hashtable otherInputs;
    private boolean newAppInstall;

    private volatile Connection connection;
    private final AtomicLong eventIds = new AtomicLong();
    private final Map<String, PEXEvent> pending = new ConcurrentHashMap<>();
    private final Map<String, Object[]> rttRequests = new ConcurrentHashMap<>();
    private final Timer timeouts = new Timer("PEX-timeouts", true);

    public void setHandler(PEXConnectionHandler handler) {
        this.handler = handler;
    }

    public void setLogLevel(int level) {
        this.logLevel = level;
    }

    /** Seconds an event waits for its reply before onTimeOut. */
    public void setEventTimeout(int seconds) {
        this.eventTimeout = seconds;
    }

    /** Kept for the connect request; the stand-in's lines are plain text either way. */
    public void setCompressionEnabled(boolean enabled) {
        this.compressionEnabled = enabled;
    }

    public PEXCredentials getCredentials() {
        return credentials;
    }

    public void init(Context context, String url, String wmsKey, WmsService service, WmsConfig config, PEXCredentials credentials,
                     boolean isNewAppInstall, Hashtable otherInputs, String sid, String xa) throws WMSCommunicationException {
        if (wmsKey == null || wmsKey.trim().isEmpty()) {
            throw new WMSCommunicationException("WMS key should be given");
        }
        this.url = url;
        this.wmsKey = wmsKey;
        this.service = service;
        this.credentials = credentials;
        this.newAppInstall = isNewAppInstall;
        this.otherInputs = otherInputs;
        open(sid, xa);
    }

    public void reconnect(String domain, String sid) throws WMSCommunicationException {
        reconnect(domain, sid, null);
    }

    /** A non-null domain replaces the host of the connect URL; a sid asks the server to take up that session. */
    public void reconnect(String domain, String sid, String xa) throws WMSCommunicationException {
        if (url == null) {
            throw new WMSCommunicationException("Not initialised");
        }
        if (domain != null) {
            url = URI.create(url).getScheme() + "://" + domain + "/pconnect";
        }
        open(sid, xa);
    }

    private synchronized void open(String sid, String xa) throws WMSCommunicationException {
        InetSocketAddress address = serverAddress();
        Connection old = connection;
        if (old != null) {
            old.close(true);
        }
        connection = new Connection(address, sid, xa);
        connection.start();
    }

    private InetSocketAddress serverAddress() throws WMSCommunicationException {
        try {
            String server = System.getProperty(SERVER_PROPERTY);
            if (server != null && !server.trim().isEmpty()) {
                int colon = server.lastIndexOf(':');
                return new InetSocketAddress(server.substring(0, colon).trim(), Integer.parseInt(server.substring(colon + 1).trim()));
            }
            URI uri = URI.create(url);
            int port = uri.getPort() != -1 ? uri.getPort() : ("wss".equals(uri.getScheme()) ? 443 : 80);
            return new InetSocketAddress(uri.getHost(), port);
        } catch (RuntimeException e) {
            throw new WMSCommunicationException("Bad server address: " + e.getMessage());
        }
    }

    /** Sends the event; its handler hears the reply, a refusal or the timeout. */
    public void process(PEXEvent event) throws PEXException {
        Connection current = connection;
        if (current == null || !current.isOpen()) {
            throw new PEXException(101, "No connection available");
        }
        final String eid = String.valueOf(eventIds.incrementAndGet());
        final PEXEventHandler eventHandler = event.getHandler();
        if (eventHandler != null) {
            eventHandler.onBeforeSend(event);
        }
        HashMap<String, Object> wire = new HashMap<>(event.wrap());
        wire.put("eid", eid);
        pending.put(eid, event);
        timeouts.schedule(new TimerTask() {
            @Override
            public void run() {
                if (pending.remove(eid) != null && eventHandler != null) {
                    eventHandler.onTimeOut(event);
                }
            }
        }, eventTimeout * 1000L);
        try {
            current.send(wire);
        } catch (IOException e) {
            pending.remove(eid);
            throw new PEXException(102, "Send failed: " + e.getMessage());
        }
    }

    public void fetchRoundTripTime(RTTHandler rttHandler) throws PEXException {
        Connection current = connection;
        if (current == null || !current.isOpen()) {
            throw new PEXException(101, "No connection available");
        }
        String eid = String.valueOf(eventIds.incrementAndGet());
        rttRequests.put(eid, new Object[]{rttHandler, System.currentTimeMillis()});
        HashMap<String, Object> wire = new HashMap<>();
        wire.put("op", "ping");
        wire.put("eid", eid);
        try {
            current.send(wire);
        } catch (IOException e) {
            rttRequests.remove(eid);
            throw new PEXException(102, "Send failed: " + e.getMessage());
        }
    }

    /** While held, server messages are kept back; resume() hands them over in order. */
    public void hold() {
        hold = true;
    }

    public boolean isHold() {
        return hold;
    }

    public void resume() {
        List<Hashtable> messages;
        synchronized (heldMessages) {
            hold = false;
            messages = new ArrayList<>(heldMessages);
            heldMessages.clear();
        }
        for (Hashtable message : messages) {
            handler.onMessage(message);
        }
    }

    /** Closes the connection; the handler hears onDisconnect. */
    public void shutDown() {
        Connection current = connection;
        if (current != null) {
            current.close(false);
        }
    }

    public void updateOauthToken(String token, long expiryTimeStamp) {
        if (credentials instanceof OauthToken) {
            ((OauthToken) credentials).updateToken(token);
        }
        Connection current = connection;
        if (current != null && current.isOpen()) {
            HashMap<String, Object> wire = new HashMap<>();
            wire.put("op", "token");
            wire.put("token", token);
            wire.put("expiry", expiryTimeStamp);
            try {
                current.send(wire);
            } catch (IOException e) {
                log("token update not sent: " + e.getMessage());
            }
        }
    }

    private void log(String message) {
        if (logLevel > 0 && handler != null) {
            handler.onLog(message);
        }
    }

    private void onLine(String line) {
        Object parsed = HttpDataWraper.getObject(line);
        if (!(parsed instanceof Hashtable)) {
            log("unreadable line from server: " + line);
            return;
        }
        Hashtable message = (Hashtable) parsed;
        Object eid = message.get("eid");
        if (eid != null) {
            onReply(String.valueOf(eid), message);
            return;
        }
        synchronized (heldMessages) {
            if (hold) {
                heldMessages.add(message);
                return;
            }
        }
        handler.onMessage(message);
    }

    private void onReply(String eid, Hashtable message) {
        Object[] rtt = rttRequests.remove(eid);
        if (rtt != null) {
            ((RTTHandler) rtt[0]).onRoundTripTime(System.currentTimeMillis() - (Long) rtt[1]);
            return;
        }
        PEXEvent event = pending.remove(eid);
        if (event == null || event.getHandler() == null) {
            return;
        }
        PEXEventHandler eventHandler = event.getHandler();
        PEXResponse response = new PEXResponse(message);
        if (message.get("error") instanceof Hashtable) {
            Hashtable error = (Hashtable) message.get("error");
            eventHandler.onFailure(new PEXError(String.valueOf(error.get("code")), String.valueOf(error.get("message"))));
            eventHandler.onComplete(response, false);
        } else {
            eventHandler.onSuccess(response);
            eventHandler.onComplete(response, true);
        }
    }

    /** One socket and the thread that reads it. */
    private class Connection extends Thread {
        private final InetSocketAddress address;
        private final String sid;
        private final String xa;
        private final Socket socket = new Socket();
        private Writer writer;
        private volatile boolean open;
        private volatile boolean silent;
        private boolean first = true;

        Connection(InetSocketAddress address, String sid, String xa) {
            super("PEX-" + wmsKey);
            setDaemon(true);
            this.address = address;
            this.sid = sid;
            this.xa = xa;
        }

        boolean isOpen() {
            return open;
        }

        synchronized void send(Map<String, Object> wire) throws IOException {
            if (writer == null) {
                throw new IOException("not connected");
            }
            writer.write(HttpDataWraper.getString(wire) + "\n");
            writer.flush();
        }

        void close(boolean silently) {
            silent = silently;
            open = false;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            handler.onBeforeConnect();
            handler.onConnectStart();
            try {
                socket.connect(address, 10000);
                writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                HashMap<String, Object> connect = new HashMap<>();
                connect.put("op", "connect");
                connect.put("key", wmsKey);
                connect.put("prd", String.valueOf(service));
                connect.put("newinstall", newAppInstall);
                connect.put("compression", compressionEnabled);
                String token = credentials == null ? null : credentials.getToken();
                if (token != null) {
                    connect.put("token", token);
                }
                if (sid != null) {
                    connect.put("sid", sid);
                }
                if (xa != null) {
                    connect.put("xa", xa);
                }
                HashMap<String, String> headers = handler.getRequestConnectionHeaders();
                if (headers != null) {
                    connect.put("headers", headers);
                }
                if (otherInputs != null) {
                    connect.put("inputs", otherInputs);
                }
                send(connect);
                open = true;
                handler.onConnect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (first) {
                        first = false;
                        Hashtable message = (Hashtable) HttpDataWraper.getObject(line);
                        Object msg = message.get("msg");
                        // The server kept the session asked for: a reconnect, not a new connect.
                        if (sid != null && msg instanceof Hashtable && sid.equals(((Hashtable) msg).get("sid"))) {
                            handler.onReconnect(message);
                            continue;
                        }
                    }
                    onLine(line);
                }
            } catch (IOException e) {
                log("connection to " + address + " ended: " + e.getMessage());
            } catch (RuntimeException e) {
                log("connection to " + address + " failed: " + e);
            } finally {
                open = false;
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                if (!silent) {
                    handler.onDisconnect();
                }
            }
        }
    }
}
