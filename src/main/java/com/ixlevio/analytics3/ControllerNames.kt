/*
 * Holds controller name strings that can be read anywhere; their private setters mean only this
 * object could change them.
 */
package com.ixlevio.analytics3

object ControllerNames {
    var performanceController = "PERFORMANCE_CONTROLLER"
        private set

    var walletController = "WALLET_CONTROLLER"
        private set

    var offerController = "OFFER_CONTROLLER"
        private set

    var fuelWidgetController = "FUEL_WIDGET_CONTROLLER"
        private set

    var topStoryController = "TOP_STORY_CONTROLLER"
        private set
}
