/*
 * Injection entry point that MovementViewModel calls with its MovementModelHolder.
 */
package com.ixlevio.report.movement.inject

/**
 * Injects the movement report's data source into its holder.
 */
interface MovementComponent {
    fun inject(holder: MovementModelHolder)
}
