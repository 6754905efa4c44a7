/*
 * Holds one group's id, label and JSON array of purpose ids as public fields with accessors;
 * nothing is set at construction, so each value stays null until assigned.
 */
package com.lansano.otpublishers.headless.Internal.Models;

import androidx.annotation.NonNull;

import org.json.JSONArray;

public class ConsentGroupData {
    public String groupId;
    public String label;
    public JSONArray purposeIds;

    public @NonNull String getLabel() {
        return label;
    }

    public void setLabel(@NonNull String label) {
        this.label = label;
    }

    /**
     * Stores the given array reference itself, so later changes to that array show through
     * getPurposeIds.
     */
    public void setPurposeIds(@NonNull JSONArray purposeIds) {
        this.purposeIds = purposeIds;
    }

    public @NonNull JSONArray getPurposeIds() {
        return purposeIds;
    }

    public void setGroupId(@NonNull String groupId) {
        this.groupId = groupId;
    }

    public @NonNull String getGroupId() {
        return groupId;
    }
}
