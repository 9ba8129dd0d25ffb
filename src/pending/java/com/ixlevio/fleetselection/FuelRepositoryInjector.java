package com.ixlevio.fleetselection;

import com.ixlevio.fleetselection.repository.FuelRepository;
import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;

/**
 * Field injectors for FleetSizeFragment; apiService and navigator must stay non-private for these
 * direct assignments.
 */
public final class FuelRepositoryInjector implements MembersInjector<FleetSizeFragment> {

    public static void injectFuelRepository(FleetSizeFragment instance, FuelRepository apiService){

        instance.apiService = apiService;
    }

    public static void injectNavigator(FleetSizeFragment instance, ActivityNavigator navigator){

        instance.navigator = navigator;
    }
}
