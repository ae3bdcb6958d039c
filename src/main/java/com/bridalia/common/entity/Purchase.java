/*
 * Holds one purchase record: ids, count and total as strings, a status and a paid flag, plus the
 * related Product and PullUser objects. The class has no parsing code of its own; callers fill it
 * through the setters and read back the few values that have getters. toString prints each field
 * under a JSON-style key name and embeds the nested product and user through their own toString
 * output.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

public class Purchase implements Serializable {

    private String productId;
    private String customerId;
    /**
     * count and total are kept as text, and this class does no arithmetic on them.
     */
    private String count;
    private String total;
    private String conversationId;
    private String updatedAt;
    private String createdAt;
    private String id;
    private String status;
    private String isPayed;
    /**
     * Java serialization of a Purchase also writes product and pullUser, so whatever is set here
     * must be serializable; PullUser implements Serializable.
     */
    private Product product;
    private String serialNumber;
    private PullUser pullUser;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setPullUser(PullUser pullUser) {
        this.pullUser = pullUser;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTotal() {
        return total;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getId() {
        return id;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIsPayed(String isPayed) {
        this.isPayed = isPayed;
    }

    /**
     * A null product or pullUser prints as "null"; otherwise their own toString text appears
     * inline.
     */
    @Override
    public String toString() {
        return "Purchases{" +
                "product_id='" + productId + '\'' +
                ", customer_id='" + customerId + '\'' +
                ", count='" + count + '\'' +
                ", total='" + total + '\'' +
                ", conversation_id='" + conversationId + '\'' +
                ", updated_at='" + updatedAt + '\'' +
                ", created_at='" + createdAt + '\'' +
                ", id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", is_payed='" + isPayed + '\'' +
                ", product=" + product +
                ", serial_number='" + serialNumber + '\'' +
                ", pullUser=" + pullUser +
                '}';
    }
}
