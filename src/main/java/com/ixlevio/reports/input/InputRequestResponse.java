/*
 * Gson model of the input report reply: the data array becomes the session list and input_type
 * becomes the type string. A key missing from the JSON leaves its field null, and the controller
 * reads the list's size, so a reply needs the data array.
 */
package com.ixlevio.reports.input;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InputRequestResponse {
    @SerializedName("data")
    private List<InputSession> inputRequestResponseDataList;
    @SerializedName("input_type")
    String type;
    public List<InputSession> getInputRequestResponseDataList() {
        return inputRequestResponseDataList;
    }

    public String getType() {
        return type;
    }

    public void setInputRequestResponseDataList(List<InputSession> inputRequestResponseDataList) {
        this.inputRequestResponseDataList = inputRequestResponseDataList;
    }

    public void setType(String type) {
        this.type = type;
    }
}
