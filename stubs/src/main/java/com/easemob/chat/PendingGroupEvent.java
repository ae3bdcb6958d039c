// Stand-in for the Easemob chat SDK's held group event (com.easemob.chat.PendingGroupEvent): a group
// event that came while the client was not ready, handed to the listeners later.
package com.easemob.chat;

class PendingGroupEvent {
    final GroupChatManager manager;
    final GroupEventType type;
    final String groupId;
    final String groupName;
    final String from;
    final String reason;

    PendingGroupEvent(GroupChatManager manager, GroupEventType type, String groupId, String groupName,
            String from, String reason) {
        this.manager = manager;
        this.type = type;
        this.groupId = groupId;
        this.groupName = groupName;
        this.from = from;
        this.reason = reason;
    }

    void fire() {
        for (GroupEventListener listener : manager.listeners) {
            switch (type) {
            case Invitate:
                listener.onInvitationReceived(groupId, groupName, from, reason);
                break;
            case Apply:
                listener.onApplicationReceived(groupId, groupName, from, reason);
                break;
            case ApplicationAccept:
                listener.onApplicationAccept(groupId, groupName, from);
                break;
            case ApplicationDeclind:
                listener.onApplicationDeclined(groupId, groupName, from, reason);
                break;
            }
        }
    }
}
