/*
 * Dagger members injector that fills two fields of a FleetSizeFragment. injectMembers asks each
 * provider for one instance and hands it to a static setter that writes the field directly, so
 * those fields must be reachable from this package. The static setters can also be called alone to
 * assign a single dependency.
 */
package com.ixlevio.fleetselection;

import com.ixlevio.fleet.api.FuelRepository;
import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FuelRepositoryInjector implements MembersInjector<FleetSizeFragment> {

    private final Provider<FuelRepository> apiServiceProvider;
    private final Provider<ActivityNavigator> navigatorProvider;

    public FuelRepositoryInjector(Provider<FuelRepository> apiServiceProvider,
                                  Provider<ActivityNavigator> navigatorProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.navigatorProvider = navigatorProvider;
    }

    /**
     * Runs on an already built fragment and calls get() once on each provider per injection, the
     * repository first and then the navigator.
     */
    @Override
    public void injectMembers(FleetSizeFragment instance) {
        injectFuelRepository(instance, apiServiceProvider.get());
        injectNavigator(instance, navigatorProvider.get());
    }

    public static void injectFuelRepository(FleetSizeFragment instance, FuelRepository apiService){

        instance.onboardHttpApiService = apiService;
    }

    public static void injectNavigator(FleetSizeFragment instance, ActivityNavigator navigator){

        instance.navigator = navigator;
    }
}
