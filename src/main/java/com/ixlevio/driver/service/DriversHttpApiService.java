/*
 * Wraps the driver calls of IxlevioApiService: each public method enqueues one asynchronous
 * request and returns at once, and its ApiCallback turns the outcome into an event posted on the
 * default EventBus. Callers never get a value back; they register a subscriber and switch on the
 * event's message string, such as create_driver_success or all_drivers_failure. Failure events
 * carry the throwable's message, success events carry the request's driver id, the response body
 * or nothing. No state is kept beyond the api service, so calls may overlap and their events
 * arrive in completion order.
 */
package com.ixlevio.driver.service;

import com.ixlevio.driver.event.DriversEventBus;
import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.drivers.model.creation.ChangeDriverRequest;
import com.ixlevio.drivers.model.creation.DriverCreateRequest;
import com.ixlevio.drivers.model.creation.DriverCreateResponse;
import com.ixlevio.initlializer.notify.DriverManagerNotifier;
import com.ixlevio.network.api.ApiCallback;
import com.ixlevio.network.api.IxlevioApiService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Driver endpoints; results are posted on the default EventBus as DriversEventBus (assignment,
 * creation) or DriverManagerNotifier (a fetched driver).
 */
public class DriversHttpApiService {

    /**
     * The only state; every method builds its call from it, so one instance can serve all driver
     * screens.
     */
    private final IxlevioApiService apiService;

    public DriversHttpApiService(IxlevioApiService apiService) {
        this.apiService = apiService;
    }

    public void changeDriver(Long vehicleId, ChangeDriverRequest changeDriverRequest) {
        apiService.assignDriverToVehicle(vehicleId, changeDriverRequest)
                .enqueue(new ApiCallback<DriverCreateResponse>() {
                    @Override
                    public void handleFailure(Call<DriverCreateResponse> call, Throwable t) {
                        // t.getMessage() may be null, so subscribers must accept a null payload on
                        // every failure event of this class.
                        EventBus.getDefault().post(new DriversEventBus("change_vehicle_failure", t.getMessage()));
                    }

                    @Override
                    public void handleSuccess(Call<DriverCreateResponse> call, Response<DriverCreateResponse> response) {
                        // The reply body is not read: success carries the driver id taken from the
                        // request itself, so the event is the same whatever the server returns, as
                        // long as ApiCallback counts the call a success.
                        EventBus.getDefault().post(new DriversEventBus("change_vehicle_success", changeDriverRequest.getDriverId()));
                    }
                });
    }

    public void removeDriver(Long vehicleId, ChangeDriverRequest changeDriverRequest) {
        apiService.unassignDriver(vehicleId, changeDriverRequest)
                .enqueue(new ApiCallback<DriverCreateResponse>() {
                    @Override
                    public void handleFailure(Call<DriverCreateResponse> call, Throwable t) {
                        EventBus.getDefault().post(new DriversEventBus("remove_driver_failure", t.getMessage()));
                    }

                    @Override
                    public void handleSuccess(Call<DriverCreateResponse> call, Response<DriverCreateResponse> response) {
                        // Unlike the assign success, this event has no payload; subscribers know
                        // which driver was removed only from their own state.
                        EventBus.getDefault().post(new DriversEventBus("remove_driver_success"));
                    }
                });
    }

    public void fetchDriver(Long driverId) {
        // Single-driver fetches report through DriverManagerNotifier, not DriversEventBus, so a
        // subscriber listening only for DriversEventBus will not see them.
        apiService.getDriver(driverId).enqueue(new ApiCallback<DriverModel>() {
            @Override
            public void handleFailure(Call<DriverModel> call, Throwable t) {
                EventBus.getDefault().post(new DriverManagerNotifier(
                        DriverManagerNotifier.NOTIFY_SINGLE_DRIVER_UPDATED_FAILURE, t.getMessage()));
            }

            @Override
            public void handleSuccess(Call<DriverModel> call, Response<DriverModel> response) {
                // response.body() can be null, and is forwarded as is in the success notification.
                EventBus.getDefault().post(new DriverManagerNotifier(
                        DriverManagerNotifier.NOTIFY_SINGLE_DRIVER_UPDATED_SUCCESS, response.body()));
            }
        });
    }

    public void getDriver(Long driverId) {
        // Plain alias of fetchDriver; both post the same notifier events.
        fetchDriver(driverId);
    }

    public void fetchAllDrivers() {
        apiService.getAllDrivers().enqueue(new ApiCallback<List<DriverModel>>() {
            @Override
            public void handleFailure(Call<List<DriverModel>> call, Throwable t) {
                EventBus.getDefault().post(new DriversEventBus("all_drivers_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(Call<List<DriverModel>> call, Response<List<DriverModel>> response) {
                // The payload is the list body or null; DriversFragmentController turns null into
                // an empty list.
                EventBus.getDefault().post(new DriversEventBus("all_drivers_received", response.body()));
            }
        });
    }

    public void saveDriver(DriverCreateRequest driverCreateRequest) {
        apiService.createDriver(driverCreateRequest).enqueue(new ApiCallback<DriverCreateResponse>() {
            @Override
            public void handleFailure(Call<DriverCreateResponse> call, Throwable t) {
                EventBus.getDefault().post(new DriversEventBus("create_driver_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(Call<DriverCreateResponse> call, Response<DriverCreateResponse> response) {
                DriverCreateResponse body = response.body();
                // A reply that is not marked successful carries the reason in its message.
                if (body != null && body.isSuccess()) {
                    // Only a present body marked successful counts: a reply ApiCallback treats as
                    // success but whose isSuccess() is false still ends in create_driver_failure.
                    EventBus.getDefault().post(new DriversEventBus("create_driver_success", body.getDriverModel()));
                } else {
                    // A missing body gives a failure event with a null message, so one failure
                    // message covers transport errors and refused requests alike.
                    EventBus.getDefault().post(new DriversEventBus("create_driver_failure",
                            body != null ? body.getMessage() : null));
                }
            }
        });
    }

    public void updateDriver(Long driverId, DriverCreateRequest driverCreateRequest) {
        // Same decision as saveDriver with update_ messages; EditDriverController clears its
        // saving flag on either outcome, and DriversFragmentController reloads on the success one.
        apiService.updateDriver(driverId, driverCreateRequest).enqueue(new ApiCallback<DriverCreateResponse>() {
            @Override
            public void handleFailure(Call<DriverCreateResponse> call, Throwable t) {
                EventBus.getDefault().post(new DriversEventBus("update_driver_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(Call<DriverCreateResponse> call, Response<DriverCreateResponse> response) {
                DriverCreateResponse body = response.body();
                if (body != null && body.isSuccess()) {
                    EventBus.getDefault().post(new DriversEventBus("update_driver_success", body.getDriverModel()));
                } else {
                    EventBus.getDefault().post(new DriversEventBus("update_driver_failure",
                            body != null ? body.getMessage() : null));
                }
            }
        });
    }
}
