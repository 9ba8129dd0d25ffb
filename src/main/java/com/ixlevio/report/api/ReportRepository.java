/*
 * Fetches vehicle and asset reports from IxlevioApiService and hands each result to the default
 * EventBus instead of returning it. Each fetch method turns its millisecond bounds into seconds,
 * enqueues an asynchronous Retrofit call, and posts a ReportEvent whose string tag names the
 * report and whether it arrived or failed. Subscribers match on that tag and take the response
 * body as payload. apiService must be set through ReportRepositoryInjector before any fetch, or
 * the first call throws NullPointerException.
 */
package com.ixlevio.report.api;

import com.ixlevio.network.api.ApiCallback;
import com.ixlevio.network.api.IxlevioApiService;
import com.ixlevio.report.ReportEvent;
import com.ixlevio.reports.asset.model.AssetInputResponse;
import com.ixlevio.reports.hourly.HourlyReportRequestResponse;
import com.ixlevio.reports.input.InputRequestResponse;
import com.ixlevio.reports.model.ReportCardData;
import com.ixlevio.reports.speed.SpeedReportRequestResponse;
import com.ixlevio.reports.stoppage.StoppageReportRequestResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportRepository {

  /**
   * Left null by the constructor and filled only by ReportRepositoryInjector.injectApiService.
   */
  IxlevioApiService apiService;

  public void fetchHourlyReport(final long vehicleId, long start, long end) {
    // Integer division truncates the millisecond bound to whole seconds, so 5999 becomes 5 and
    // sub-second precision is dropped before the request.
    start = start / 1000;
    end = end / 1000;
    apiService.getHourlyReport(vehicleId, start, end)
            .enqueue(new Callback<List<HourlyReportRequestResponse>>() {
              @Override
              public void onResponse(
                      final Call<List<HourlyReportRequestResponse>> call,
                      final Response<List<HourlyReportRequestResponse>> response) {
                // Retrofit delivers any HTTP response here, error statuses included, and body() is
                // null for those, so subscribers to a received tag must allow a null payload.
                EventBus.getDefault().post(
                        new ReportEvent("hourly_report_received", response.body()));
              }

              @Override
              public void onFailure(final Call<List<HourlyReportRequestResponse>> call,
                                    final Throwable t) {
                // The Throwable is dropped; subscribers get only the failure tag.
                EventBus.getDefault().post(new ReportEvent("hourly_report_failed"));
              }
            });
  }

  public void fetchSpeedReport(final long vehicleId, long start, long end) {
    start = start / 1000;
    end = end / 1000;
    apiService.getSpeedDistanceReport(vehicleId, start, end)
            .enqueue(new Callback<List<SpeedReportRequestResponse>>() {
              @Override
              public void onResponse(
                      final Call<List<SpeedReportRequestResponse>> call,
                      final Response<List<SpeedReportRequestResponse>> response) {
                EventBus.getDefault().post(
                        new ReportEvent("speed_report_received", response.body()));
              }

              @Override
              public void onFailure(final Call<List<SpeedReportRequestResponse>> call,
                                    final Throwable t) {
                EventBus.getDefault().post(new ReportEvent("speed_report_failed"));
              }
            });
  }

  public void fetchStoppageReport(long vehicleId, long start, long end) {
    start = start / 1000;
    end = end / 1000;
    apiService.getStoppageReport(vehicleId, start, end).enqueue(
            new Callback<List<StoppageReportRequestResponse>>() {
              @Override
              public void onResponse(
                      final Call<List<StoppageReportRequestResponse>> call,
                      final Response<List<StoppageReportRequestResponse>> response) {
                EventBus.getDefault().post(
                        new ReportEvent("stoppage_report_received", response.body()));
              }

              @Override
              public void onFailure(final Call<List<StoppageReportRequestResponse>> call,
                                    final Throwable t) {
                EventBus.getDefault().post(new ReportEvent("stoppage_report_failed"));
              }
            });

  }

  /**
   * Unlike the other fetches this takes no time range, and it overrides handleSuccess and
   * handleFailure of ApiCallback rather than the methods of Callback.
   */
  public void fetchMiReport(final long vehicleId) {
    apiService.getVehicleMiCards(vehicleId)
            .enqueue(new ApiCallback<List<ReportCardData>>() {
              @Override
              public void handleSuccess(
                      final Call<List<ReportCardData>> call,
                      final Response<List<ReportCardData>> response) {
                EventBus.getDefault().post(new ReportEvent("mi_report_received", response.body()));
              }

              @Override
              public void handleFailure(final Call<List<ReportCardData>> call,
                                        final Throwable t) {
                // Only this failure event carries a payload, the Throwable's message, which can
                // itself be null.
                EventBus.getDefault().post(new ReportEvent("mi_report_failed", t.getMessage()));
              }
            });
  }

  /**
   * Returns the enqueued Call so the caller can cancel it, while the result still arrives only
   * through EventBus; the raw Call type gives callers no type check on it.
   */
  public Call fetchInputReport(long vehicleId, int inputNumber, long start, long end) {
    start = start / 1000;
    end = end / 1000;
    Call<InputRequestResponse> response =
            apiService.getInputReport(vehicleId, inputNumber, start, end);
    // The Call is enqueued before it is returned, so the caller must not enqueue or execute it
    // again, since Retrofit runs each Call only once.
    response.enqueue(new Callback<InputRequestResponse>() {

      @Override
      public void onFailure(final Call<InputRequestResponse> call, final Throwable t) {
        EventBus.getDefault().post(new ReportEvent("input_report_failed"));
      }

      @Override
      public void onResponse(final Call<InputRequestResponse> call,
                             final Response<InputRequestResponse> response) {
        EventBus.getDefault().post(new ReportEvent("input_report_received", response.body()));
      }
    });
    return response;
  }

  /**
   * Same flow as fetchInputReport but keyed by assetId and without returning the Call, so this
   * request cannot be cancelled from outside.
   */
  public void fetchAssetReport(long assetId, int inputNumber, long start, long end) {
    start = start / 1000;
    end = end / 1000;
    apiService.getAssetInputReport(assetId, inputNumber, start, end).enqueue(new Callback<AssetInputResponse>() {
      @Override
      public void onResponse(final Call<AssetInputResponse> call,
                             final Response<AssetInputResponse> response) {
        EventBus.getDefault().post(new ReportEvent("asset_report_received", response.body()));
      }

      @Override
      public void onFailure(final Call<AssetInputResponse> call, final Throwable t) {
        EventBus.getDefault().post(new ReportEvent("asset_report_failed"));
      }
    });
  }
}
