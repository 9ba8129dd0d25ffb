package com.ixlevio.search.charts;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * Maps an axis position to a label from the list, by index.
 */
public class ListAxisFormatter implements IAxisValueFormatter {

	private List<String> label;

	public ListAxisFormatter(List<String> label) {
		this.label = label;
	}

	// Returns the label at the axis position, or an empty string when there is none.
	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		try {
			// The float position is truncated, so 2.7 shows the label at index 2.
			return label.get((int) value);
		} catch (IndexOutOfBoundsException e) {
			return "";
		}
	}

}
