package com.ixlevio.vehicle1.history

/**
 * Tag kept on a map marker: a name that identifies the marker (start, end, truck) and its type.
 */
class MarkerTag(val name: String, val type: Any?)
