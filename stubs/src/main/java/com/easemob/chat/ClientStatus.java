// Stand-in for the Easemob chat SDK's client state (com.easemob.chat.ClientStatus): ready once the
// app has said it is set up (h.a().b()) and a user is signed in.
package com.easemob.chat;

class ClientStatus {
    private static final ClientStatus instance = new ClientStatus();
    volatile boolean ready;

    static ClientStatus getInstance() {
        return instance;
    }
}
