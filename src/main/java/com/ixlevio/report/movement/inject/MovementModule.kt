/*
 * Dagger module that builds the movement data source from the API service.
 */
package com.ixlevio.report.movement.inject

import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.reports.movement.model.history.MovementViewModel
import dagger.Module
import dagger.Provides

/**
 * Supplies the movement report's data source; each component built from a new module gets its
 * own source.
 */
@Module
class MovementModule {

    /**
     * Unscoped, so Dagger calls this on every request and each holder gets its own source.
     */
    @Provides
    fun provideMovementSource(apiService: IxlevioApiService): MovementViewModel {
        return MovementViewModel(apiService)
    }
}
