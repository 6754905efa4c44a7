/*
 * Lets any implementing object report whether it is currently visible.
 */
package io.zaltalia.rdr2map.model;

public interface Visible {
    boolean isVisible();
}
