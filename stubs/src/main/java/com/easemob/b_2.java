// Stand-in for the Easemob chat SDK's connection listener (EMConnectionListener), obfuscated name.
package com.easemob;

/** a() connected; a(code) disconnected: -1014 logged in elsewhere, -1023 account removed. */
public interface b_2 {
    void a();

    void a(int error);
}
