package com.bridalia.lianlian;

/**
 * Menu IDs use the type byte 0x0C: 2131492864 = 0x7F0C0000, with entries 0 to 3.
 */
public final class R$menu {
    public static final int context_contact_list = 2131492864;
    public static final int delete_contact = 2131492865;
    public static final int delete_message = 2131492866;
    public static final int remove_from_blacklist = 2131492867;
}
