// Stand-in for the Easemob chat SDK's media session callback; the app calls none of its members.
package com.easemob.media;

public interface MediaCallback {
}
