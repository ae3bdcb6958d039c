/*
 * Implements MediaCallback and keeps the owner it was built with; it adds no methods.
 */
package com.easemob.chat;

import com.easemob.media.MediaCallback;

class MediaCallbackAdapter implements MediaCallback{
	final MediaSessionOwner owner;

	MediaCallbackAdapter(MediaSessionOwner owner) {
		this.owner = owner;
	}

}
