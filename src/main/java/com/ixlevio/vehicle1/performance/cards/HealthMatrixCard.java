/*
 * Sets its card type to the health matrix index when constructed and always reports priority 100.
 * That places it after brief cards whose types are below 100 and before trend cards, which start
 * at 200 plus their type.
 */
package com.ixlevio.vehicle1.performance.cards;

import com.ixlevio.vehicle1.performance.constants.PerformanceMetrics;

import java.util.Map;

/**
 * Card listing the vehicle's health parameters with their status.
 */
public class HealthMatrixCard extends PerformanceCard {
    private Map<String, String> healthMatrix;

    public HealthMatrixCard() {
        setCardType(PerformanceMetrics.MetricInfo.getHealthMatrixIndex());
    }

    public Map<String, String> getHealthMatrix() {
        return healthMatrix;
    }

    public void setHealthMatrix(Map<String, String> healthMatrix) {
        this.healthMatrix = healthMatrix;
    }

    @Override
    public int getPriority() {
        return 100;
    }
}
