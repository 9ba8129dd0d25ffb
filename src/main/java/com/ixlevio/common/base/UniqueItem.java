/*
 * String id of a list item, the same getUniqueId signature that Searchable declares.
 */
package com.ixlevio.common.base;

/**
 * A list item known by a unique id, so adapters can give stable ids.
 */
public interface UniqueItem {

  String getUniqueId();
}
