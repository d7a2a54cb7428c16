/*
 * Builds a tracking item through chained setters, each of which returns this, then flattens it
 * into a map.
 */
package com.talrera.bean;

import java.util.HashMap;
import java.util.Map;

public class PitViewPointEntity {
    private String eventTitle;
    private int eventId;
    private String eventContent;

    public static PitViewPointEntity createItem() {
        return new PitViewPointEntity();
    }

    public PitViewPointEntity setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
        return this;
    }

    public PitViewPointEntity setEventId(int eventId) {
        this.eventId = eventId;
        return this;
    }

    public PitViewPointEntity setEventContent(String eventContent) {
        this.eventContent = eventContent;
        return this;
    }

    /**
     * Builds a fresh map on each call. For example, setEventTitle("a").setEventId(3) gives
     * {event_title=a, event_id=3, event_content=null}, with the unset content kept as a null
     * value.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("event_title", eventTitle);
        map.put("event_id", eventId);
        map.put("event_content", eventContent);
        return map;
    }
}
