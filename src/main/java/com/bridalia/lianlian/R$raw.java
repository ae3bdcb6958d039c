package com.bridalia.lianlian;

/**
 * Raw IDs use the type byte 0x05: 2131034112 = 0x7F050000, with entries 0 to 2.
 */
public final class R$raw {
    public static final int lianlian = 2131034112;
    public static final int umeng_push_notification_default_sound = 2131034113;
    public static final int xinwenlianbo = 2131034114;
}
