/*
 * Outbound message that reports the actual state of bundles on the device. The constructor sets
 * every field in one call and fixes the topic to the content topic and the type to the actual
 * content manifest type. The inherited toJson writes only the @Expose fields, with lower-case
 * underscore names, so messageId becomes message_id and totalChunk becomes total_chunk. The topic
 * field has no @Expose, so it stays out of the payload and only feeds getTopic when the message is
 * sent.
 */
package com.amazon.kor.demo.message.content;

import com.amazon.kor.demo.message.Device2ServerAbstractMessage;
import com.amazon.kor.demo.message.MessageConstants;
import com.google.gson.annotations.Expose;

import java.util.Collection;

/**
 * It contains the manifest for the actual state (deployed or not) of each bundle that has
 * reached a device.
 *
 */
public class ActualContentManifest extends Device2ServerAbstractMessage {
    @Expose
    private final String type;
    @Expose
    private String locale;
    @Expose
    private Long messageId;
    @Expose
    private Integer chunkId;
    @Expose
    private Integer totalChunk;
    @Expose
    private Collection<Device2ServerBundle> bundles;
    private final String topic;


    public ActualContentManifest(String locale, Long messageId, Integer chunkId, Integer totalChunk,
              Collection<Device2ServerBundle> bundles){
        this.topic = MessageConstants.CONTENT_TOPIC;
        this.type = MessageConstants.ACTUAL_CONTENT_MESSAGE_TYPE;
        this.locale = locale;
        this.messageId = messageId;
        this.chunkId = chunkId;
        this.totalChunk = totalChunk;
        this.bundles = bundles;
    }

    public Collection<Device2ServerBundle> getBundles() {
        return bundles;
    }

    public Integer getChunkId() {
        return chunkId;
    }

    public String getLocale() {
        return locale;
    }

    public Long getMessageId() {
        return messageId;
    }

    @Override
    public String getTopic() {
        return topic;
    }

    public Integer getTotalChunk() {
        return totalChunk;
    }

    /**
     * Overrides the base getType, which returns null, so callers get the actual content manifest
     * type set in the constructor.
     */
    public String getType() {
        return type;
    }
}
