// Stand-in for the Easemob chat SDK's media session owner (com.easemob.chat.MediaSessionOwner), which
// MediaCallbackAdapter keeps; the app calls none of its members.
package com.easemob.chat;

class MediaSessionOwner {
}
