/*
 * The priority equals the card type, so a brief card of type 3 sorts at 3, ahead of the health
 * matrix at 100 and the trend cards from 200 up. value is boxed and may be null, and the adapter
 * shows a null value as "-". showValue and showTrend default to false.
 */
package com.ixlevio.vehicle1.performance.cards;

/**
 * Brief card with one number; with showTrend the value is the last day's figure and a tap leads to
 * the matching trend card.
 */
public class SingleValueCard extends PerformanceCard {
    private Double value;
    private boolean showValue;
    private boolean showTrend;

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public boolean getShowValue() {
        return showValue;
    }

    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    public boolean getShowTrend() {
        return showTrend;
    }

    public void setShowTrend(boolean showTrend) {
        this.showTrend = showTrend;
    }

    @Override
    public int getPriority() {
        return getCardType();
    }
}
