// Chat stand-in server: the far end of the chat transport stand-in (com.zoho.wms.common.pex.PEX) and, over HTTP, of the chat SDK's calls.
package standin.chat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.messenger.api.constants.MType;
import com.zoho.wms.common.HttpDataWraper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the connected sessions (one JSON object a line over TCP), routes each request by its path to an
 * {@link Endpoint} - the same map serves socket requests and HTTP - and pushes events to users' sessions.
 * Built in: "join" (adds the caller to a chat), "sendmessage.api" and "sendofficechatmessage.api" (keep a text
 * message in the chat's transcript, deliver it to the participants, the sender too, as an event and answer the sender),
 * "api/v1/chats" (the caller's chats, latest first), "api/v2/chats/<chid>/transcript" (a chat's messages),
 * "api/v2/chats/<chid>/messages" (DELETE: the caller's own messages; an edit comes as a send with "notifyedit"; both
 * delivered to the participants),
 * "api/v2/networks" (the caller's networks), push registrations ({@link PushRoutes}) and the routes of the XxxRoutes files
 * (the client-sync settings: {@link OrgRoutes}), each for every chat and message, by path pattern.
 * Over HTTP the caller is the user whose token the Authorization header carries ({@link #setTokenVerifier}); on a
 * "network/<id>/" path, that user's network user. More endpoints: {@link #route}.
 */
public class ChatServer {

    /** One request, from a session or over HTTP. */
    public static final class Call {
        /** The session's user; over HTTP the user whose token the Authorization header carries, else null. */
        public final String user;
        public final String method;
        /** Path without the leading '/' or query, e.g. "sendmessage.api". */
        public final String path;
        public final Hashtable<String, Object> params;
        public final Map<String, String> headers;
        public final String body;
        /** The body as sent, byte for byte (a multipart form's files are binary); null for a session's call. */
        public final byte[] bytes;

        Call(String user, String method, String path, Hashtable<String, Object> params, Map<String, String> headers, String body) {
            this(user, method, path, params, headers, body, null);
        }

        Call(String user, String method, String path, Hashtable<String, Object> params, Map<String, String> headers, String body, byte[] bytes) {
            this.user = user;
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
            this.bytes = bytes;
        }

        public String param(String name) {
            Object value = params.get(name);
            return value == null ? null : String.valueOf(value);
        }

        /** The path's segment at the index (0: the first), e.g. 3 for the chat's id in "api/v2/chats/<chid>/files". */
        public String segment(int index) {
            return path.split("/")[index];
        }
    }

    public interface Endpoint {
        /** The reply's data (a table, list or text); throw {@link Failure} to refuse. */
        Object handle(Call call) throws Exception;
    }

    /** A refusal with a status code. */
    public static final class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final Map<String, Set<Session>> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> sidUsers = new ConcurrentHashMap<>();
    private final Map<String, String> tokenUsers = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> chatMembers = new ConcurrentHashMap<>();
    private final Map<String, String> chatTypes = new ConcurrentHashMap<>();
    private final Map<String, String> chatTitles = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> networks = new ConcurrentHashMap<>();
    private final Map<String, String> networkNames = new ConcurrentHashMap<>();
    private static final String NETWORK = "x-standin-network";
    private volatile java.util.function.Function<String, String> tokenVerifier = token -> null;
    private volatile java.util.function.Function<String, String> signInNames = user -> null;
    private final Map<String, List<Hashtable<String, Object>>> transcripts = new ConcurrentHashMap<>();
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "chat-standin");
        thread.setDaemon(true);
        return thread;
    });
    private ServerSocket socketServer;
    private HttpServer httpServer;
    private SecureFront secureFront;

    public ChatServer() {
        route("join", this::join);
        route("sendmessage.api", this::sendMessage);
        route("sendofficechatmessage.api", call -> {
            Hashtable<String, Object> reply = new Hashtable<>();
            reply.put("objString", sendMessage(call));
            return new ArrayList<>(Collections.singletonList(reply));
        });
        route("api/v1/chats", this::chats);
        route("api/v2/chats/*/transcript", call -> transcript(call.segment(3), call));
        route("api/v2/chats/*/messages", call -> deleteMessages(call.segment(3), call));
        route("api/v2/networks", this::networks);
        PushRoutes.register(this);
        // The routes of every chat and message, each file's (the client's settings: OrgRoutes).
        OrgRoutes.register(this);
        UserRoutes.register(this);
        FileRoutes.register(this);
        ForwardRoutes.register(this);
        PinRoutes.register(this);
        ReactionRoutes.register(this);
        ReadReceiptRoutes.register(this);
        ScheduledRoutes.register(this);
        StarRoutes.register(this);
        ReminderRoutes.register(this);
        SeenRoutes.register(this);
        StickerRoutes.register(this);
        SearchRoutes.register(this);
        UnreadRoutes.register(this);
        CreateChatRoutes.register(this);
        SuggestionRoutes.register(this);
    }

    /** Tells which user a sign-in token belongs to (null: none), for HTTP calls made before any session. */
    public void setTokenVerifier(java.util.function.Function<String, String> verifier) {
        tokenVerifier = verifier;
    }

    /** Tells the name a user signed in with (null: none), as the sign-in gives it, for a user the directory does not hold. */
    public void setSignInNames(java.util.function.Function<String, String> names) {
        signInNames = names;
    }

    /**
     * A user's name: the directory's (UserRoutes), else the one the user (a network's user: its user) signed in with; null
     * when neither knows it.
     */
    public String userName(String user) {
        String name = UserRoutes.name(user);
        if (name != null) {
            return name;
        }
        for (String network : networks.keySet()) {
            if (user.startsWith("o-CT-" + network + "-")) {
                user = user.substring(("o-CT-" + network + "-").length());
            }
        }
        return signInNames.apply(user);
    }

    /** Adds a network (an organisation's chat space) with its users. */
    public void addNetwork(String id, String name, String... users) {
        Set<String> members = networks.computeIfAbsent(id, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
        Collections.addAll(members, users);
        networkNames.put(id, name);
    }

    /** Adds or replaces the endpoint for a path (no leading '/'), or for a path pattern: "*" stands for one segment. */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Binds 127.0.0.1 on free ports: the session socket and HTTP. */
    public void start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        socketServer = new ServerSocket(0, 50, loopback);
        httpServer = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        httpServer.createContext("/", this::serveHttp);
        httpServer.setExecutor(threads);
        httpServer.start();
        threads.execute(this::acceptSessions);
    }

    /** Also serves the HTTP side as https://<name>.<domain> (the sign-in stand-in's base domain), see {@link SecureFront}. */
    public void serveSecure(String domain) throws Exception {
        secureFront = new SecureFront(domain);
        secureFront.start(this::serveHttp);
    }

    /** Points this JVM's settings (https front, session socket address) at this server again. */
    public void point() {
        secureFront.point();
        System.setProperty("standin.chat.server", socketAddress());
    }

    /** "127.0.0.1:port" of the session socket, the value for PEX.SERVER_PROPERTY. */
    public String socketAddress() {
        return "127.0.0.1:" + socketServer.getLocalPort();
    }

    /** "http://127.0.0.1:port" of the HTTP side. */
    public String httpBaseUrl() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort();
    }

    public void stop() {
        try {
            socketServer.close();
        } catch (IOException ignored) {
        }
        httpServer.stop(0);
        if (secureFront != null) {
            secureFront.stop();
        }
        for (Set<Session> userSessions : sessions.values()) {
            for (Session session : userSessions) {
                session.close();
            }
        }
        threads.shutdownNow();
    }

    /** Adds the user to the chat. */
    public void join(String chid, String user, String ctype) {
        chatMembers.computeIfAbsent(chid, k -> Collections.synchronizedSet(new LinkedHashSet<>())).add(user);
        if (ctype != null) {
            chatTypes.putIfAbsent(chid, ctype);
        }
    }

    /** Opens a chat with a title between the users (the chat list and transcript then serve it). */
    public void addChat(String chid, String title, String ctype, String... users) {
        chatTitles.put(chid, title);
        for (String user : users) {
            join(chid, user, ctype);
        }
        transcripts.putIfAbsent(chid, Collections.synchronizedList(new ArrayList<>()));
    }

    /** The chat's type ("ctype"; a one-to-one chat's when none is known). */
    public String chatType(String chid) {
        return chatTypes.getOrDefault(chid, String.valueOf(BaseChatAPI.handlerType.CHAT.getNumericType()));
    }

    /** Keeps a text message from the sender in the chat's transcript; returns the stored message. */
    public Hashtable<String, Object> post(String chid, String sender, String text, String msgid) {
        return post(chid, sender, text, msgid, Collections.emptyMap());
    }

    /** As {@link #post(String, String, String, String)}, the message kept with the fields already in it (none read it without them). */
    public Hashtable<String, Object> post(String chid, String sender, String text, String msgid, Map<String, ?> fields) {
        Hashtable<String, Object> msg = new Hashtable<>();
        msg.put("chid", chid);
        msg.put("sender", sender);
        // The sender's name (userName), else its id.
        String name = userName(sender);
        msg.put("dname", name == null ? sender : name);
        msg.put("msg", text);
        msg.put("msguid", UUID.randomUUID().toString());
        if (msgid != null) {
            msg.put("msgid", msgid);
        }
        msg.putAll(fields);
        List<Hashtable<String, Object>> messages = transcripts.computeIfAbsent(chid, k -> Collections.synchronizedList(new ArrayList<>()));
        synchronized (messages) {
            // Each message of a chat has its own time, after the one before (the client keeps a chat's messages by time).
            long time = System.currentTimeMillis();
            if (!messages.isEmpty()) {
                time = Math.max(time, Long.parseLong(String.valueOf(messages.get(messages.size() - 1).get("time"))) + 1);
            }
            msg.put("time", String.valueOf(time));
            messages.add(msg);
        }
        return msg;
    }

    /** The chat's messages, oldest first. */
    public List<Hashtable<String, Object>> messages(String chid) {
        List<Hashtable<String, Object>> messages = transcripts.getOrDefault(chid, Collections.emptyList());
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public Set<String> members(String chid) {
        Set<String> members = chatMembers.get(chid);
        if (members == null) {
            return Collections.emptySet();
        }
        synchronized (members) {
            return new LinkedHashSet<>(members);
        }
    }

    /** The chats the user takes part in: chid → title. */
    public Map<String, String> chatsOf(String user) {
        Map<String, String> chats = new HashMap<>();
        for (Map.Entry<String, String> chat : chatTitles.entrySet()) {
            if (members(chat.getKey()).contains(user)) {
                chats.put(chat.getKey(), chat.getValue());
            }
        }
        return chats;
    }

    /** Pushes an event (a table with "mtype" and "msg") to every session of the user; false when none is connected. */
    public boolean deliver(String user, Map<String, Object> event) {
        Set<Session> userSessions = sessions.get(user);
        boolean sent = false;
        if (userSessions != null) {
            for (Session session : new ArrayList<>(userSessions)) {
                sent |= session.send(event);
            }
        }
        return sent;
    }

    private Object join(Call call) throws Failure {
        String chid = call.param("chid");
        if (call.user == null || chid == null) {
            throw new Failure(400, "chid and a signed-in user are required");
        }
        join(chid, call.user, call.param("ctype"));
        Hashtable<String, Object> chat = new Hashtable<>();
        chat.put("chid", chid);
        chat.put("pcount", String.valueOf(members(chid).size()));
        return chat;
    }

    private Hashtable<String, Object> sendMessage(Call call) throws Failure {
        String chid = call.param("chid");
        String text = call.param("msg");
        String user = caller(call);
        if (user == null || chid == null || text == null) {
            throw new Failure(400, "chid, msg and a signed-in user are required");
        }
        if (!members(chid).contains(user)) {
            throw new Failure(403, "not a participant of " + chid);
        }
        // An edit ("notifyedit", naming the message by its msguid) changes the sender's own message in place.
        if (call.param("notifyedit") != null) {
            return edit(chid, user, call.param("msguid"), text);
        }
        Hashtable<String, Object> extra = new Hashtable<>();
        if (call.param("reply_to") != null) {
            extra.put("reply_to", call.param("reply_to"));
            // The message replied to, in the reply's meta as the client reads it ("opr_replydetails"); it may be in another
            // chat of the sender (a private reply's is).
            List<Hashtable<String, Object>> readable = new ArrayList<>();
            for (String chat : transcripts.keySet()) {
                if (members(chat).contains(user)) {
                    readable.addAll(messages(chat));
                }
            }
            for (Hashtable<String, Object> replied : readable) {
                if (replied.get("msguid").equals(call.param("reply_to"))) {
                    Hashtable<String, Object> details = new Hashtable<>();
                    details.put("msguid", replied.get("msguid"));
                    details.put("msgtime", replied.get("time"));
                    details.put("sender", replied.get("sender"));
                    details.put("sendername", replied.get("dname"));
                    // Its meta too (the users it mentions), from which the quote names them.
                    if (replied.get("meta") != null) {
                        details.put("meta", replied.get("meta"));
                    }
                    Object msg = replied.get("msg");
                    if (msg instanceof Map && "att".equals(((Map<?, ?>) msg).get("__module"))) {
                        // A file replied to goes as the client reads a reply to one: its module ("mod") and its details
                        // ("addinfo": name, type, address, comment, a voice message's flag), not its data as "msg".
                        Map<?, ?> file = (Map<?, ?>) msg;
                        Hashtable<String, Object> addinfo = new Hashtable<>();
                        addinfo.put("contenttype", file.get("content") == null ? "" : file.get("content"));
                        for (String[] name : new String[][] {{"fName", "fName"}, {"fileurl", "url"}, {"comment", "comment"}}) {
                            if (file.get(name[1]) != null) {
                                addinfo.put(name[0], file.get(name[1]));
                            }
                        }
                        if (file.get("add_info") instanceof Map && ((Map<?, ?>) file.get("add_info")).get("is_voice") != null) {
                            addinfo.put("is_voice", ((Map<?, ?>) file.get("add_info")).get("is_voice"));
                        }
                        details.put("mod", "att");
                        details.put("addinfo", addinfo);
                    } else {
                        details.put("msg", msg);
                    }
                    extra.put("meta", new Hashtable<>(Collections.singletonMap("opr_replydetails", details)));
                }
            }
        }
        return send(chid, user, text, call.param("msgid"), call.param("msguid"), extra);
    }

    /**
     * The sender's message (a text; an upload's file, contact or location): kept in the chat's transcript and delivered to
     * the participants, the sender's own sessions too (the event carries the sender's client id, "msgid"); returns the ack.
     */
    public Hashtable<String, Object> send(String chid, String user, String text, String msgid, String msguid) {
        return send(chid, user, text, msgid, msguid, new Hashtable<>());
    }

    /** As {@link #send(String, String, String, String, String)}, the message also carrying the extra fields (a reply's "reply_to"). */
    public Hashtable<String, Object> send(String chid, String user, String text, String msgid, String msguid, Map<String, Object> extra) {
        Map<String, Object> fields = new HashMap<>(extra);
        // The users its text mentions ("{@<id>}", the chat's members and the users it knows by name), in its meta as the client
        // reads them ("mentions": each one's id, type 1 and name).
        Hashtable<String, Object> mentions = new Hashtable<>();
        java.util.regex.Matcher mention = java.util.regex.Pattern.compile("\\{@([^}]+)\\}").matcher(text);
        while (mention.find()) {
            String id = mention.group(1);
            String name = userName(id);
            if (name != null || members(chid).contains(id)) {
                Hashtable<String, Object> entry = new Hashtable<>();
                entry.put("id", id);
                entry.put("type", 1);
                entry.put("name", name == null ? id : name);
                mentions.put(id, entry);
            }
        }
        if (!mentions.isEmpty()) {
            Hashtable<String, Object> meta = new Hashtable<>();
            if (fields.get("meta") instanceof Map) {
                meta.putAll((Map<String, Object>) fields.get("meta"));
            }
            meta.put("mentions", mentions);
            fields.put("meta", meta);
        }
        if (msguid != null) {
            fields.put("msguid", msguid);
        }
        fields.put("ctype", chatType(chid));
        Hashtable<String, Object> msg = post(chid, user, text, msgid, fields);
        deliverChange(chid, msg);
        Hashtable<String, Object> ack = new Hashtable<>(msg);
        ack.remove("msg");
        return ack;
    }

    /** The user's own message of the chat with that msguid gets the new text; returns it (without its text), as an ack. */
    private Hashtable<String, Object> edit(String chid, String user, String msguid, String text) throws Failure {
        for (Hashtable<String, Object> msg : messages(chid)) {
            if (msg.get("msguid").equals(msguid)) {
                if (!user.equals(msg.get("sender"))) {
                    throw new Failure(403, "not the sender of " + msguid);
                }
                msg.put("msg", text);
                msg.put("edited", "true");
                deliverChange(chid, msg);
                Hashtable<String, Object> ack = new Hashtable<>(msg);
                ack.remove("msg");
                return ack;
            }
        }
        throw new Failure(404, "no message " + msguid + " in " + chid);
    }

    /** "api/v2/chats/<chid>/messages", DELETE {"message_ids": [...]}: {@link #delete} of the caller's own messages. */
    private Object deleteMessages(String chid, Call call) throws Failure {
        String user = participant(chid, call);
        if (!"DELETE".equals(call.method) || !(call.params.get("message_ids") instanceof List)) {
            throw new Failure(400, "DELETE with message_ids is required");
        }
        delete(chid, user, (List<?>) call.params.get("message_ids"));
        return "";
    }

    /**
     * Deletes the user's own messages (by msguid): each stays in the chat's transcript as its deletion record, without its
     * text or meta, and the change is delivered to the participants.
     */
    public void delete(String chid, String user, List<?> ids) throws Failure {
        List<Hashtable<String, Object>> deleted = new ArrayList<>();
        for (Hashtable<String, Object> msg : messages(chid)) {
            if (ids.contains(msg.get("msguid"))) {
                if (!user.equals(msg.get("sender"))) {
                    throw new Failure(403, "not the sender of " + msg.get("msguid"));
                }
                deleted.add(msg);
            }
        }
        for (Hashtable<String, Object> msg : deleted) {
            msg.put("msg", "");
            msg.remove("meta");
            msg.put("deleted", "true");
            deliverChange(chid, msg);
        }
    }

    /** Delivers the chat's message, new or changed (an edit, a delete), to the participants as a message event of the chat. */
    private void deliverChange(String chid, Hashtable<String, Object> msg) {
        Hashtable<String, Object> changed = new Hashtable<>(msg);
        changed.put("ctype", chatType(chid));
        // Its own type (a file's) would keep the transport from handing it on as the chat's message.
        changed.remove("mtype");
        HashMap<String, Object> event = new HashMap<>();
        event.put("mtype", String.valueOf(MType.WM_TXT_MSG.getNumericType()));
        event.put("msg", changed);
        for (String member : members(chid)) {
            deliver(member, event);
        }
    }

    /** The caller's chats, the one with the latest message first: {"data": {"chats": [...]}}. */
    private Object chats(Call call) throws Failure {
        String user = signedIn(call);
        // "chat_ids" (comma-separated) asks for those chats only.
        String named = call.param("chat_ids");
        List<Hashtable<String, Object>> chats = new ArrayList<>();
        for (String chid : chatTitles.keySet()) {
            Set<String> members = members(chid);
            if (!members.contains(user) || named != null && !("," + named + ",").contains("," + chid + ",")) {
                continue;
            }
            List<Hashtable<String, Object>> messages = messages(chid);
            Hashtable<String, Object> chat = new Hashtable<>();
            chat.put("chatid", chid);
            chat.put("title", chatTitles.get(chid));
            chat.put("chat_type", chatTypes.getOrDefault(chid, String.valueOf(BaseChatAPI.handlerType.CHAT.getNumericType())));
            chat.put("pcount", String.valueOf(members.size()));
            List<Hashtable<String, Object>> recipients = new ArrayList<>();
            for (String member : members) {
                Hashtable<String, Object> recipient = new Hashtable<>();
                recipient.put("zuid", member);
                String name = UserRoutes.name(member);
                recipient.put("dname", name == null ? member : name);
                recipients.add(recipient);
            }
            chat.put("recipantssummary", HttpDataWraper.getString(recipients));
            if (!messages.isEmpty()) {
                Hashtable<String, Object> last = messages.get(messages.size() - 1);
                chat.put("lmtime", last.get("time"));
                chat.put("lastmsginfo", HttpDataWraper.getString(last));
            }
            chats.add(chat);
        }
        chats.sort((a, b) -> Long.compare(Long.parseLong(String.valueOf(b.getOrDefault("lmtime", "0"))), Long.parseLong(String.valueOf(a.getOrDefault("lmtime", "0")))));
        Hashtable<String, Object> data = new Hashtable<>();
        data.put("chats", chats);
        Hashtable<String, Object> reply = new Hashtable<>();
        reply.put("data", data);
        return reply;
    }

    /**
     * The chat's messages, oldest first, for a participant, each with its reactions (emoji code → "time:zuid:name" of each
     * user); an edited one as the edit of the message at its time (mtype 64, "origin_time"), as the client reads an edit, and
     * a deleted one as its deletion (mtype 63).
     */
    private Object transcript(String chid, Call call) throws Failure {
        String user = caller(call);
        if (user == null || !members(chid).contains(user)) {
            throw new Failure(403, "not a participant of " + chid);
        }
        List<Hashtable<String, Object>> messages = new ArrayList<>();
        for (Hashtable<String, Object> msg : messages(chid)) {
            Hashtable<String, Object> served = new Hashtable<>(msg);
            served.put("reactions", ReactionRoutes.of(String.valueOf(msg.get("msguid"))));
            if ("true".equals(msg.get("deleted"))) {
                served.put("mtype", "63");
                served.put("origin_time", msg.get("time"));
            } else if ("true".equals(msg.get("edited"))) {
                served.put("mtype", "64");
                served.put("origin_time", msg.get("time"));
            }
            messages.add(served);
        }
        return messages;
    }

    /** The caller's networks: {"data": [{"id", "name"}]}. */
    private Object networks(Call call) throws Failure {
        String user = signedIn(call);
        ArrayList<Hashtable<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Set<String>> network : networks.entrySet()) {
            if (network.getValue().contains(user)) {
                Hashtable<String, Object> entry = new Hashtable<>();
                entry.put("id", network.getKey());
                entry.put("name", networkNames.get(network.getKey()));
                list.add(entry);
            }
        }
        Hashtable<String, Object> reply = new Hashtable<>();
        reply.put("data", list);
        return reply;
    }

    /** The caller, who must be signed in (else 401). */
    public String signedIn(Call call) throws Failure {
        String user = caller(call);
        if (user == null) {
            throw new Failure(401, "a signed-in user is required");
        }
        return user;
    }

    /** The caller, who must be signed in (else 401) and a participant of the chat (else 403). */
    public String participant(String chid, Call call) throws Failure {
        String user = signedIn(call);
        if (!members(chid).contains(user)) {
            throw new Failure(403, "not a participant of " + chid);
        }
        return user;
    }

    /**
     * The session's user; over HTTP the one whose token the Authorization header carries, or on a network's path
     * that user's network user ("o-CT-<network>-<user>").
     */
    public String caller(Call call) {
        if (call.user != null) {
            return call.user;
        }
        String authorization = call.headers.get("authorization");
        if (authorization == null) {
            return null;
        }
        String token = authorization.substring(authorization.indexOf(' ') + 1).trim();
        String user = tokenUsers.containsKey(token) ? tokenUsers.get(token) : tokenVerifier.apply(token);
        String network = call.headers.get(NETWORK);
        if (user != null && network != null) {
            Set<String> members = networks.get(network);
            return members != null && members.contains(user) ? "o-CT-" + network + "-" + user : null;
        }
        return user;
    }

    /** Runs the endpoint for the call; the reply is {"d": data} or {"error": {"code", "message"}}. */
    private Map<String, Object> dispatch(Call call) {
        Map<String, Object> reply = new HashMap<>();
        // "network/<id>/<path>": the call of the network's user (see caller).
        if (call.path.startsWith("network/") && call.path.indexOf('/', 8) > 0) {
            int slash = call.path.indexOf('/', 8);
            Map<String, String> headers = new HashMap<>(call.headers);
            headers.put(NETWORK, call.path.substring(8, slash));
            call = new Call(call.user, call.method, call.path.substring(slash + 1), call.params, headers, call.body, call.bytes);
        }
        Endpoint endpoint = routes.get(call.path);
        for (Map.Entry<String, Endpoint> route : routes.entrySet()) {
            if (endpoint == null && route.getKey().contains("*") && call.path.matches(route.getKey().replace(".", "\\.").replace("*", "[^/]+"))) {
                endpoint = route.getValue();
            }
        }
        try {
            if (endpoint == null) {
                throw new Failure(404, "no endpoint " + call.path);
            }
            Object data = endpoint.handle(call);
            reply.put("d", data == null ? "" : data);
        } catch (Failure failure) {
            reply.put("error", error(failure.code, failure.getMessage()));
        } catch (Exception e) {
            reply.put("error", error(500, String.valueOf(e)));
        }
        return reply;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> error = new HashMap<>();
        error.put("code", String.valueOf(code));
        error.put("message", message);
        return error;
    }

    private static String normalisePath(String path) {
        if (path.contains("://")) {
            path = URI.create(path).getPath();
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    private void acceptSessions() {
        while (!socketServer.isClosed()) {
            try {
                Socket socket = socketServer.accept();
                threads.execute(() -> new Session(socket).run());
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One connected client. */
    private final class Session {
        private final Socket socket;
        private Writer writer;
        private String user;

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized boolean send(Map<String, Object> message) {
            try {
                writer.write(HttpDataWraper.getString(message) + "\n");
                writer.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        void run() {
            try {
                writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line = reader.readLine();
                Object first = line == null ? null : HttpDataWraper.getObject(line);
                if (!(first instanceof Hashtable) || !"connect".equals(((Hashtable) first).get("op")) || ((Hashtable) first).get("key") == null) {
                    return;
                }
                connect((Hashtable) first);
                while ((line = reader.readLine()) != null) {
                    Object parsed = HttpDataWraper.getObject(line);
                    if (parsed instanceof Hashtable) {
                        onRequest((Hashtable) parsed);
                    }
                }
            } catch (IOException ignored) {
            } finally {
                if (user != null) {
                    Set<Session> userSessions = sessions.get(user);
                    if (userSessions != null) {
                        userSessions.remove(this);
                    }
                }
                close();
            }
        }

        private void connect(Hashtable request) {
            user = String.valueOf(request.get("key"));
            if (request.get("token") != null) {
                tokenUsers.put(String.valueOf(request.get("token")), user);
            }
            // A sid this user had before is taken up again; otherwise the session gets a new one.
            String sid = (String) request.get("sid");
            if (sid == null || !user.equals(sidUsers.get(sid))) {
                sid = UUID.randomUUID().toString();
                sidUsers.put(sid, user);
            }
            sessions.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet()).add(this);
            Hashtable<String, Object> msg = new Hashtable<>();
            msg.put("uname", user);
            msg.put("sid", sid);
            msg.put("rsid", Integer.toHexString(System.identityHashCode(this)));
            msg.put("t", String.valueOf(System.currentTimeMillis()));
            HashMap<String, Object> ack = new HashMap<>();
            ack.put("mtype", "0");
            ack.put("msg", msg);
            send(ack);
        }

        private void onRequest(Hashtable request) {
            Object eid = request.get("eid");
            String op = String.valueOf(request.get("op"));
            Map<String, Object> reply;
            if ("ping".equals(op)) {
                reply = new HashMap<>();
                reply.put("pong", String.valueOf(System.currentTimeMillis()));
            } else if ("token".equals(op)) {
                if (request.get("token") != null) {
                    tokenUsers.put(String.valueOf(request.get("token")), user);
                }
                return;
            } else if (("request".equals(op) || "task".equals(op)) && request.get("path") != null) {
                Hashtable<String, Object> params = request.get("params") instanceof Hashtable ? (Hashtable) request.get("params") : new Hashtable<>();
                Map<String, String> headers = new HashMap<>();
                if (request.get("headers") instanceof Hashtable) {
                    for (Object entry : ((Hashtable) request.get("headers")).entrySet()) {
                        Map.Entry header = (Map.Entry) entry;
                        headers.put(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                    }
                }
                String method = request.get("method") == null ? "POST" : String.valueOf(request.get("method"));
                reply = dispatch(new Call(user, method, normalisePath(String.valueOf(request.get("path"))), params, headers, null));
            } else {
                reply = new HashMap<>();
                reply.put("error", error(400, "unknown op " + op));
            }
            if (eid != null) {
                reply.put("eid", eid);
                send(reply);
            }
        }
    }

    private void serveHttp(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            Hashtable<String, Object> params = new Hashtable<>();
            addForm(params, uri.getRawQuery());
            byte[] sent = readAll(exchange.getRequestBody());
            String body = new String(sent, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.startsWith("{") && HttpDataWraper.getObject(body) instanceof Hashtable) {
                params.putAll((Hashtable) HttpDataWraper.getObject(body));
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                addForm(params, body);
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            String user = null;
            String authorization = headers.get("authorization");
            if (authorization != null) {
                user = tokenUsers.get(authorization.substring(authorization.indexOf(' ') + 1).trim());
            }
            Map<String, Object> reply = dispatch(new Call(user, exchange.getRequestMethod(), normalisePath(uri.getPath()), params, headers, body, sent));
            Object out = reply.get("d");
            // An endpoint with nothing to answer (data "") answers 204 No Content.
            int status = "".equals(out) ? 204 : 200;
            if (reply.containsKey("error")) {
                Map error = (Map) reply.get("error");
                status = Integer.parseInt(String.valueOf(error.get("code")));
                out = error;
            }
            // Bytes are an image (a sticker's PNG), sent as they are.
            byte[] bytes = out instanceof byte[] ? (byte[]) out
                    : (out instanceof String ? (String) out : HttpDataWraper.getString(out)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png"
                    : out instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static void addForm(Hashtable<String, Object> params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
