// Stand-in for the Easemob chat server and the SDK's client state: one in-memory hub in this process.
// This process is one client, signed in as at most one user (the current user). Every other user is
// a peer (a service lover's phone) that tests and the backend stand-in drive through the public
// static calls marked "peer" below. Broadcasts and callbacks reach the app on the main looper.
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import com.easemob.a_2;
import com.easemob.b_2;
import com.easemob.e.e_2;
import com.easemob.util.p;
import org.jivesoftware.smack.packet.Message;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ChatHub {
    /** Error codes as the SDK reports them. */
    public static final int ERROR_PASSWORD = -1005;
    public static final int ERROR_FAILED = -1001;
    public static final int CONFLICT = -1014;
    public static final int ACCOUNT_REMOVED = -1023;

    private static Context context;
    private static Handler main;
    private static final Map<String, String> accounts = new HashMap<String, String>();
    private static final Map<String, Map<String, am>> conversations = new HashMap<String, Map<String, am>>();
    private static final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private static final Map<String, List<EMMessage>> mailboxes = new HashMap<String, List<EMMessage>>();
    /** The groups each user is invited to while not signed in here. */
    private static final Map<String, List<String>> invitations = new HashMap<String, List<String>>();
    private static final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();
    private static final Map<String, File> files = new HashMap<String, File>();
    private static final List<b_2> connectionListeners = new ArrayList<b_2>();
    private static final List<Intent> heldBroadcasts = new ArrayList<Intent>();
    private static final ArrayDeque<Intent> outgoing = new ArrayDeque<Intent>();
    private static final Set<String> notifiedUsers = new HashSet<String>();
    private static int notifiedCount;
    private static String currentUser;
    private static boolean appInited;
    static ah options = new ah();

    private ChatHub() {
    }

    // ---- client side: what l, h, aq and al do ----

    static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static synchronized Context context() {
        return context;
    }

    static synchronized String currentUser() {
        return currentUser;
    }

    /** Creates an account; fails when the name is taken. */
    public static synchronized void register(String user, String password) throws e_2 {
        if (accounts.containsKey(user)) {
            throw new e_2("user already exists: " + user);
        }
        accounts.put(user, password);
    }

    static synchronized void login(String user, String password, a_2 callback) {
        String known = accounts.get(user);
        if (known == null || !known.equals(password)) {
            post(() -> callback.a(ERROR_PASSWORD, "invalid user or password"));
            return;
        }
        currentUser = user;
        appInited = false;
        ClientStatus.getInstance().ready = false;
        heldBroadcasts.clear();
        for (am conversation : conversationsOf(user).values()) {
            conversation.resetWindow();
        }
        List<String> invited = invitations.remove(user);
        if (invited != null) {
            for (String groupId : invited) {
                invite(user, groupId);
            }
        }
        List<EMMessage> mail = mailboxes.remove(user);
        if (mail != null) {
            for (EMMessage message : mail) {
                arrive(message);
            }
        }
        List<b_2> listeners = new ArrayList<b_2>(connectionListeners);
        post(() -> {
            callback.a();
            for (b_2 listener : listeners) {
                listener.a();
            }
        });
    }

    static synchronized void logout(a_2 callback) {
        currentUser = null;
        appInited = false;
        ClientStatus.getInstance().ready = false;
        heldBroadcasts.clear();
        if (callback != null) {
            post(callback::a);
        }
    }

    static synchronized boolean loggedIn() {
        return currentUser != null;
    }

    /** The app's receivers are set up: held new-message broadcasts go out now. */
    static void appInited() {
        synchronized (ChatHub.class) {
            appInited = true;
            ClientStatus.getInstance().ready = currentUser != null;
            for (Intent intent : heldBroadcasts) {
                broadcast(intent);
            }
            heldBroadcasts.clear();
        }
        if (ClientStatus.getInstance().ready) {
            GroupChatManager.getInstance().processOfflineEvents();
        }
    }


    static synchronized void addConnectionListener(b_2 listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    /** The current user's conversation with this user or group, made when missing. */
    static synchronized am conversation(String id) {
        Map<String, am> map = conversationsOf(currentUser);
        am conversation = map.get(id);
        if (conversation == null) {
            conversation = new am(id);
            map.put(id, conversation);
        }
        return conversation;
    }

    static synchronized void loadConversations() {
        for (am conversation : conversationsOf(currentUser).values()) {
            conversation.resetWindow();
        }
    }

    static synchronized EMMessage message(String msgId) {
        for (am conversation : conversationsOf(currentUser).values()) {
            EMMessage message = conversation.a(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    static synchronized void clearConversation(String id) {
        am conversation = conversationsOf(currentUser).get(id);
        if (conversation != null) {
            conversation.clear();
        }
    }

    /** Sends from the current user. */
    static void send(EMMessage message, a_2 callback) {
        String error;
        synchronized (ChatHub.class) {
            if (currentUser == null) {
                message.c = bc.FAIL;
                error = "not logged in";
            } else {
                message.from = currentUser;
                error = deliver(message);
            }
        }
        if (callback == null) {
            return;
        }
        if (error == null) {
            post(callback::a);
        } else {
            String text = error;
            post(() -> callback.a(ERROR_FAILED, text));
        }
    }

    /** The current user has read msgId from user from: the sender's copy is marked read. */
    static synchronized void sendReadAck(String from, String msgId) throws e_2 {
        if (currentUser == null) {
            throw new e_2("not logged in");
        }
        EMMessage sent = sentCopy(from, msgId);
        if (sent != null) {
            sent.h = true;
        }
    }

    /**
     * Fetches a received message's attachment: the voice file, the image as its thumbnail, or the
     * video's thumbnail.
     */
    static void download(EMMessage message) {
        if (!(message.body instanceof FileMessageBody)) {
            return;
        }
        FileMessageBody body = (FileMessageBody) message.body;
        String target = message.type == bd.VOICE ? body.localUrl : thumbnailPath(body);
        String remote = body instanceof VideoMessageBody ? ((VideoMessageBody) body).thumbnailUrl : body.remoteUrl;
        message.c = bc.INPROGRESS;
        message.c = target != null && copyStored(remote, target, null) ? bc.SUCCESS : bc.FAIL;
        message.l = message.c == bc.SUCCESS ? 100 : 0;
    }

    /** Copies the stored file to localPath, reporting progress; false when nothing is stored there. */
    public static boolean download(String remoteUrl, String localPath, com.easemob.d.b_2 progress) {
        return copyStored(remoteUrl, localPath, progress);
    }

    static synchronized void blacklist(String user) throws e_2 {
        if (currentUser == null) {
            throw new e_2("not logged in");
        }
        blacklistOf(currentUser).add(user);
    }

    /** user joins the group. */
    static synchronized void join(String groupId, String user) throws e_2 {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new e_2("no group " + groupId);
        }
        group.members.add(user);
    }

    static synchronized EMGroup group(String groupId) {
        return groups.get(groupId);
    }

    /** The name of the group with this id, as the server tells a room's name; null when there is none. */
    public static synchronized String groupName(String groupId) {
        EMGroup group = groups.get(groupId);
        return group == null ? null : group.getGroupName();
    }

    /** The app shows its screens again: the notification count starts over. */
    static synchronized void resetNotifications() {
        notifiedUsers.clear();
        notifiedCount = 0;
    }

    // ---- peer side: calls through which tests and the backend stand-in act as other users ----

    /** Peer: owner makes a group and invites the members to it; returns its id. */
    public static synchronized String createGroup(String owner, String... members) {
        String id = String.valueOf(System.currentTimeMillis()) + groups.size();
        EMGroup group = new EMGroup(id);
        group.setGroupName(id);
        group.owner = owner;
        group.members.add(owner);
        groups.put(id, group);
        for (String member : members) {
            invite(member, id);
        }
        return id;
    }

    /** Peer: user from sends text to a user or, when to is a group id, to that group. */
    public static EMMessage sendAs(String from, String to, String text) {
        return peerSend(peerMessage(bd.TXT, from, to), new TextMessageBody(text));
    }

    /** Peer: user from sends an image, a voice or a video (body, made from a local file) to a user or group. */
    public static EMMessage sendFileAs(String from, String to, FileMessageBody body) {
        bd type = body instanceof VoiceMessageBody ? bd.VOICE : body instanceof VideoMessageBody ? bd.VIDEO : bd.IMAGE;
        return peerSend(peerMessage(type, from, to), body);
    }

    private static EMMessage peerSend(EMMessage message, MessageBody body) {
        message.body = body;
        String error;
        synchronized (ChatHub.class) {
            error = deliver(message);
        }
        if (error != null) {
            throw new IllegalArgumentException(error);
        }
        return message;
    }

    /** Peer: user from sends a command ("stop", "start-ID", "cancel") to a user or group. */
    public static void sendCmd(String from, String to, String action) {
        EMMessage message = peerMessage(bd.CMD, from, to);
        message.body = new CmdMessageBody(action);
        synchronized (ChatHub.class) {
            for (String user : recipients(message)) {
                handOver(user, message.receivedCopy());
            }
        }
    }

    /** Peer: user peer got the current user's message msgId. */
    public static synchronized void ackDelivered(String peer, String msgId) {
        EMMessage sent = sentCopy(currentUser, msgId);
        if (sent != null) {
            sent.i = true;
            broadcastAck(l.c().l(), peer, msgId);
        }
    }

    /** Peer: user peer read the current user's message msgId. */
    public static synchronized void ackRead(String peer, String msgId) {
        EMMessage sent = sentCopy(currentUser, msgId);
        if (sent != null) {
            sent.h = true;
            broadcastAck(l.c().k(), peer, msgId);
        }
    }

    /** Peer: the messages waiting for user (sent to them while they are not signed in here). */
    public static synchronized List<EMMessage> mailbox(String user) {
        List<EMMessage> mail = mailboxes.get(user);
        return mail == null ? new ArrayList<EMMessage>() : new ArrayList<EMMessage>(mail);
    }

    /** Peer: the current user signed in on another phone (-1014) and this client is logged out. */
    public static void conflict() {
        disconnect(CONFLICT);
    }

    /** Peer: the server removed the current user's account (-1023) and this client is logged out. */
    public static void removeAccount() {
        synchronized (ChatHub.class) {
            accounts.remove(currentUser);
        }
        disconnect(ACCOUNT_REMOVED);
    }

    /** Forgets the users, groups, messages and sessions (between tests); the app's options stay. */
    public static synchronized void reset() {
        accounts.clear();
        conversations.clear();
        groups.clear();
        mailboxes.clear();
        invitations.clear();
        blacklists.clear();
        files.clear();
        connectionListeners.clear();
        heldBroadcasts.clear();
        outgoing.clear();
        resetNotifications();
        currentUser = null;
        appInited = false;
        ClientStatus.getInstance().ready = false;
    }

    // ---- inside ----

    private static void disconnect(int code) {
        List<b_2> listeners;
        synchronized (ChatHub.class) {
            currentUser = null;
            appInited = false;
        ClientStatus.getInstance().ready = false;
            listeners = new ArrayList<b_2>(connectionListeners);
        }
        post(() -> {
            for (b_2 listener : listeners) {
                listener.a(code);
            }
        });
    }

    private static EMMessage peerMessage(bd type, String from, String to) {
        EMMessage message = new EMMessage(type);
        message.b = bb.SEND;
        message.c = bc.CREATE;
        message.msgId = UUID.randomUUID().toString();
        message.msgTime = System.currentTimeMillis();
        message.from = from;
        message.to = to;
        synchronized (ChatHub.class) {
            message.chatType = groups.containsKey(to) ? ba.GroupChat : ba.Chat;
        }
        return message;
    }

    /** Stores the sender's copy and hands the others theirs; an error text, or null when sent. */
    private static String deliver(EMMessage message) {
        if (message.chatType == ba.GroupChat) {
            EMGroup group = groups.get(message.to);
            if (group == null || !group.members.contains(message.from)) {
                message.c = bc.FAIL;
                return "not a member of group " + message.to;
            }
        }
        message.c = bc.INPROGRESS;
        if (message.body instanceof FileMessageBody && !store((FileMessageBody) message.body)) {
            message.c = bc.FAIL;
            return "cannot read " + ((FileMessageBody) message.body).localUrl;
        }
        message.l = 100;
        message.c = bc.SUCCESS;
        am own = conversationOf(message.from, message.to);
        if (own.a(message.msgId) == null) {
            own.a(message);
        }
        for (String user : recipients(message)) {
            if (blacklistOf(user).contains(message.from)) {
                continue;
            }
            handOver(user, message.receivedCopy());
        }
        return null;
    }

    /**
     * The group's owner invites user: the client's group manager takes the invitation at once when
     * user is signed in here, else at their next login.
     */
    private static void invite(String user, String groupId) {
        if (user.equals(currentUser)) {
            GroupChatManager.getInstance().invitationReceived(groupId, groups.get(groupId).owner, null, null,
                    new Message());
        } else {
            invitations.computeIfAbsent(user, name -> new ArrayList<String>()).add(groupId);
        }
    }

    /** To the current user at once; to anyone else through their mailbox. */
    private static void handOver(String user, EMMessage copy) {
        if (user.equals(currentUser)) {
            arrive(copy);
        } else {
            List<EMMessage> mail = mailboxes.get(user);
            if (mail == null) {
                mail = new ArrayList<EMMessage>();
                mailboxes.put(user, mail);
            }
            mail.add(copy);
        }
    }

    private static List<String> recipients(EMMessage message) {
        List<String> users = new ArrayList<String>();
        EMGroup group = groups.get(message.to);
        if (group != null) {
            for (String member : group.members) {
                if (!member.equals(message.from)) {
                    users.add(member);
                }
            }
        } else {
            users.add(message.to);
        }
        return users;
    }

    /** A message reaches the current user: a command as the CMD broadcast; any other into its
     * conversation, then the new-message broadcast. */
    private static void arrive(EMMessage message) {
        if (message.type == bd.CMD) {
            Intent intent = new Intent(l.c().j());
            intent.putExtra("msgid", message.msgId);
            intent.putExtra("message", message);
            hold(intent);
            return;
        }
        String id = message.chatType == ba.GroupChat ? message.to : message.from;
        if (message.body instanceof FileMessageBody) {
            FileMessageBody body = (FileMessageBody) message.body;
            File dir = message.type == bd.IMAGE ? p.a().b() : p.a().c();
            body.localUrl = new File(dir, body.fileName).getAbsolutePath();
            if (message.type != bd.VIDEO) {
                download(message);
            }
        }
        conversationOf(currentUser, id).received(message);
        Intent intent = new Intent(l.c().i());
        intent.putExtra("msgid", message.msgId);
        intent.putExtra("from", message.from);
        hold(intent);
        notifyInBackground(message);
    }

    /** Broadcasts now, or once the app says it is ready. */
    private static void hold(Intent intent) {
        if (appInited) {
            broadcast(intent);
        } else {
            heldBroadcasts.add(intent);
        }
    }

    /** Posts a notification through the options' providers while the app is not in front. */
    private static void notifyInBackground(EMMessage message) {
        if (context == null || com.easemob.util.f.a(context)) {
            return;
        }
        notifiedUsers.add(message.from);
        notifiedCount++;
        di texts = options.notifyListener;
        String ticker = texts == null ? null : texts.a(message);
        if (ticker == null) {
            ticker = message.from;
        }
        // The text sums up the messages so far: the provider's line, else the SDK's own.
        String latest = texts == null || notifiedCount < 2 ? null : texts.a(message, notifiedUsers.size(), notifiedCount);
        if (latest == null) {
            latest = notifiedCount < 2 ? ticker : notifiedUsers.size() + "个联系人发来" + notifiedCount + "条消息";
        }
        String title = texts == null ? null : texts.b(message);
        int icon = texts == null ? 0 : texts.c(message);
        Intent intent = options.clickListener == null ? null : options.clickListener.a(message);
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon)
                .setContentTitle(title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(latest).setTicker(ticker).setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        int defaults = (options.c() ? Notification.DEFAULT_SOUND : 0) | (options.d() ? Notification.DEFAULT_VIBRATE : 0);
        builder.setDefaults(defaults);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(341, builder.build());
    }

    private static void broadcastAck(String action, String peer, String msgId) {
        Intent intent = new Intent(action);
        intent.putExtra("msgid", msgId);
        intent.putExtra("from", peer);
        broadcast(intent);
    }

    private static void broadcast(Intent intent) {
        Context ctx = context;
        if (ctx != null) {
            post(() -> {
                outgoing.add(intent);
                if (outgoing.size() == 1) {
                    sendNext(ctx);
                }
            });
        }
    }

    /**
     * On the main looper: one ordered broadcast a turn, the next once this one's first receiver has
     * run, as the system's queue sends them one after another.
     */
    private static void sendNext(Context ctx) {
        ctx.sendOrderedBroadcast(outgoing.peek(), null);
        post(() -> {
            outgoing.poll();
            if (!outgoing.isEmpty()) {
                sendNext(ctx);
            }
        });
    }

    private static void post(Runnable runnable) {
        synchronized (ChatHub.class) {
            if (main == null) {
                main = new Handler(Looper.getMainLooper());
            }
        }
        main.post(runnable);
    }

    private static Map<String, am> conversationsOf(String user) {
        String key = user == null ? "" : user;
        Map<String, am> map = conversations.get(key);
        if (map == null) {
            map = new LinkedHashMap<String, am>();
            conversations.put(key, map);
        }
        return map;
    }

    private static am conversationOf(String user, String id) {
        Map<String, am> map = conversationsOf(user);
        am conversation = map.get(id);
        if (conversation == null) {
            conversation = new am(id);
            map.put(id, conversation);
        }
        return conversation;
    }

    /** user's own sent copy of msgId, in any of their conversations. */
    private static EMMessage sentCopy(String user, String msgId) {
        if (user == null) {
            return null;
        }
        for (am conversation : conversationsOf(user).values()) {
            EMMessage message = conversation.a(msgId);
            if (message != null && message.b == bb.SEND) {
                return message;
            }
        }
        return null;
    }

    private static Set<String> blacklistOf(String user) {
        Set<String> set = blacklists.get(user);
        if (set == null) {
            set = new HashSet<String>();
            blacklists.put(user, set);
        }
        return set;
    }

    private static String thumbnailPath(FileMessageBody body) {
        return body.remoteUrl == null ? null : new File(p.a().b(), "th" + body.fileName).getAbsolutePath();
    }

    /** Keeps a copy of the body's file on the server and gives it a remote URL and a secret. */
    private static boolean store(FileMessageBody body) {
        File source = new File(body.localUrl);
        if (!source.isFile()) {
            return false;
        }
        String name = UUID.randomUUID() + "-" + source.getName();
        File stored = new File(new File(System.getProperty("java.io.tmpdir"), "chathub-files"), name);
        if (!copy(source, stored, null)) {
            return false;
        }
        body.fileName = name;
        body.remoteUrl = "chathub://files/" + name;
        body.secret = UUID.randomUUID().toString();
        files.put(body.remoteUrl, stored);
        if (body instanceof VideoMessageBody) {
            ((VideoMessageBody) body).thumbnailUrl = storeFrame(source, new File(stored.getPath() + ".png"));
        }
        return true;
    }

    /**
     * Keeps the video's first frame as a PNG, as the sending SDK makes a video's thumbnail; its
     * remote URL, or null when the video gives no frame.
     */
    private static String storeFrame(File video, File thumbnail) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(video.getAbsolutePath());
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(thumbnail)) {
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        String url = "chathub://files/" + thumbnail.getName();
        files.put(url, thumbnail);
        return url;
    }

    private static boolean copyStored(String remoteUrl, String localPath, com.easemob.d.b_2 progress) {
        File stored;
        synchronized (ChatHub.class) {
            stored = remoteUrl == null ? null : files.get(remoteUrl);
        }
        return stored != null && copy(stored, new File(localPath), progress);
    }

    private static boolean copy(File from, File to, com.easemob.d.b_2 progress) {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long total = Math.max(1, from.length());
        long done = 0;
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (progress != null) {
                    progress.a((int) (done * 100 / total));
                }
            }
            return true;
        } catch (IOException e) {
            to.delete();
            return false;
        }
    }
}
