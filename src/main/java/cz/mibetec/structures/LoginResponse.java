package cz.mibetec.structures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of authenticate_user: the user hash, or an error when the credentials are refused.
 */
public class LoginResponse {

    @SerializedName("user")
    @Expose
    private String user;
    @SerializedName("error")
    @Expose
    private String error;

    public String getUser() {
        return user;
    }

    public String getError() {
        return error;
    }
}
