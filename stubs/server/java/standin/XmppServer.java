/*
 * Stand-in for the app's XMPP server (xmpp.ip, xmpp.port, xmpp.name): Apache Vysper on 127.0.0.1
 * with the accounts the back-end stand-in holds (the JID's local part is the user name and so is
 * the password, as LoginController connects; the JIDs of companies and receptionists log in the
 * same way) and those added with addUser, rosters holding the back end's friends, multi-user
 * chat at conference.{xmpp.name} (a new room tells its creator so and takes any configuration),
 * offline storage with a delay stamp, and
 * the custom IQs the app sends (chat boxes, message archive, notifications), answered from the
 * messages routed through it, each stamped with <msgtime xmlns='urn:xmpp:msgtime'/>. Part of the
 * stand-in server program (StandInServer).
 */
package standin;

import static standin.StandInServer.JSON;
import static standin.StandInServer.setting;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.MinaBackedSessionContext;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.StanzaWriteInfo;
import org.apache.vysper.mina.codec.StanzaWriterProtocolEncoder;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.OpenStorageProviderRegistry;
import org.apache.vysper.xml.fragment.Attribute;
import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xml.fragment.XMLFragment;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountCreationException;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.authorization.UserAuthorization;
import org.apache.vysper.xmpp.delivery.StanzaRelayBroker;
import org.apache.vysper.xmpp.delivery.failure.IgnoreFailureStrategy;
import org.apache.vysper.xmpp.delivery.inbound.DeliveringInternalInboundStanzaRelay;
import org.apache.vysper.xmpp.modules.DefaultModule;
import org.apache.vysper.xmpp.modules.core.base.handler.MessageHandler;
import org.apache.vysper.xmpp.modules.core.im.handler.PresenceHandler;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.MUCModule;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.Conference;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.Room;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.RoomType;
import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.AbstractOfflineStorageProvider;
import org.apache.vysper.xmpp.modules.roster.MutableRoster;
import org.apache.vysper.xmpp.modules.roster.Roster;
import org.apache.vysper.xmpp.modules.roster.RosterItem;
import org.apache.vysper.xmpp.modules.roster.SubscriptionType;
import org.apache.vysper.xmpp.modules.roster.persistence.MemoryRosterManager;
import org.apache.vysper.xmpp.protocol.HandlerDictionary;
import org.apache.vysper.xmpp.protocol.QueuedStanzaProcessor;
import org.apache.vysper.xmpp.protocol.ResponseStanzaContainer;
import org.apache.vysper.xmpp.protocol.ResponseStanzaContainerImpl;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.protocol.StanzaHandler;
import org.apache.vysper.xmpp.server.DefaultServerRuntimeContext;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.IQStanzaType;
import org.apache.vysper.xmpp.stanza.MessageStanza;
import org.apache.vysper.xmpp.stanza.MessageStanzaType;
import org.apache.vysper.xmpp.stanza.PresenceStanza;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

public final class XmppServer {

    /** A message with a body that passed through, numbered by mid. */
    static final class Archived {
        final long mid = MID.incrementAndGet();
        final long time = System.currentTimeMillis();
        final String id;
        final String from;
        final String to;
        final String type;
        final String body;
        final Map<?, ?> json;

        Archived(String id, String from, String to, String type, String body) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.type = type == null ? "normal" : type;
            this.body = body;
            Map<?, ?> parsed;
            try {
                parsed = JSON.readValue(body, Map.class);
            } catch (IOException e) {
                parsed = Collections.emptyMap();
            }
            json = parsed;
        }

        String field(String name) {
            Object value = json.get(name);
            return value == null ? null : value instanceof String ? (String) value : write(value);
        }

        boolean isNotification() {
            return "notification".equalsIgnoreCase(field("contentType"));
        }
    }

    private static final AtomicLong MID = new AtomicLong();
    static final List<Archived> ARCHIVE = new CopyOnWriteArrayList<>();
    /** Bare room JID to the bare JIDs that have joined it. */
    static final Map<String, Set<String>> ROOM_MEMBERS = new ConcurrentHashMap<>();
    /** "owner|box" to the last mid the owner has read or removed there. */
    static final Map<String, Long> ZEROED = new ConcurrentHashMap<>();
    static final Map<String, Long> REMOVED = new ConcurrentHashMap<>();
    /** "owner|msg_id" of notifications read. */
    static final Set<String> READ = ConcurrentHashMap.newKeySet();
    private static final List<String> QUERIES = Arrays.asList("urn:xmpp:box_list", "urn:xmpp:box_zero", "urn:xmpp:box_remove",
            "urn:xmpp:list", "urn:xmpp:list_notifications", "urn:xmpp:count_notifications", "urn:xmpp:read");

    /** "user|room" of joins that create the room: Vysper's rooms do not tell the creator (status 201) themselves. */
    static final Set<String> CREATING = ConcurrentHashMap.newKeySet();
    private static final String OWNER = "http://jabber.org/protocol/muc#owner";
    /** Rooms are created persistent, so that a group's room outlives its last occupant. */
    private static final Conference CONFERENCE = new Conference("conference") {
        @Override
        public Room createRoom(Entity jid, String name, RoomType... types) {
            return super.createRoom(jid, name, RoomType.Persistent);
        }
    };
    /** Accounts added here besides the back end's: local part to password. */
    static final Map<String, String> USERS = new ConcurrentHashMap<>();
    private static XMPPServer server;

    private XmppServer() {
    }

    /** Adds an account besides those of the back end (a second party for tests). */
    public static void addUser(String node, String password) {
        USERS.put(node, password);
    }

    /** Sends a message from the server to that JID, archived like the others, as an application's notice arrives. */
    public static void notify(String jid, String body) throws Exception {
        Entity to = EntityImpl.parseUnchecked(jid);
        Archived message = new Archived(UUID.randomUUID().toString(), setting("xmpp.name"), bare(to), "chat", body);
        ARCHIVE.add(message);
        Stanza stanza = StanzaBuilder.createMessageStanza(server.getServerRuntimeContext().getServerEnitity(), to, MessageStanzaType.CHAT, null, body)
                .addAttribute("id", message.id).startInnerElement("msgtime", "urn:xmpp:msgtime")
                .addAttribute("time", String.valueOf(message.time)).endInnerElement().build();
        server.getServerRuntimeContext().getStanzaRelay().relay(to, stanza, new IgnoreFailureStrategy());
    }

    /** Drops the connections of that bare JID without ending their streams, as a lost network does. */
    public static void drop(String jid) {
        for (SessionContext session : server.getServerRuntimeContext().getResourceRegistry().getSessions(EntityImpl.parseUnchecked(jid))) {
            ((MinaBackedSessionContext) session).close();
        }
    }

    /** Starts once, on 127.0.0.1 at xmpp.port; StandInServer.start() calls it. */
    static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        String domain = setting("xmpp.name");
        server = new XMPPServer(domain);
        OpenStorageProviderRegistry storage = new OpenStorageProviderRegistry();
        storage.add(new Accounts());
        storage.add(new Rosters());
        storage.add(new Offline());
        server.setStorageProviderRegistry(storage);
        server.setTLSCertificateInfo(new FileInputStream(StandInServer.KEY_STORE), "stand-in");
        server.addEndpoint(new LoopbackEndpoint(Integer.parseInt(setting("xmpp.port"))));
        server.start();
        // one processing thread and one delivery thread, so that stanzas are handled and relayed in the order they
        // came (Vysper spreads both over pools): a message to a room is not overtaken by its sender's leaving the room
        Field internalRelay = StanzaRelayBroker.class.getDeclaredField("internalRelay");
        Field executor = DeliveringInternalInboundStanzaRelay.class.getDeclaredField("executor");
        Field processorExecutor = QueuedStanzaProcessor.class.getDeclaredField("executor");
        internalRelay.setAccessible(true);
        executor.setAccessible(true);
        processorExecutor.setAccessible(true);
        executor.set(internalRelay.get(server.getServerRuntimeContext().getStanzaRelay()), Executors.newSingleThreadExecutor());
        processorExecutor.set(server.getServerRuntimeContext().getStanzaProcessor(), Executors.newSingleThreadExecutor());
        SSLContext tls = onlyTls12(StandInServer.tlsContext());
        ((DefaultServerRuntimeContext) server.getServerRuntimeContext()).setTlsContextFactory(() -> tls);
        server.getServerRuntimeContext().getServerFeatures().setRelayingToFederationServers(false);
        server.addModule(new MUCModule("conference", CONFERENCE));
        server.addModule(new DefaultModule() {
            @Override
            public String getName() {
                return "stand-in archive";
            }

            @Override
            public String getVersion() {
                return "1";
            }

            @Override
            protected void addHandlerDictionaries(List<HandlerDictionary> dictionaries) {
                dictionaries.add(new Dictionary());
            }
        });
    }

    /** The same TLS, held to version 1.2: MINA 2.0's TLS filter stalls now and then on a 1.3 handshake. */
    private static SSLContext onlyTls12(SSLContext base) {
        return new SSLContext(new SSLContextSpi() {
            // engineInit has an empty body, so calling init on the returned context is ignored: it
            // keeps base's key managers and never takes the ones passed in. A JDK SSLContext's
            // init, by contrast, installs the given key managers, trust managers and random
            // source.
            @Override
            protected void engineInit(KeyManager[] keys, TrustManager[] trust, SecureRandom random) {
            }

            // Only the engines made below are held to TLSv1.2. The socket and server socket
            // factories come straight from base, so they keep whatever protocols base enables.
            // Only the engine path, which the runtime context's TLS factory hands to MINA's
            // filter, is restricted.
            @Override
            protected SSLSocketFactory engineGetSocketFactory() {
                return base.getSocketFactory();
            }

            @Override
            protected SSLServerSocketFactory engineGetServerSocketFactory() {
                return base.getServerSocketFactory();
            }

            @Override
            protected SSLEngine engineCreateSSLEngine() {
                SSLEngine engine = base.createSSLEngine();
                engine.setEnabledProtocols(new String[] {"TLSv1.2"});
                return engine;
            }

            @Override
            protected SSLEngine engineCreateSSLEngine(String host, int port) {
                SSLEngine engine = base.createSSLEngine(host, port);
                engine.setEnabledProtocols(new String[] {"TLSv1.2"});
                return engine;
            }

            @Override
            protected SSLSessionContext engineGetServerSessionContext() {
                return base.getServerSessionContext();
            }

            @Override
            protected SSLSessionContext engineGetClientSessionContext() {
                return base.getClientSessionContext();
            }
        }, base.getProvider(), base.getProtocol()) {
        };
    }

    private static String write(Object value) {
        try {
            return JSON.writeValueAsString(value);
        } catch (IOException e) {
            return String.valueOf(value);
        }
    }

    private static String bare(Entity entity) {
        return entity == null ? null : entity.getBareJID().getFullQualifiedName();
    }

    /** Back-end accounts, companies and receptionists; the password is the JID's local part. */
    static final class Accounts implements UserAuthorization, AccountManagement {
        @Override
        public boolean verifyCredentials(Entity jid, String password, Object credentials) {
            return verifyCredentials(jid.getNode(), password, credentials);
        }

        @Override
        public boolean verifyCredentials(String user, String password, Object credentials) {
            String node = user.split("@")[0];
            return USERS.containsKey(node) ? USERS.get(node).equals(password) : known(node) && node.equals(password);
        }

        @Override
        public boolean verifyAccountExists(Entity jid) {
            return jid.getNode() != null && known(jid.getNode());
        }

        private static boolean known(String node) {
            boolean known = USERS.containsKey(node) || BackEnd.ACCOUNTS.containsKey(node);
            for (Map<String, Object> company : BackEnd.COMPANIES.values()) {
                known |= String.valueOf(company.get("jid")).startsWith(node + "@");
            }
            for (Map<String, String> receptionist : OtherServers.RECEPTIONISTS) {
                known |= receptionist.get("jid").startsWith(node + "@");
            }
            return known;
        }

        /**
         * Both account-management calls always throw, so no account can be created or have its
         * password changed over XMPP. Vysper's own in-memory authorization would store the new
         * user or the new password instead. The only way to add a second party is the static
         * addUser above, which fills USERS.
         */
        @Override
        public void addUser(Entity jid, String password) throws AccountCreationException {
            throw new AccountCreationException("accounts come from the back end");
        }

        @Override
        public void changePassword(Entity jid, String password) throws AccountCreationException {
            throw new AccountCreationException("accounts come from the back end");
        }
    }

    /** Rosters that hold the user's friends on the back end (BackEnd.addFriends), subscribed both ways. */
    static final class Rosters extends MemoryRosterManager {
        @Override
        protected Roster retrieveRosterInternal(Entity bareJid) {
            MutableRoster roster = (MutableRoster) super.retrieveRosterInternal(bareJid);
            for (String friend : BackEnd.FRIENDS.getOrDefault(bareJid.getNode(), Set.of())) {
                Entity jid = EntityImpl.parseUnchecked(friend + "@" + bareJid.getDomain());
                if (roster.getEntry(jid) == null) {
                    roster.addItem(new RosterItem(jid, SubscriptionType.BOTH));
                }
            }
            return roster;
        }
    }

    /** Keeps chat messages for offline users and hands them on stamped with the time they came. */
    static final class Offline extends AbstractOfflineStorageProvider {
        private final Map<String, List<Stanza>> stored = new ConcurrentHashMap<>();

        @Override
        protected void storeStanza(Stanza stanza) {
            Stanza delayed = StanzaBuilder.createClone(stanza, true, null).startInnerElement("delay", "urn:xmpp:delay")
                    .addAttribute("from", setting("xmpp.name")).addAttribute("stamp", Instant.now().toString()).endInnerElement().build();
            stored.computeIfAbsent(bare(stanza.getTo()), k -> new CopyOnWriteArrayList<>()).add(delayed);
        }

        @Override
        public Collection<Stanza> getStanzasForBareJID(String bareJID) {
            List<Stanza> stanzas = stored.remove(bareJID);
            return stanzas == null ? Collections.emptyList() : stanzas;
        }
    }

    /** The TCP endpoint, bound to 127.0.0.1 only. */
    static final class LoopbackEndpoint implements Endpoint {
        private final int port;
        private ServerRuntimeContext context;
        private NioSocketAcceptor acceptor;

        LoopbackEndpoint(int port) {
            this.port = port;
        }

        @Override
        public void setServerRuntimeContext(ServerRuntimeContext context) {
            this.context = context;
        }

        @Override
        public void start() throws IOException {
            // one I/O thread: Vysper's XML decoder shares one static charset decoder among all sessions
            acceptor = new NioSocketAcceptor(1);
            acceptor.getFilterChain().addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory() {
                @Override
                public ProtocolEncoder getEncoder(IoSession session) {
                    return new StanzaWriterProtocolEncoder() {
                        // Vysper notes the stream's opening after writing it, so a reply written meanwhile on another
                        // thread (the <proceed/> to starttls) came out as an opening: with a prolog and unclosed
                        @Override
                        public void encode(IoSession session, Object o, ProtocolEncoderOutput out) throws Exception {
                            Stanza stanza = ((StanzaWriteInfo) o).getStanza();
                            super.encode(session, new StanzaWriteInfo(stanza, "stream".equals(stanza.getName())), out);
                        }

                        // its own charset encoder each time: Vysper's is one static instance, which threads writing at
                        // once corrupt
                        @Override
                        public CharsetEncoder getSessionEncoder() {
                            return StandardCharsets.UTF_8.newEncoder();
                        }
                    };
                }
            }));
            XmppIoHandlerAdapter adapter = new XmppIoHandlerAdapter();
            adapter.setServerRuntimeContext(context);
            acceptor.setHandler(adapter);
            acceptor.setReuseAddress(true);
            acceptor.bind(new InetSocketAddress(StandInServer.LOOPBACK, port));
        }

        @Override
        public void stop() {
            acceptor.unbind();
            acceptor.dispose();
        }
    }

    /** Sends the app's messages, room joins and custom queries through the handlers below. */
    static final class Dictionary implements HandlerDictionary {
        private final StanzaHandler messages = new Recorder(new MessageHandler());
        private final StanzaHandler presences = new Recorder(new PresenceHandler());
        private final StanzaHandler queries = new Queries();

        /**
         * Both register and seal have empty bodies, so any handler Vysper passes in is dropped and
         * sealing changes nothing. Only the three fixed handlers, chosen in get, are ever
         * returned. Vysper's own handler dictionaries, by contrast, keep registered handlers and
         * refuse new ones once sealed.
         */
        @Override
        public void register(StanzaHandler stanzaHandler) {
        }

        @Override
        public void seal() {
        }

        @Override
        public StanzaHandler get(Stanza stanza) {
            if (MessageStanza.isOfType(stanza)) {
                return messages;
            }
            if (PresenceStanza.isOfType(stanza)) {
                return presences;
            }
            boolean query = IQStanza.isOfType(stanza) && stanza.getVerifier().subElementsPresentExact(1)
                    && (QUERIES.contains(stanza.getFirstInnerElement().getNamespaceURI()) || OWNER.equals(stanza.getFirstInnerElement().getNamespaceURI()));
            return query ? queries : null;
        }
    }

    /** Archives what a user sends (and notes room joins), then lets Vysper's own handler route it. */
    static final class Recorder implements StanzaHandler {
        private final StanzaHandler core;

        Recorder(StanzaHandler core) {
            this.core = core;
        }

        @Override
        public String getName() {
            return core.getName();
        }

        @Override
        public boolean verify(Stanza stanza) {
            return core.verify(stanza);
        }

        @Override
        public boolean isSessionRequired() {
            return core.isSessionRequired();
        }

        @Override
        public ResponseStanzaContainer execute(Stanza stanza, ServerRuntimeContext context, boolean outbound,
                SessionContext session, SessionStateHolder state) throws org.apache.vysper.xmpp.protocol.ProtocolException {
            Entity to = stanza.getTo();
            if (outbound && session != null && to != null) {
                String user = bare(session.getInitiatingEntity());
                if (PresenceStanza.isOfType(stanza)) {
                    if (to.isResourceSet() && to.getDomain().startsWith("conference.") && stanza.getAttributeValue("type") == null) {
                        ROOM_MEMBERS.computeIfAbsent(bare(to), k -> ConcurrentHashMap.newKeySet()).add(user);
                        if (CONFERENCE.findRoom(to.getBareJID()) == null) {
                            CREATING.add(user + "|" + bare(to));
                        }
                    }
                } else if (!stanza.getInnerElementsNamed("body").isEmpty()) {
                    XMLElement body = stanza.getInnerElementsNamed("body").get(0);
                    Archived message = new Archived(stanza.getAttributeValue("id"), user, bare(to), stanza.getAttributeValue("type"),
                            body.getInnerText() == null ? "" : body.getInnerText().getText());
                    ARCHIVE.add(message);
                    stanza = StanzaBuilder.createClone(stanza, true, null).startInnerElement("msgtime", "urn:xmpp:msgtime")
                            .addAttribute("time", String.valueOf(message.time)).endInnerElement().build();
                }
            }
            if (!outbound && to != null && stanza.getFrom() != null && PresenceStanza.isOfType(stanza)
                    && CREATING.remove(bare(to) + "|" + bare(stanza.getFrom()))) {
                stanza = withStatus(stanza, "201");
            }
            return core.execute(stanza, context, outbound, session, state);
        }
    }

    /** The presence with a status code added to its muc#user element. */
    private static Stanza withStatus(Stanza presence, String code) {
        List<XMLFragment> inner = new ArrayList<>();
        for (XMLFragment fragment : presence.getInnerFragments()) {
            if (fragment instanceof XMLElement && "http://jabber.org/protocol/muc#user".equals(((XMLElement) fragment).getNamespaceURI())) {
                XMLElement x = (XMLElement) fragment;
                List<XMLFragment> children = new ArrayList<>(x.getInnerFragments());
                children.add(new XMLElement(x.getNamespaceURI(), "status", null, List.of(new Attribute("code", code)), List.of()));
                fragment = new XMLElement(x.getNamespaceURI(), x.getName(), x.getNamespacePrefix(), x.getAttributes(), children);
            }
            inner.add(fragment);
        }
        return new Stanza(presence.getNamespaceURI(), presence.getName(), presence.getNamespacePrefix(), presence.getAttributes(), inner);
    }

    /** The custom IQs, each answered with its element holding the results. */
    static final class Queries implements StanzaHandler {
        @Override
        public String getName() {
            return "msg_archive";
        }

        @Override
        public boolean verify(Stanza stanza) {
            return true;
        }

        @Override
        public boolean isSessionRequired() {
            return true;
        }

        @Override
        public ResponseStanzaContainer execute(Stanza stanza, ServerRuntimeContext context, boolean outbound,
                SessionContext session, SessionStateHolder state) {
            XMLElement query = stanza.getFirstInnerElement();
            String ns = query.getNamespaceURI();
            String owner = bare(session.getInitiatingEntity());
            StanzaBuilder reply = StanzaBuilder.createIQStanza(stanza.getTo(), null, IQStanzaType.RESULT, stanza.getAttributeValue("id"))
                    .startInnerElement(query.getName(), ns);
            String box = owner + "|" + query.getAttributeValue("box_id");
            if (ns.equals(OWNER)) {
                // rooms take any configuration; asked for the form, they offer an empty one
                if ("get".equals(stanza.getAttributeValue("type"))) {
                    reply.startInnerElement("x", "jabber:x:data").addAttribute("type", "form").endInnerElement();
                }
            } else if (ns.equals("urn:xmpp:box_list")) {
                boxes(owner, reply, ns);
            } else if (ns.equals("urn:xmpp:box_zero")) {
                ZEROED.put(box, MID.get());
            } else if (ns.equals("urn:xmpp:box_remove")) {
                REMOVED.put(box, MID.get());
            } else if (ns.equals("urn:xmpp:list")) {
                history(owner, query, reply, ns);
            } else if (ns.equals("urn:xmpp:list_notifications")) {
                notifications(owner, query, reply, ns);
            } else if (ns.equals("urn:xmpp:count_notifications")) {
                int count = 0;
                for (Archived m : ARCHIVE) {
                    count += owner.equals(m.to) && m.isNotification() && !READ.contains(owner + "|" + m.id) ? 1 : 0;
                }
                reply.startInnerElement("count", ns).addAttribute("count", String.valueOf(count)).endInnerElement();
            } else {
                READ.add(owner + "|" + query.getAttributeValue("msg_id"));
            }
            return new ResponseStanzaContainerImpl(reply.endInnerElement().build());
        }
    }

    /**
     * The conversation a message is filed under for that owner, or null when it is not the owner's: the other party,
     * the room for group chat and for a group notice (a chat message whose body, of type groupchat, comes from the room),
     * the body's target for a customer-service message (one with a session_id).
     */
    private static String peer(String owner, Archived m) {
        if ("groupchat".equals(m.type)) {
            return ROOM_MEMBERS.getOrDefault(m.to, Collections.emptySet()).contains(owner) || owner.equals(m.from) ? m.to : null;
        }
        String party = owner.equals(m.to) ? m.from : owner.equals(m.from) ? m.to : null;
        if (party != null && m.field("session_id") != null && !m.field("session_id").isEmpty()) {
            return m.field("target");
        }
        return party != null && "groupchat".equals(m.field("type")) ? m.field("msgFrom") : party;
    }

    /** One box per conversation: its last message, and how many came in since the owner read it. */
    private static void boxes(String owner, StanzaBuilder reply, String ns) {
        Map<String, Archived> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (Archived m : ARCHIVE) {
            String peer = peer(owner, m);
            if (peer != null && m.mid > REMOVED.getOrDefault(owner + "|" + peer, 0L)) {
                last.put(peer, m);
                boolean counts = !owner.equals(m.from) && m.mid > ZEROED.getOrDefault(owner + "|" + peer, 0L);
                unread.merge(peer, counts ? 1 : 0, Integer::sum);
            }
        }
        for (Map.Entry<String, Archived> e : last.entrySet()) {
            Archived m = e.getValue();
            String target = m.field("target");
            reply.startInnerElement("box", ns).addAttribute("box_id", e.getKey())
                    .addAttribute("target", target == null ? e.getKey() : target)
                    .addAttribute("type", m.isNotification() ? "application" : "groupchat".equals(m.field("type")) ? "groupchat" : m.type)
                    .addAttribute("msg_number", String.valueOf(unread.get(e.getKey())))
                    .addAttribute("ts_time", String.valueOf(m.time));
            for (String[] names : new String[][] {{"content_text", "text"}, {"session_id", "session_id"}, {"business", "business"},
                    {"role", "role"}, {"content_type", "contentType"}}) {
                if (m.field(names[1]) != null) {
                    reply.addAttribute(names[0], m.field(names[1]));
                }
            }
            if (m.isNotification()) {
                reply.addAttribute("notify_text", m.field("text"));
            }
            reply.endInnerElement();
        }
    }

    /** Newest first: the messages of one conversation below the cursor mid, up to the limit. */
    private static void history(String owner, XMLElement query, StanzaBuilder reply, String ns) {
        String target = query.getAttributeValue("target") != null ? query.getAttributeValue("target") : query.getAttributeValue("to");
        List<Archived> found = new ArrayList<>();
        for (Archived m : ARCHIVE) {
            if (m.mid < cursor(query) && (target == null ? peer(owner, m) != null : target.equals(peer(owner, m)))) {
                found.add(0, m);
            }
        }
        for (Archived m : found.subList(0, Math.min(found.size(), limit(query)))) {
            reply.startInnerElement("chat", ns).addAttribute("body", m.body).addAttribute("msg_id", m.id == null ? "" : m.id)
                    .addAttribute("ts_time", String.valueOf(m.time)).addAttribute("mid", String.valueOf(m.mid)).endInnerElement();
        }
    }

    private static void notifications(String owner, XMLElement query, StanzaBuilder reply, String ns) {
        String isRead = query.getAttributeValue("is_read");
        List<Archived> found = new ArrayList<>();
        for (Archived m : ARCHIVE) {
            boolean read = READ.contains(owner + "|" + m.id);
            if (owner.equals(m.to) && m.isNotification() && m.mid < cursor(query) && (isRead == null || isRead.equals(read ? "1" : "0"))) {
                found.add(0, m);
            }
        }
        for (Archived m : found.subList(0, Math.min(found.size(), limit(query)))) {
            reply.startInnerElement("chat", ns).addAttribute("notify_body", m.field("text"))
                    .addAttribute("is_read", READ.contains(owner + "|" + m.id) ? "1" : "0").addAttribute("ts_time", String.valueOf(m.time))
                    .addAttribute("mid", String.valueOf(m.mid)).addAttribute("msg_id", m.id == null ? "" : m.id).endInnerElement();
        }
    }

    /** mid='lt@{sid}': only messages below sid. */
    private static long cursor(XMLElement query) {
        String mid = query.getAttributeValue("mid");
        return mid == null ? Long.MAX_VALUE : Long.parseLong(mid.substring(mid.indexOf('@') + 1));
    }

    private static int limit(XMLElement query) {
        String limit = query.getAttributeValue("limit");
        return limit == null || Integer.parseInt(limit) <= 0 ? 20 : Integer.parseInt(limit);
    }
}
