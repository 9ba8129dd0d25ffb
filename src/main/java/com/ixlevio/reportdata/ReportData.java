/*
 * Holds one group's rows and its expanded flag, starting empty and collapsed. getChildren and
 * getData return the same list object, so rows added through one show through the other.
 */
package com.ixlevio.reportdata;

import java.util.ArrayList;
import java.util.List;

/**
 * A date-keyed group of report rows, shown as one expandable group of the report list and one
 * point or bar of its chart.
 */
public class ReportData<T> {
    private boolean expanded;
    private List<T> children = new ArrayList<>();

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getChildren() {
        return children;
    }

    public void setChildren(List<T> children) {
        // Replaces the shared list; both getters then return exactly the list given here.
        this.children = children;
    }

    /**
     * Same rows as getChildren; the charts read them under this name.
     */
    public List<T> getData() {
        return children;
    }
}
