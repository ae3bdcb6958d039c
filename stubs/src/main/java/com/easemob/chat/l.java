// Stand-in for the Easemob chat SDK's chat manager (EMChatManager), under the obfuscated name the app
// calls. Works on the in-process hub, ChatHub. EMChatManager.getInstance() is the same object.
package com.easemob.chat;

import com.easemob.a_2;
import com.easemob.b_2;
import com.easemob.e.e_2;

public class l {
    String nick;

    l() {
    }

    public static l c() {
        return EMChatManager.getInstance();
    }

    /** Signs in; the callback runs on the main looper. */
    public void a(String user, String password, a_2 callback) {
        ChatHub.login(user, password, callback);
    }

    /** Creates an account on the server; the device must have a network. */
    public void a(String user, String password) throws e_2 {
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) ChatHub.context()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        if (network.getActiveNetworkInfo() == null) {
            throw new e_2("network unavailable");
        }
        ChatHub.register(user, password);
    }

    /** Sends a message; its status goes to SUCCESS or FAIL and the callback runs on the main looper. */
    public void a(EMMessage message, a_2 callback) {
        ChatHub.send(message, callback);
    }

    /** Signs out; the callback runs on the main looper. */
    public void a(a_2 callback) {
        ChatHub.logout(callback);
    }

    public String getCurrentUser() {
        return ChatHub.currentUser();
    }

    /** Loads all conversations (each shows its latest page). */
    public void r() {
        ChatHub.loadConversations();
    }

    /** Drops the client's cached state after logout; the hub holds none outside its conversations. */
    public void w() {
    }

    /** An activity of the app is in front again: the notification count starts over. */
    public void s() {
        ChatHub.resetNotifications();
    }

    public ah u() {
        return ChatHub.options;
    }

    public void a(ah options) {
        ChatHub.options = options;
    }

    public void a(b_2 listener) {
        ChatHub.addConnectionListener(listener);
    }

    /** Action of the new-message broadcast. */
    public String i() {
        return "easemob.newmsg." + packageName();
    }

    /** Action of the CMD message broadcast. */
    public String j() {
        return "easemob.cmdmsg." + packageName();
    }

    /** Action of the read ack broadcast. */
    public String k() {
        return "easemob.ackmsg." + packageName();
    }

    /** Action of the delivery ack broadcast. */
    public String l() {
        return "easemob.deliverymsg." + packageName();
    }

    /** The conversation with this user or group, made when missing. */
    public am b(String id) {
        return ChatHub.conversation(id);
    }

    /** The current user's message with this id, or null. */
    public EMMessage a(String msgId) {
        return ChatHub.message(msgId);
    }

    /** Clears the conversation's messages. */
    public void d(String id) {
        ChatHub.clearConversation(id);
    }

    /** Downloads a received message's attachment, on the calling thread. */
    public void d(EMMessage message) {
        ChatHub.download(message);
    }

    /** Marks a voice message listened to. */
    public void b(EMMessage message) {
        message.listened = true;
    }

    /** Tells from that the current user read msgId. */
    public void e(String from, String msgId) throws e_2 {
        ChatHub.sendReadAck(from, msgId);
    }

    /** Sets the current user's nick shown in push notifications. */
    public boolean e(String nick) {
        // Only stores the nick and always returns true, while the SDK's updateCurrentUserNick
        // sends it to the chat server and returns whether that worked.
        this.nick = nick;
        return true;
    }

    private static String packageName() {
        android.content.Context context = ChatHub.context();
        return context == null ? "" : context.getPackageName();
    }
}
