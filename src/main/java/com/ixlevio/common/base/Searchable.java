/*
 * Items BaseListAdapter2 narrows by search term: one is kept only when doesSearchPresent returns
 * true for the query.
 */
package com.ixlevio.common.base;

/**
 * A list item that can be matched against a search term and is known by a unique id.
 */
public interface Searchable {

  boolean doesSearchPresent(String searchTerm);

  String getUniqueId();
}
