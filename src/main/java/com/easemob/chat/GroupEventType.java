/*
 * Kinds of group events stored as PendingGroupEvent while the client is not ready.
 */
package com.easemob.chat;

enum GroupEventType {
	Invitate, Apply, ApplicationAccept, ApplicationDeclind;
}
