/*
 * Declares one callback that is handed a SearchView to set up.
 */
package com.ixlevio.search;

import androidx.appcompat.widget.SearchView;

public interface SearchInitializer {
    void initSearch(SearchView searchView);
}
