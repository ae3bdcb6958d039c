// Stand-in for the Easemob chat SDK's conversation (EMConversation), obfuscated name. Holds all of a
// conversation's messages, the window of them loaded for display (the latest 20 at first, older
// pages of 20 on demand) and the unread count.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class am {
    static final int PAGE = 20;
    final String id;
    final List<EMMessage> all = new ArrayList<EMMessage>();
    /** Index in all of the first loaded message. */
    int loadedFrom;
    int unread;

    am(String id) {
        this.id = id;
    }

    /** Unread count. */
    public synchronized int a() {
        return unread;
    }

    /** Marks all read. */
    public synchronized void b() {
        unread = 0;
    }

    /** Number of loaded messages. */
    public synchronized int c() {
        return all.size() - loadedFrom;
    }

    /** The message with this id, or null. */
    public synchronized EMMessage a(String msgId) {
        int index = indexOf(msgId);
        return index < 0 ? null : all.get(index);
    }

    /** Appends a message. */
    public synchronized void a(EMMessage message) {
        all.add(message);
    }

    /** Removes the message with this id. */
    public synchronized void b(String msgId) {
        int index = indexOf(msgId);
        if (index >= 0) {
            all.remove(index);
            if (index < loadedFrom) {
                loadedFrom--;
            }
        }
    }

    /** The loaded message at this position. */
    public synchronized EMMessage b(int position) {
        return all.get(loadedFrom + position);
    }

    /** Loads up to count messages older than startMsgId in a single chat; returns them. */
    public List<EMMessage> a(String startMsgId, int count) {
        return loadOlder(startMsgId, count);
    }

    /** Loads up to count messages older than startMsgId in a group chat; returns them. */
    public List<EMMessage> b(String startMsgId, int count) {
        return loadOlder(startMsgId, count);
    }

    private synchronized List<EMMessage> loadOlder(String startMsgId, int count) {
        int end = indexOf(startMsgId);
        if (end < 0) {
            end = loadedFrom;
        }
        int start = Math.max(0, end - count);
        loadedFrom = Math.min(loadedFrom, start);
        return new ArrayList<EMMessage>(all.subList(start, end));
    }

    /** Received: appended, counted unread. */
    synchronized void received(EMMessage message) {
        all.add(message);
        unread++;
    }

    /** Drops all messages. */
    synchronized void clear() {
        all.clear();
        loadedFrom = 0;
        unread = 0;
    }

    /** Shows only the latest page, as on a fresh load. */
    synchronized void resetWindow() {
        loadedFrom = Math.max(0, all.size() - PAGE);
    }

    private int indexOf(String msgId) {
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).msgId.equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
