/*
 * Holds one rating. It keeps the star value and note as strings, the ids that tie it to a user, a
 * service and a conversation, and the rating user's profile as a PullUser. Every field is set
 * through setters, but only star, note, id and pullUser can be read back. toString prints every
 * field and nests the PullUser's own output.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

public class Rate implements Serializable{

    private String id;
    private String userId;
    private String serviceId;
    private String note;
    private String createdId;
    private String updatedId;
    private String conversationId;
    private PullUser pullUser;
    /**
     * Stored as whatever string was set, with no range or format check.
     */
    private String star;

    public String getStar() {
        return star;
    }

    public void setPullUser(PullUser pullUser) {
        this.pullUser = pullUser;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public PullUser getPullUser() {
        return pullUser;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCreatedId(String createdId) {
        this.createdId = createdId;
    }

    public void setUpdatedId(String updatedId) {
        this.updatedId = updatedId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getId() {
        return id;
    }

    /**
     * Labels use the JSON key names; a null pullUser prints as "null".
     */
    @Override
    public String toString() {
        return "Rates{" +
                "id='" + id + '\'' +
                ", user_id='" + userId + '\'' +
                ", service_id='" + serviceId + '\'' +
                ", note='" + note + '\'' +
                ", created_id='" + createdId + '\'' +
                ", updated_id='" + updatedId + '\'' +
                ", conversation_id='" + conversationId + '\'' +
                ", pullUser=" + pullUser +
                ", star='" + star + '\'' +
                '}';
    }
}
