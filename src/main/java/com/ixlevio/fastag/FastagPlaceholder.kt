/*
 * Declares an empty class with no members or behaviour.
 */
package com.ixlevio.fastag

class FastagPlaceholder
