/*
 * The field's type is the data source from reports.movement.model.history, not the screen's
 * MovementViewModel of the same name.
 */
package com.ixlevio.report.movement.inject;

import com.ixlevio.reports.movement.model.history.MovementViewModel;

/**
 * Holds the movement data source that the movement component injects.
 */
public class MovementModelHolder {
    MovementViewModel viewModel;

    public MovementViewModel getViewModel() {
        return viewModel;
    }
}
