/*
 * Holds the fields sent to create a driver, as a Gson bean whose JSON keys come from the
 * @SerializedName annotations rather than the Java field names. Callers fill it through the
 * setters and pass it to a serializer, and the getters read the same fields back. The numeric
 * fields are boxed Long, so an unset one stays null, and Gson by default leaves null fields out of
 * the JSON it writes.
 */
package com.ixlevio.drivers.model.creation;

import com.google.gson.annotations.SerializedName;

public class DriverCreateRequest {

    @SerializedName("name")
    String name;

    @SerializedName("phone_number")
    String phoneNumber;

    @SerializedName("guarantor_phone_number")
    String guarantorPhoneNumber;

    @SerializedName("driver_country_code")
    String driverCountryCode;

    @SerializedName("guarantor_country_code")
    String guarantorCountryCode;

    @SerializedName("guarantor_name")
    String guarantorName;

    /**
     * The JSON key is spelled differently from the field and accessor names; renaming the field
     * changes nothing in the JSON because the annotation fixes the key.
     */
    @SerializedName("aadhar_number")
    String adharNumber;

    @SerializedName("license_number")
    String licenseNumber;

    /**
     * A boxed Long like the other date-like fields; the class does no conversion or validation, so
     * the caller decides what value and unit go here.
     */
    @SerializedName("license_valid_upto")
    Long licenseValidUpto;

    @SerializedName("dob")
    Long dob;

    /**
     * The field is named vehicleId but is written under the key assigned_to, so setVehicleId is
     * what fills that key.
     */
    @SerializedName("assigned_to")
    Long vehicleId;

    @SerializedName("last_used_place")
    String lastUsedPlace;

    @SerializedName("license_status")
    String licenseStatus;

    @SerializedName("license_issue_date")
    Long licenseIssueDate;


    @SerializedName("license_valid_from")
    Long licenseValidFrom;


    /**
     * The accessors below are plain reads and writes with no checks; any value, null included, is
     * stored and returned as is.
     */
    public String getAdharNumber() {
        return adharNumber;
    }

    public Long getDob() {
        return dob;
    }

    public String getDriverCountryCode() {
        return driverCountryCode;
    }

    public String getGuarantorCountryCode() {
        return guarantorCountryCode;
    }

    public String getGuarantorName() {
        return guarantorName;
    }

    public String getGuarantorPhoneNumber() {
        return guarantorPhoneNumber;
    }

    public String getLastUsedPlace() {
        return lastUsedPlace;
    }

    public Long getLicenseIssueDate() {
        return licenseIssueDate;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getLicenseStatus() {
        return licenseStatus;
    }

    public Long getLicenseValidFrom() {
        return licenseValidFrom;
    }

    public Long getLicenseValidUpto() {
        return licenseValidUpto;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Long getVehicleId() {
        return vehicleId;
    }

    /**
     * Setters accept null; a null String or Long is left out of Gson's default output, so the key
     * is absent rather than empty.
     */
    public void setAdharNumber(String adharNumber) {
        this.adharNumber = adharNumber;
    }

    public void setDob(Long dob) {
        this.dob = dob;
    }

    public void setDriverCountryCode(String driverCountryCode) {
        this.driverCountryCode = driverCountryCode;
    }

    public void setGuarantorCountryCode(String guarantorCountryCode) {
        this.guarantorCountryCode = guarantorCountryCode;
    }

    public void setGuarantorName(String guarantorName) {
        this.guarantorName = guarantorName;
    }

    public void setGuarantorPhoneNumber(String guarantorPhoneNumber) {
        this.guarantorPhoneNumber = guarantorPhoneNumber;
    }

    public void setLastUsedPlace(String lastUsedPlace) {
        this.lastUsedPlace = lastUsedPlace;
    }

    public void setLicenseIssueDate(Long licenseIssueDate) {
        this.licenseIssueDate = licenseIssueDate;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setLicenseStatus(String licenseStatus) {
        this.licenseStatus = licenseStatus;
    }

    public void setLicenseValidFrom(Long licenseValidFrom) {
        this.licenseValidFrom = licenseValidFrom;
    }

    public void setLicenseValidUpto(Long licenseValidUpto) {
        this.licenseValidUpto = licenseValidUpto;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }
}
