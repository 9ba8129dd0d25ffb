/*
 * Holds the three period figures as boxed doubles, any of which may be null and shows as "-". The
 * priority is 200 plus the card type, so type 5 sorts at 205, after the health matrix at 100.
 */
package com.ixlevio.vehicle1.performance.cards;

/**
 * Detail card with the 1, 7 and 30 day figures of one metric.
 */
public class TrendCard extends PerformanceCard {
    private Double last1d;
    private Double last7d;
    private Double last30d;

    public Double getLast1d() {
        return last1d;
    }

    public void setLast1d(Double last1d) {
        this.last1d = last1d;
    }

    public Double getLast7d() {
        return last7d;
    }

    public void setLast7d(Double last7d) {
        this.last7d = last7d;
    }

    public Double getLast30d() {
        return last30d;
    }

    public void setLast30d(Double last30d) {
        this.last30d = last30d;
    }

    @Override
    public int getPriority() {
        return 200 + getCardType();
    }
}
