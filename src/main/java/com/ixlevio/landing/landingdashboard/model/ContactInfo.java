/*
 * Gson model filled from phone_number and email_id; each getter returns null when the JSON lacks
 * its field, as nothing supplies a default.
 */
package com.ixlevio.landing.landingdashboard.model;

import com.google.gson.annotations.SerializedName;

/**
 * Support phone number and mail address.
 */
public class ContactInfo {
  @SerializedName("phone_number") private String phoneNumber;
  @SerializedName("email_id") private String emailId;

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public String getEmailId() {
    return emailId;
  }
}
