/*
 * Holds one text element's content, colour and visibility; only content and visibility can change
 * after construction.
 */
package com.lansano.otpublishers.headless.UI.UIProperty;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * A text of the consent UI: its content, colour and View visibility (VISIBLE unless set).
 */
public class OTTextProperty {

    private String text;
    private String textColor;
    /**
     * Takes View constants; the banner factory sets View.GONE here to hide a text.
     */
    private int visibility = View.VISIBLE;

    public OTTextProperty(@Nullable String text, @Nullable String textColor) {
        this.text = text;
        this.textColor = textColor;
    }

    @Nullable
    public String getText() {
        return text;
    }

    public void setText(@Nullable String text) {
        this.text = text;
    }

    @Nullable
    public String getTextColor() {
        return textColor;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public boolean isVisible() {
        // INVISIBLE and GONE both count as not visible.
        return visibility == View.VISIBLE;
    }
}
