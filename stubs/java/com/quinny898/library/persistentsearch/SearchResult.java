// Stand-in for the persistent search library's result entry (com.quinny898.library.persistentsearch.SearchResult;
// the library is not served here). The app only names the type.
package com.quinny898.library.persistentsearch;

public final class SearchResult {
}
