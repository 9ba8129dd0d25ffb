/*
 * Makes two asynchronous calls through api, which must be set (by
 * ContactPresenterMembersInjector.injectApi) before either method runs. fetchContactInfo stores
 * the phone number and email in non-deleting prefs. sendInstallReferrer posts a stored referrer
 * and blanks it on success, so later calls return early. Both failure callbacks do nothing.
 */
package com.ixlevio.landing.landingdashboard.presenter;

import android.text.TextUtils;

import com.ixlevio.common.model.ReferrerDetails;
import com.ixlevio.prefs.SharedPrefs;
import com.ixlevio.utils.AppUtils;
import com.ixlevio.fastag.model.SuccessMessageResponse;
import com.ixlevio.landing.landingdashboard.model.ContactInfo;
import com.ixlevio.network.api.IxlevioApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactPresenter {

  /**
   * Package-private and null until injectApi assigns it.
   */
  IxlevioApiService api;

  public void fetchContactInfo() {
    api.getContactInfo().enqueue(new Callback<ContactInfo>() {
      @Override public void onResponse(Call<ContactInfo> call, Response<ContactInfo> response) {
        ContactInfo info = response.body();
        // A missing body, for example on an error response, leaves the previously stored values
        // untouched.
        if (info == null) {
          return;
        }
        SharedPrefs.getNonDeleting().putString("phone_number", info.getPhoneNumber());
        SharedPrefs.getNonDeleting().putString("email_id", info.getEmailId());

      }

      @Override public void onFailure(Call<ContactInfo> call, Throwable t) {
      }
    });
  }

  public void sendInstallReferrer(){
    String referrer = SharedPrefs.getNonDeleting().getString("INSTALL_REFERRER_FETCHED", (String) null);
    // isEmpty is true for both null and "", so nothing is sent when no referrer is stored or it
    // was already sent.
    if (TextUtils.isEmpty(referrer)){
      return;
    }
    ReferrerDetails referrerDetails = new ReferrerDetails(referrer, AppUtils.getDeviceId());
    api.postInstallationSource(referrerDetails).enqueue(new Callback<SuccessMessageResponse>() {
      @Override public void onResponse(Call<SuccessMessageResponse> call,
                                       Response<SuccessMessageResponse> response) {
        if(response.isSuccessful()){
          // Blanking the value makes later calls skip the upload. On failure or a non-success
          // response the value is kept, so the next call retries.
          SharedPrefs.getNonDeleting().putString("INSTALL_REFERRER_FETCHED", "");
        }
      }

      @Override public void onFailure(Call<SuccessMessageResponse> call,
                                      Throwable t) {

      }
    });
  }
}
