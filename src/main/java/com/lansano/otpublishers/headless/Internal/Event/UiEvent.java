/*
 * Holds the data for one UI event in a plain mutable object. The kind is fixed at construction,
 * and callers set the count, text fields and display reason afterwards. Every field is public, so
 * the getters and setters are a convenience rather than a guard.
 */
package com.lansano.otpublishers.headless.Internal.Event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;

public class UiEvent {

    public int count;
    public int kind;
    public String label;
    public String description;
    public String message;
    public OTUIDisplayReason displayReason;

    /**
     * Only the kind is set here; count starts at 0, and the text fields and display reason stay
     * null until their setters run.
     */
    public UiEvent(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDisplayReason(@NonNull OTUIDisplayReason displayReason) {
        this.displayReason = displayReason;
    }

    public void setLabel(@NonNull String label) {
        this.label = label;
    }

    public @Nullable String getLabel() {
        return label;
    }

    public void setDescription(@NonNull String description) {
        this.description = description;
    }

    public @NonNull String getDescription() {
        return description;
    }

    public void setMessage(@NonNull String message) {
        this.message = message;
    }

    public @Nullable OTUIDisplayReason getDisplayReason() {
        return displayReason;
    }

    public int getCount() {
        return count;
    }

    public @NonNull String getMessage() {
        return message;
    }
}
