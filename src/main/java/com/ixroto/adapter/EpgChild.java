package com.ixroto.adapter;

/**
 * One programme of the guide, as get_short_epg sends it: start and end hold the six characters
 * after the date of its times (" HH:MM"), the timestamps the raw values.
 */
public class EpgChild {
    private String id;
    private String epgId;
    private String title;
    private String description;
    private String lang;
    private String start;
    private String end;
    private String startTimestamp;
    private String stopTimestamp;

    public void setId(String id) {
        this.id = id;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setStopTimestamp(String stopTimestamp) {
        this.stopTimestamp = stopTimestamp;
    }
}
