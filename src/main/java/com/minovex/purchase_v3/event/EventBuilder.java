/*
 * Gathers one purchase attempt into a single JSONObject, starting with clue_id at construction.
 * Each setter writes one key and returns the builder, so calls can be chained. buildEvent stamps
 * the current time on both the entity and the JSON, then serializes the JSON into the entity.
 */
package com.minovex.purchase_v3.event;

import com.minovex.purchase_v3.db.EventEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects one purchase attempt (its clue id, sku, price, outcome and order) and turns it into the
 * stored event whose JSON EventManager uploads.
 */
public class EventBuilder {
    private final JSONObject content = new JSONObject();
    private final String clueId;

    public EventBuilder(String clueId) {
        this.clueId = clueId;
        put("clue_id", clueId);
    }

    /**
     * A JSONException is only printed and the builder carries on. Android's JSONObject removes the
     * key when the value is null, and a repeated key overwrites the earlier value.
     */
    private EventBuilder put(String key, Object value) {
        try {
            content.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public EventBuilder setProductionId(String productionId) {
        return put("production_id", productionId);
    }

    public EventBuilder setUserId(String userId) {
        return put("user_id", userId);
    }

    public EventBuilder setResourceCount(long resourceCount) {
        return put("resource_count", resourceCount);
    }

    public EventBuilder setSku(String sku) {
        return put("sku", sku);
    }

    public EventBuilder setSuccess(boolean success) {
        return put("success", success);
    }

    public EventBuilder setFailureReason(String failureReason) {
        return put("failure_reason", failureReason);
    }

    public EventBuilder setCurrencyCode(String currencyCode) {
        return put("currency_code", currencyCode);
    }

    public EventBuilder setPaymentAmount(String paymentAmount) {
        return put("payment_amount", paymentAmount);
    }

    public EventBuilder setOldToken(String oldToken) {
        return put("old_token", oldToken);
    }

    public EventBuilder setOldSku(String oldSku) {
        return put("old_sku", oldSku);
    }

    public EventBuilder setOldOrderId(String oldOrderId) {
        return put("old_order_id", oldOrderId);
    }

    public EventBuilder setSwitchSubs(boolean switchSubs) {
        return put("switch_subs", switchSubs);
    }

    public EventBuilder setPurchaseTime(long purchaseTime) {
        return put("purchase_time", purchaseTime);
    }

    public EventBuilder setOrderId(String orderId) {
        return put("order_id", orderId);
    }

    public EventBuilder setToken(String token) {
        return put("token", token);
    }

    /**
     * The event is keyed by its clue id, so the events of one attempt replace each other.
     */
    public EventEntity buildEvent() {
        EventEntity event = new EventEntity();
        event.setEventId(clueId);
        event.setEventTime(System.currentTimeMillis());
        // The builder keeps its content, so a second buildEvent overwrites event_time with the new
        // time, and setters called after a build show up only in later builds.
        put("event_time", event.getEventTime());
        event.setContentJson(content.toString());
        return event;
    }
}
