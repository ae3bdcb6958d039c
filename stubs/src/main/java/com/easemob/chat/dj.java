// Stand-in for the Easemob chat SDK's notification click listener (OnNotificationClickListener), obfuscated name.
package com.easemob.chat;

import android.content.Intent;

/** The intent a click on the notification for this message starts. */
public interface dj {
    Intent a(EMMessage message);
}
