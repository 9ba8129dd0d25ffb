package com.ixlevio.search.charts;

import h.b.a.a.e.d;

import java.util.List;

/**
 * Maps an axis position to a label from the list, by index.
 */
public class ListAxisFormatter implements d {

	private List<String> label;

	public ListAxisFormatter(List<String> label) {
		this.label = label;
	}

	// Returns the label at the axis position, or an empty string when there is none.
	@Override
	public String a(float value, h.b.a.a.c.a axis) {
		try {
			// The float position is truncated, so 2.7 shows the label at index 2.
			return label.get((int) value);
		} catch (IndexOutOfBoundsException e) {
			return "";
		}
	}

}
