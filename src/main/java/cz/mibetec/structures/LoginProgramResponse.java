package cz.mibetec.structures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of store_app_program and store_app_qr. A res of 0 is success.
 */
public class LoginProgramResponse {

    @SerializedName("res")
    @Expose
    private Integer res;

    public Integer getRes() {
        return res;
    }
}
