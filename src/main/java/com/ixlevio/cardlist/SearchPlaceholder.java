/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixlevio.cardlist;

public class SearchPlaceholder {
}
