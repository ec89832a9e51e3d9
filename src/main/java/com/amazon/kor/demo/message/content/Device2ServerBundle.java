/*
 * One bundle entry in the outbound actual content manifest, holding its id, state name and numeric
 * reason. All three fields carry @Expose, so toJson writes each of them.
 */
package com.amazon.kor.demo.message.content;

import com.google.gson.annotations.Expose;

/**
 * Mirrors the JSON translation for bundles that have reached devices
 *
 */
public class Device2ServerBundle {

    @Expose
    private String id;

    @Expose
    private String state;

    @Expose
    private int reason;

    public Device2ServerBundle(String id, String state, int reason) {
        this.id = id;
        this.state = state;
        this.reason = reason;
    }

    public String getId() {
        return id;
    }

    public int getReason() {
        return reason;
    }

    public String getState() {
        return state;
    }
}
