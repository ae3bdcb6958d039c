// Stand-in for the Easemob chat SDK's callback (EMCallBack), under the obfuscated name the app calls.
package com.easemob;

/** A call's outcome: a() success, a(code, message) error, b(progress, status) progress. */
public interface a_2 {
    void a();

    void a(int code, String message);

    void b(int progress, String status);
}
