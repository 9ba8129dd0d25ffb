/*
 * Holds the type, title and unit that every card kind shares, and each subclass supplies its own
 * sort key through getPriority. cardType is 0 until set. Title and unit stay null unless set; the
 * adapter then falls back to the metric title and shows the unit as empty text.
 */
package com.ixlevio.vehicle1.performance.cards;

/**
 * Base of the performance cards. Cards are shown in ascending priority: brief single-value cards
 * first, then the health matrix, then the trend cards, each group in card type order.
 */
public abstract class PerformanceCard {
    private int cardType;
    private String cardTitle;
    private String unit;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public abstract int getPriority();
}
