/*
 * A single Robolectric test builds a Smack unavailable Presence that carries a muc#user extension
 * with a destroy element. It feeds that presence to a GroupChatManager that already holds a saved
 * group g1. The test then checks that the listener's onGroupDestroy fired once and that g1 is no
 * longer in manager.groups.
 */
package com.easemob.chat;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Group packets reach the SDK's group listeners through GroupChatManager and come out as events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GroupChatManagerTest {
    @Test
    public void destroyedRoomPresenceRemovesTheGroupAndTellsTheListeners() {
        // Collects one "groupId groupName" entry per onGroupDestroy call; every other callback is
        // empty, so only a destroy event changes the list.
        final List<String> events = new ArrayList<String>();
        GroupChatManager manager = new GroupChatManager();
        manager.addGroupChangeListener(new GroupEventListener() {
            public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            }

            public void onApplicationReceived(String groupId, String groupName, String applicant, String reason) {
            }

            public void onApplicationAccept(String groupId, String groupName, String accepter) {
            }

            public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
            }

            public void onUserRemoved(String groupId, String groupName) {
            }

            public void onGroupDestroy(String groupId, String groupName) {
                events.add(groupId + " " + groupName);
            }
        });
        // The group is saved first, so there is a name ("room") to report and an entry to remove.
        EMGroup group = new EMGroup("g1");
        group.setGroupName("room");
        manager.saveGroup(group);
        Presence presence = new Presence(Presence.Type.unavailable);
        // The expected event "g1 room" means the id must be read as g1 from the "app#key_g1" part
        // of this room address.
        presence.setFrom("app#key_g1@conference.example/lianlian9");
        DefaultPacketExtension muc = new DefaultPacketExtension("x", "http://jabber.org/protocol/muc#user");
        // An empty destroy child inside the muc#user extension is what makes this presence a room
        // destruction rather than a plain leave.
        muc.setValue("destroy", "");
        presence.addExtension(muc);

        manager.processPacket(presence);

        assertEquals("[g1 room]", events.toString());
        // The groups map is read directly from the same package; null means the entry was removed.
        assertEquals(null, manager.groups.get("g1"));
    }
}
