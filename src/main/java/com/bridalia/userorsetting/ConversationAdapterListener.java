/*
 * Holds the OrderConversationsCallback that hands it to the conversation adapter, and adds no
 * methods.
 */
package com.bridalia.userorsetting;

import com.bridalia.adapter.AdapterListener;

class ConversationAdapterListener implements AdapterListener {

    final OrderConversationsCallback parent;

    ConversationAdapterListener(OrderConversationsCallback parent) {
        this.parent = parent;
    }
}
