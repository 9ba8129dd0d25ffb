/*
 * Spinner entry pairing an Integer code with the label that SpinnerAdapter displays.
 */
package com.ixlevio.fuel;

public class SpinnerItem {
    private Integer code;
    private String label;

    public SpinnerItem(Integer code, String label){
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
