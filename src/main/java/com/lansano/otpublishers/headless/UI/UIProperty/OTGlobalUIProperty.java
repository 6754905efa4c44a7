/*
 * Holds a logo's URL and text colour, fixed at construction, plus an accessibility label that
 * starts null and is set later.
 */
package com.lansano.otpublishers.headless.UI.UIProperty;

import androidx.annotation.Nullable;

/**
 * The logo of a consent screen: image URL, text colour and accessibility label.
 */
public class OTGlobalUIProperty {

    private final String url;
    private final String textColor;
    /**
     * Not a constructor argument; stays null until setAriaLabel is called.
     */
    private String ariaLabel;

    public OTGlobalUIProperty(@Nullable String url, @Nullable String textColor) {
        this.url = url;
        this.textColor = textColor;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Nullable
    public String getTextColor() {
        return textColor;
    }

    @Nullable
    public String getAriaLabel() {
        return ariaLabel;
    }

    public void setAriaLabel(@Nullable String ariaLabel) {
        this.ariaLabel = ariaLabel;
    }
}
