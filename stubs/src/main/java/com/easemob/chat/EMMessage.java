// Stand-in for the Easemob chat SDK's message (com.easemob.chat.EMMessage), with the obfuscated
// member names the app calls. Parcelable: CMD messages travel in a broadcast's extras.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage implements Parcelable {
    bd type;
    MessageBody body;
    String from;
    String to;
    String msgId;
    ba chatType = ba.Chat;
    long msgTime;
    boolean listened;
    final Map<String, Object> attributes = new HashMap<String, Object>();
    /** Direction. */
    public bb b;
    /** Status. */
    public bc c;
    /** Read ack: sent (received message) or got (sent message). */
    public boolean h;
    /** Delivered. */
    public boolean i;
    /** Upload or download progress, 0..100. */
    public int l;

    EMMessage(bd type) {
        this.type = type;
    }

    /** A new message to send, status CREATE. */
    public static EMMessage a(bd type) {
        EMMessage message = new EMMessage(type);
        message.b = bb.SEND;
        message.c = bc.CREATE;
        message.msgId = UUID.randomUUID().toString();
        message.msgTime = System.currentTimeMillis();
        message.from = ChatHub.currentUser();
        return message;
    }

    public bd a() {
        return type;
    }

    public MessageBody b() {
        return body;
    }

    /** Sender. */
    public String d() {
        return from;
    }

    /** Receiver: a user name, or the group id in group chats. */
    public String e() {
        return to;
    }

    public String f() {
        return msgId;
    }

    public ba g() {
        return chatType;
    }

    /** A voice message has been listened to. */
    public boolean h() {
        return listened;
    }

    public void a(ba chatType) {
        this.chatType = chatType;
    }

    public void a(MessageBody body) {
        this.body = body;
    }

    public void c(String to) {
        this.to = to;
    }

    public void a(String key, String value) {
        attributes.put(key, value);
    }

    public boolean b(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String b(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /** Time sent, in milliseconds. */
    public long i() {
        return msgTime;
    }

    /** The copy a receiver gets: same id, direction RECEIVE. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type);
        copy.from = from;
        copy.to = to;
        copy.msgId = msgId;
        copy.chatType = chatType;
        copy.msgTime = msgTime;
        copy.attributes.putAll(attributes);
        copy.b = bb.RECEIVE;
        copy.c = bc.SUCCESS;
        copy.body = copyBody(type, body);
        return copy;
    }

    static MessageBody copyBody(bd type, MessageBody body) {
        if (body instanceof TextMessageBody) {
            return new TextMessageBody(((TextMessageBody) body).text);
        }
        if (body instanceof CmdMessageBody) {
            return new CmdMessageBody(((CmdMessageBody) body).a);
        }
        if (!(body instanceof FileMessageBody)) {
            return null;
        }
        FileMessageBody from = (FileMessageBody) body;
        FileMessageBody to = type == bd.IMAGE ? new ImageMessageBody()
                : type == bd.VOICE ? new VoiceMessageBody() : new VideoMessageBody();
        to.remoteUrl = from.remoteUrl;
        to.secret = from.secret;
        to.fileName = from.fileName;
        to.length = from.length;
        if (to instanceof VideoMessageBody) {
            ((VideoMessageBody) to).thumbnailUrl = ((VideoMessageBody) from).thumbnailUrl;
        }
        return to;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type.name());
        out.writeString(from);
        out.writeString(to);
        out.writeString(msgId);
        out.writeString(chatType.name());
        out.writeLong(msgTime);
        out.writeString(b.name());
        out.writeString(c.name());
        out.writeInt((h ? 1 : 0) | (i ? 2 : 0) | (listened ? 4 : 0));
        out.writeInt(l);
        out.writeMap(attributes);
        if (body instanceof FileMessageBody) {
            FileMessageBody file = (FileMessageBody) body;
            out.writeString(file.localUrl);
            out.writeString(file.remoteUrl);
            out.writeString(file.secret);
            out.writeString(file.fileName);
            out.writeInt(file.length);
        } else {
            out.writeString(body instanceof TextMessageBody ? ((TextMessageBody) body).text
                    : body instanceof CmdMessageBody ? ((CmdMessageBody) body).a : null);
        }
    }

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage m = new EMMessage(bd.valueOf(in.readString()));
            m.from = in.readString();
            m.to = in.readString();
            m.msgId = in.readString();
            m.chatType = ba.valueOf(in.readString());
            m.msgTime = in.readLong();
            m.b = bb.valueOf(in.readString());
            m.c = bc.valueOf(in.readString());
            int bits = in.readInt();
            m.h = (bits & 1) != 0;
            m.i = (bits & 2) != 0;
            m.listened = (bits & 4) != 0;
            m.l = in.readInt();
            in.readMap(m.attributes, EMMessage.class.getClassLoader());
            if (m.type == bd.IMAGE || m.type == bd.VOICE || m.type == bd.VIDEO) {
                FileMessageBody file = (FileMessageBody) copyBody(m.type, new ImageMessageBody());
                file.localUrl = in.readString();
                file.remoteUrl = in.readString();
                file.secret = in.readString();
                file.fileName = in.readString();
                file.length = in.readInt();
                m.body = file;
            } else {
                String text = in.readString();
                m.body = m.type == bd.CMD ? new CmdMessageBody(text) : new TextMessageBody(text);
            }
            return m;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
