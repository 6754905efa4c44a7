/*
 * Pairs an event id string with a ConsentGroupData object, both public fields with accessors;
 * neither is set at construction, so both stay null until assigned.
 */
package com.lansano.otpublishers.headless.Internal.Models;

import androidx.annotation.NonNull;

public class EventRecord {

    public String eventId;
    public ConsentGroupData event;

    public @NonNull String getEventId() {
        return eventId;
    }

    public void setEvent(@NonNull ConsentGroupData event) {
        this.event = event;
    }

    public void setEventId(@NonNull String eventId) {
        this.eventId = eventId;
    }

    public @NonNull ConsentGroupData getEvent() {
        return event;
    }
}
