/*
 * Gathers one inject entry point for each dashboard, performance, money-request and support class
 * into a single interface, so any concrete implementation must provide all twelve overloads.
 */
package com.ixlevio.injection

import com.ixlevio.dashboard.moneyrequest.fragment.CheckPaymentLoadingFragment
import com.ixlevio.dashboard.moneyrequest.fragment.LoadMoneyRequestController
import com.ixlevio.dashboard.moneyrequest.fragment.LoadMoneyRequestFragment
import com.ixlevio.dashboard.moneyrequest.fragment.IxlevioAccountDetailController
import com.ixlevio.dashboard.performance.fragment.PerformanceController
import com.ixlevio.landing.dashboard.adapter.PerformanceDataAdapter
import com.ixlevio.landing.dashboard.controller.dashboardcards.AssetLocatorController
import com.ixlevio.landing.dashboard.controller.dashboardcards.PerformanceAssetController
import com.ixlevio.landing.dashboard.controller.dashboardcards.PerformanceDynamicController
import com.ixlevio.landing.dashboard.fragment.DashboardFragment
import com.ixlevio.support.SupportFragmentController
import com.ixlevio.support.sub.SupportFragment

/**
 * Kotlin picks each overload at compile time from the argument's declared type, so a subclass
 * passed as its parent type reaches the parent's overload, not one of its own.
 */
interface DashboardInjector {
    fun inject(target: DashboardFragment)
    fun inject(target: PerformanceDataAdapter)
    fun inject(target: PerformanceController)
    fun inject(target: PerformanceDynamicController)
    fun inject(target: PerformanceAssetController)
    fun inject(target: AssetLocatorController)
    fun inject(target: IxlevioAccountDetailController)
    fun inject(target: LoadMoneyRequestController)
    fun inject(target: CheckPaymentLoadingFragment)
    fun inject(target: SupportFragmentController)
    fun inject(target: SupportFragment)
    /**
     * A new target class needs its own overload added here, because no generic fallback method
     * would accept it.
     */
    fun inject(target: LoadMoneyRequestFragment)
}
