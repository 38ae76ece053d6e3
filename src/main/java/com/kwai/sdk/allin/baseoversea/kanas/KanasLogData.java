/*
 * Holds the fields of one log record as plain mutable properties: each setter stores its value and
 * the matching getter returns it unchanged, with no checks of its own. Nothing here ties fields to
 * a log type. A field that is never set keeps its Java default, which is null for the object
 * fields and 0 or false for the primitives.
 */
package com.kwai.sdk.allin.baseoversea.kanas;

import android.os.Bundle;

/**
 * One record for {@link KanasManager#reportData}; its log type says which fields are read.
 */
public class KanasLogData {
    private KanasLogType kanasLogType;
    private String action;
    /**
     * The Bundle reference itself is stored, so changes the caller makes to it after setParams are
     * seen through getParams.
     */
    private Bundle params;
    private String details;
    private boolean realTime;
    private int type;
    private int status;
    private int operationType;
    private String sessionId;
    /**
     * Unlike the int fields, this one is boxed, so an unset time reads back as null, and a caller
     * that unboxes getCreateTime into a long before a time is set gets a NullPointerException.
     */
    private Long createTime;
    private String name;
    private int actionType;
    private int mode;
    private int source;

    public KanasLogType getKanasLogType() {
        return kanasLogType;
    }

    public void setKanasLogType(KanasLogType kanasLogType) {
        this.kanasLogType = kanasLogType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Bundle getParams() {
        return params;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public boolean isRealTime() {
        return realTime;
    }

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Accepts null, which clears a time that was set earlier.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
