/*
 * Holds one movie's panel fields, every one a string and each filled by its own setter, so a
 * half-filled object is possible until the parser has set them all. Only the name, stream id, icon
 * and container extension can be read back.
 */
package com.ixroto.adapter;

/**
 * One movie of the panel, as the movie grids parse it.
 */
public class MovieModel {
    private String num;
    private String name;
    private String streamType;
    private String streamId;
    private String streamIcon;
    private String added;
    private String categoryId;
    private String seriesNo;
    private String containerExtension;
    private String customSid;
    private String directSource;

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    /**
     * Returned as stored: a string, not a number, so an empty or non-numeric id comes back
     * unchanged.
     */
    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    /**
     * Stays null until setStreamIcon runs; nothing here supplies a default.
     */
    public String getStreamIcon() {
        return streamIcon;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSeriesNo(String seriesNo) {
        this.seriesNo = seriesNo;
    }

    /**
     * Kept apart from the stream id and returned as stored, with no default, so it is null until
     * set.
     */
    public String getContainerExtension() {
        return containerExtension;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }
}
