// Stand-in for the Easemob chat SDK's file transfer listener (CloudOperationCallback), obfuscated name.
package com.easemob.d;

/** a(progress) 0..100, a(result) done with the local path, b(error) failed. */
public interface b_2 {
    void a(int progress);

    void a(String result);

    void b(String error);
}
