/*
 * Gson model holding the single mail field of a contacts JSON object.
 */
package cz.mibetec.structures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contacts {

    @SerializedName("mail")
    @Expose
    private String mail;

    public String getMail() {
        return mail;
    }
}
