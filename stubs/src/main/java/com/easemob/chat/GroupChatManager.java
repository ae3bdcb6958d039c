// Stand-in for the Easemob chat SDK's group chat manager (com.easemob.chat.GroupChatManager): keeps
// the known groups, hands the hub's invitations (ChatHub.createGroup) and the XMPP group packets to
// the app's copies of the SDK's group listeners (GroupInvitationListener, GroupApplicationListener,
// GroupPresenceListener) and their events to the registered GroupEventListeners, holding them while
// the client is not ready.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

public class GroupChatManager implements PacketListener {
    static final String TAG = "group";
    private static final GroupChatManager instance = new GroupChatManager();

    final Collection<GroupEventListener> listeners = new CopyOnWriteArrayList<GroupEventListener>();
    final List<PendingGroupEvent> offlineEvents = new CopyOnWriteArrayList<PendingGroupEvent>();
    final Map<String, EMGroup> groups = new ConcurrentHashMap<String, EMGroup>();
    boolean autoAcceptInvitation = true;
    final ConnectionManager connectionManager = new ConnectionManager();
    private final PacketListener applicationListener = new GroupApplicationListener(this);
    private final PacketListener presenceListener = new GroupPresenceListener(this);
    private final GroupInvitationListener invitationListener = new GroupInvitationListener(this);

    GroupChatManager() {
    }

    public static GroupChatManager getInstance() {
        return instance;
    }

    public void addGroupChangeListener(GroupEventListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(GroupEventListener listener) {
        listeners.remove(listener);
    }

    /** Packet dispatch: MUC presences and muc#user messages to their listeners. */
    @Override
    public void processPacket(Packet packet) {
        if (packet instanceof Presence) {
            presenceListener.processPacket(packet);
        } else if (packet instanceof Message) {
            applicationListener.processPacket(packet);
        }
    }

    /** An invitation to room from inviter. */
    public void invitationReceived(String room, String inviter, String reason, String password, Message message) {
        invitationListener.invitationReceived(connectionManager.getConnection(), room, inviter, reason, password, message);
    }

    /** The client is ready: the events held meanwhile go to the listeners. */
    void processOfflineEvents() {
        List<PendingGroupEvent> events = new ArrayList<PendingGroupEvent>(offlineEvents);
        offlineEvents.clear();
        for (PendingGroupEvent event : events) {
            event.fire();
        }
    }

    /** The group of this room JID as the hub keeps it, or as known here, or named by its id. */
    EMGroup retrieveGroup(String jid, String user, boolean fetchMembers, boolean join) throws XMPPException {
        String groupId = GroupUtils.getGroupIdFromJid(jid);
        EMGroup group = ChatHub.group(groupId);
        if (group == null) {
            group = groups.get(groupId);
        }
        if (group == null) {
            group = new EMGroup(groupId);
            group.setGroupName(groupId);
        }
        if (join && user != null) {
            try {
                ChatHub.join(groupId, user);
            } catch (com.easemob.e.e_2 e) {
                throw new XMPPException(e.getMessage());
            }
        }
        return group;
    }

    void saveGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }

    void removeGroup(String groupId) {
        groups.remove(groupId);
    }

    /** Joins the current user to the group. */
    void acceptInvitation(String groupId) throws Exception {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new com.easemob.e.e_2("not logged in");
        }
        ChatHub.join(groupId, user);
    }

    /** The XMPP connection the group packets would come from: none, the hub needs no XMPP. */
    static class ConnectionManager {
        XMPPConnection getConnection() {
            return null;
        }
    }
}
