package com.lansano.otpublishers.headless.Internal.Event;

import androidx.annotation.l0;
import androidx.annotation.n0;

import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;

/**
 * Holds one UI event. The kind is fixed at construction and has no setter, count starts at 0, and
 * the text fields and display reason stay null until set.
 */
public class UiEvent {

    public int count;
    public int kind;
    public String label;
    public String description;
    public String message;
    public OTUIDisplayReason displayReason;

    public UiEvent(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDisplayReason(@l0 OTUIDisplayReason displayReason) {
        this.displayReason = displayReason;
    }

    public void setLabel(@l0 String label) {
        this.label = label;
    }

    public @n0 String getLabel() {
        return label;
    }

    public void setDescription(@l0 String description) {
        this.description = description;
    }

    public @l0 String getDescription() {
        return description;
    }

    public void setMessage(@l0 String message) {
        this.message = message;
    }

    public @n0 OTUIDisplayReason getDisplayReason() {
        return displayReason;
    }

    public int getCount() {
        return count;
    }

    public @l0 String getMessage() {
        return message;
    }
}
