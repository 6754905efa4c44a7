/*
 * Carries a link's display text, target and accessibility label, all replaceable after
 * construction.
 */
package com.lansano.otpublishers.headless.UI.UIProperty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A link of the consent UI: its text, target and accessibility label.
 */
public class OTLinkProperty {

    /**
     * Held by reference, so changes made through getLinkTextProperty reach every holder of the
     * same OTTextProperty.
     */
    private OTTextProperty linkTextProperty;
    /**
     * Null when no target is configured.
     */
    private String link;
    /**
     * Not taken by the constructor; null until setAriaLabel.
     */
    private String ariaLabel;

    public OTLinkProperty(@NonNull OTTextProperty linkTextProperty, @Nullable String link) {
        this.linkTextProperty = linkTextProperty;
        this.link = link;
    }

    @NonNull
    public OTTextProperty getLinkTextProperty() {
        return linkTextProperty;
    }

    public void setLinkTextProperty(@NonNull OTTextProperty linkTextProperty) {
        this.linkTextProperty = linkTextProperty;
    }

    @Nullable
    public String getLink() {
        return link;
    }

    public void setLink(@Nullable String link) {
        this.link = link;
    }

    @Nullable
    public String getAriaLabel() {
        return ariaLabel;
    }

    public void setAriaLabel(@Nullable String ariaLabel) {
        this.ariaLabel = ariaLabel;
    }
}
