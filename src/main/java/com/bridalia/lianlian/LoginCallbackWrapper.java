/*
 * Wraps the caller's logout callback for ChatHelper. On success it clears the cached contact map,
 * runs the helper's own logout and closes the database before passing success on. The two-argument
 * calls are forwarded unchanged, and a null callback is skipped.
 */
package com.bridalia.lianlian;

import com.easemob.a_2;

class LoginCallbackWrapper implements a_2 {
    private ChatHelper owner;
    private a_2 callback;

    LoginCallbackWrapper(final ChatHelper owner, final a_2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void a() {
        owner.setInfoMap(null);
        owner.logout();
        owner.getSdkConfig().refreshData();
        if (this.callback != null) {
            this.callback.a();
        }
    }

    /**
     * Errors go on to the caller's callback.
     */
    public void a(int code, String message) {
        if (this.callback != null) {
            this.callback.a(code, message);
        }
    }

    public void b(int code, String message) {
        if (this.callback != null) {
            this.callback.b(code, message);
        }
    }
}
