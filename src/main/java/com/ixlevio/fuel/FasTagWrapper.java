/*
 * Gson model that reads the "fastag" JSON object into a FasTag and exposes it through a getter
 * only.
 */
package com.ixlevio.fuel;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.fastag.model.FasTag;

public class FasTagWrapper {
    @SerializedName("fastag")
    private FasTag fastag;

    public FasTag getFastag() {
        return fastag;
    }
}
