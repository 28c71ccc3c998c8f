/*
 * Holds one live channel's number, name, stream type, stream id, icon and category id as strings,
 * each with a getter and setter. The name is also a public field, so it can be read or written
 * without the accessors.
 */
package com.ixroto.adapter;

/**
 * One live channel of the panel. The player's own channel list fills all but categoryId.
 */
public class TvChannelModel {
    private String num;
    /**
     * Public, unlike the other fields; setName and a direct write change the same value.
     */
    public String name;
    private String streamType;
    private String streamId;
    private String streamIcon;
    private String categoryId;

    /**
     * A string, so "02" and "2" are different values here; callers comparing numbers must parse
     * them.
     */
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
