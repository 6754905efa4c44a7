package com.lansano.otpublishers.headless.Internal.Models;

import androidx.annotation.l0;

import org.json.JSONArray;

/**
 * purposeIds is kept by reference, so later changes to the passed JSONArray show through
 * getPurposeIds. Every field is null until set.
 */
public class ConsentGroupData {
    public String groupId;
    public String label;
    public JSONArray purposeIds;

    public @l0 String getLabel() {
        return label;
    }

    public void setLabel(@l0 String label) {
        this.label = label;
    }

    public void setPurposeIds(@l0 JSONArray purposeIds) {
        this.purposeIds = purposeIds;
    }

    public @l0 JSONArray getPurposeIds() {
        return purposeIds;
    }

    public void setGroupId(@l0 String groupId) {
        this.groupId = groupId;
    }

    public @l0 String getGroupId() {
        return groupId;
    }
}
