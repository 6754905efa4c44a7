// Stand-in for the persistent search library's result entry (com.quinny898.library.persistentsearch.e, a search
// result row under the name its callers use; the library is not served here).
package com.quinny898.library.persistentsearch;

import android.graphics.drawable.Drawable;

public final class e {
    public final String title;
    public final Drawable icon;

    public e(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    @Override public String toString() {
        return title;
    }
}
