/*
 * Plain mutable holder for the title, subtitle and description text of a map marker; values go in
 * through the constructor or setters and come back unchanged.
 */
package com.ixlevio.marker;

/**
 * Text shown in the shared map info window.
 */
public class MarkerData {
    private String title;
    private String subTitle;
    private String description;

    /**
     * Leaves all three fields null until a setter fills them.
     */
    public MarkerData() {
    }

    public MarkerData(String title, String subTitle, String description) {
        this.title = title;
        this.subTitle = subTitle;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
