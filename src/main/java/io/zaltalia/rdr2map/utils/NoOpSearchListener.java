/*
 * Overrides the SearchBox.SearchListener callbacks with empty bodies, so it can stand in wherever
 * a listener is required, or be subclassed to handle only some events.
 */
package io.zaltalia.rdr2map.utils;

import com.quinny898.library.persistentsearch.SearchResult;

import io.zaltalia.rdr2map.ui.view.SearchBox;

// Search listener that ignores every event.
public class NoOpSearchListener implements SearchBox.SearchListener {
    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchTermChanged(String searchTerm) {

    }

    @Override
    public void onSearchCleared() {

    }

    @Override
    public void onSearchClosed() {

    }

    /**
     * The clicked result is dropped.
     */
    @Override
    public void onResultClick(SearchResult option) {

    }

    /**
     * The submitted term is dropped.
     */
    @Override
    public void onSearch(String searchTerm) {

    }
}
