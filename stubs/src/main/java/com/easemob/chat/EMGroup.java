// Stand-in for the Easemob chat SDK's group (com.easemob.chat.EMGroup): id, name and members.
package com.easemob.chat;

import java.util.LinkedHashSet;
import java.util.Set;

public class EMGroup extends EMContact {
    final Set<String> members = new LinkedHashSet<String>();
    String owner;

    public EMGroup(String groupId) {
        b = groupId;
    }

    public String getGroupId() {
        return b;
    }

    public void setGroupId(String groupId) {
        b = groupId;
    }

    public String getGroupName() {
        return c;
    }

    public void setGroupName(String name) {
        c = name;
    }
}
