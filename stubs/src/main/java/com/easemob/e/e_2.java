// Stand-in for the Easemob chat SDK's checked exception (EaseMobException), obfuscated name.
package com.easemob.e;

public class e_2 extends Exception {
    public e_2(String message) {
        super(message);
    }
}
