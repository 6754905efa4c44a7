package com.lansano.otpublishers.headless.Internal.Models;

import androidx.annotation.l0;

/**
 * Pairs an event id with its consent group data. Both are null until set, and getEvent returns the
 * same object that was passed in.
 */
public class EventRecord {

    public String eventId;
    public ConsentGroupData event;

    public @l0 String getEventId() {
        return eventId;
    }

    public void setEvent(@l0 ConsentGroupData event) {
        this.event = event;
    }

    public void setEventId(@l0 String eventId) {
        this.eventId = eventId;
    }

    public @l0 ConsentGroupData getEvent() {
        return event;
    }
}
