/*
 * Serializable model of a chat conversation filled from server JSON. The first two constructors
 * parse a string whose conversation object sits under "converstaion"; the first also reads
 * "online" from the outer object and takes the other user from "from_user", while the second uses
 * "to_user". The third takes the conversation object itself and reads "to_user". Each constructor
 * stops at the first missing required key, leaving that field and every later one null, and only
 * prints the exception, so callers always get an object back.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Conversation implements Serializable {
    private String id;
    private String fromId;
    private String toId;
    private String endTime;
    private String createdAt;
    private String updatedAt;
    private String isActive;
    private String hours;
    /**
     * Built by PullUser from the from_user or to_user object, depending on the constructor used.
     */
    private PullUser pullUser;

    private String isRate;
    private String groupId;
    private String name;

    /**
     * Set only by the first constructor; toString leaves out both this and name.
     */
    private String online;

    public Conversation(){}

    /**
     * getString throws JSONException on a missing key, while optString yields an empty string, so
     * name and is_active are optional and every other key is required.
     */
    public Conversation(String str){
        try {
            // Input that is not a JSON object throws here, so every field stays null.
            JSONObject jsonObject = new JSONObject(str);
            JSONObject conversation = jsonObject.getJSONObject("converstaion");

            this.setOnline(jsonObject.getString("online"));
            this.setId(conversation.getString("id"));
            this.setFromId(conversation.getString("from_id"));
            this.setEndTime(conversation.getString("end_time"));
            this.setToId(conversation.getString("to_id"));
            // For example, if "hours" is absent this call throws: online, id, fromId, endTime and
            // toId are already set, hours and all later fields including pullUser stay null, and
            // the exception is only printed.
            this.setHours(conversation.getString("hours"));
            this.setCreatedAt(conversation.getString("created_at"));
            this.setUpdatedAt(conversation.getString("updated_at"));
            this.setName(conversation.optString("name"));
            this.setIsActive(conversation.optString("is_active"));
            this.setIsRate(conversation.getString("is_rate"));
            this.setGroupId(conversation.getString("groupid"));

            // A missing "from_user" leaves pullUser null even when every other key was read.
            JSONObject from = conversation.getJSONObject("from_user");
            this.setPullUser(new PullUser(from));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Here name is read before created_at, so a missing created_at still leaves name set, unlike
     * in the first constructor.
     */
    public Conversation(String  str,String s) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject conversation = jsonObject.getJSONObject("converstaion");

            this.setId(conversation.getString("id"));
            this.setFromId(conversation.getString("from_id"));
            this.setEndTime(conversation.getString("end_time"));
            this.setToId(conversation.getString("to_id"));
            this.setHours(conversation.getString("hours"));
            this.setName(conversation.optString("name"));
            this.setCreatedAt(conversation.getString("created_at"));
            this.setUpdatedAt(conversation.getString("updated_at"));
            this.setIsActive(conversation.optString("is_active"));
            this.setIsRate(conversation.getString("is_rate"));
            this.setGroupId(conversation.getString("groupid"));


            JSONObject to = conversation.getJSONObject("to_user");
            this.setPullUser(new PullUser(to));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes an already parsed conversation object, so no outer wrapper is read and online stays
     * null.
     */
    public Conversation(JSONObject jsonObject,String s,String s2){
        try {
            this.setId(jsonObject.getString("id"));
            this.setFromId(jsonObject.getString("from_id"));
            this.setEndTime(jsonObject.getString("end_time"));
            this.setToId(jsonObject.getString("to_id"));
            this.setHours(jsonObject.getString("hours"));
            this.setCreatedAt(jsonObject.getString("created_at"));
            this.setUpdatedAt(jsonObject.getString("updated_at"));
            this.setIsActive(jsonObject.optString("is_active"));
            this.setIsRate(jsonObject.getString("is_rate"));
            this.setName(jsonObject.optString("name"));
            this.setGroupId(jsonObject.getString("groupid"));
            JSONObject to = jsonObject.getJSONObject("to_user");
            this.setPullUser(new PullUser(to));
        }catch (JSONException e){
            e.printStackTrace();
        }

    }


    public String getId(){
        return id;
    }
    public void setPullUser(PullUser pullUser) {
        this.pullUser = pullUser;
    }

    public void setName(String name){
        this.name = name;
    }
    public String getName(){
        return this.name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToId() {
        return toId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getHours() {
        return hours;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public PullUser getPullUser() {
        return pullUser;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setIsRate(String isRate) {
        this.isRate = isRate;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setOnline(String online){
        this.online = online;
    }

    /**
     * Labels the values with JSON-style key names and omits name and online.
     */
    @Override
    public String toString() {
        return "Conversation{" +
                "id='" + id + '\'' +
                ", from_id='" + fromId + '\'' +
                ", to_id='" + toId + '\'' +
                ", end_time='" + endTime + '\'' +
                ", create_at='" + createdAt + '\'' +
                ", updated_at='" + updatedAt + '\'' +
                ", is_active='" + isActive + '\'' +
                ", hours='" + hours + '\'' +
                ", pullUser=" + pullUser +
                ", is_rate='" + isRate + '\'' +
                ", groupid='" + groupId + '\'' +
                '}';
    }
}
