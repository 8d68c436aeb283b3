/*
 * Gson data object for a postal address. Each field maps to a snake_case JSON key through
 * @SerializedName, and @Expose keeps the field included when Gson is built to skip unexposed
 * fields. Values are plain strings, with no parsing or checks. Each field has a getter, a setter
 * and a with-method; the with-methods change this same instance and return it, so calls can be
 * chained while building one address.
 */
package cz.mibetec.structures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {

    /**
     * The update timestamp is kept as the raw string from the JSON; nothing here parses it or
     * checks its format.
     */
    @SerializedName("date_upd_tms")
    @Expose
    private String dateUpdTms;
    @SerializedName("txt_town")
    @Expose
    private String txtTown;
    @SerializedName("txt_street")
    @Expose
    private String txtStreet;
    @SerializedName("txt_state")
    @Expose
    private String txtState;
    @SerializedName("txt_zip")
    @Expose
    private String txtZip;

    /**
     * No args constructor for use in serialization
     *
     */
    public Address() {
    }

    /**
     * Assigns all five fields at once; null arguments are stored as given.
     */
    public Address(String dateUpdTms, String txtTown, String txtStreet, String txtState, String txtZip) {
        this.dateUpdTms = dateUpdTms;
        this.txtTown = txtTown;
        this.txtStreet = txtStreet;
        this.txtState = txtState;
        this.txtZip = txtZip;
    }

    public String getDateUpdTms() {
        return dateUpdTms;
    }

    public void setDateUpdTms(String dateUpdTms) {
        this.dateUpdTms = dateUpdTms;
    }

    /**
     * Mutates this object rather than returning a copy, so a chain such as new
     * Address().withTxtTown(t).withTxtZip(z) fills in one instance.
     */
    public Address withDateUpdTms(String dateUpdTms) {
        this.dateUpdTms = dateUpdTms;
        return this;
    }

    public String getTxtTown() {
        return txtTown;
    }

    public void setTxtTown(String txtTown) {
        this.txtTown = txtTown;
    }

    public Address withTxtTown(String txtTown) {
        this.txtTown = txtTown;
        return this;
    }

    public String getTxtStreet() {
        return txtStreet;
    }

    public void setTxtStreet(String txtStreet) {
        this.txtStreet = txtStreet;
    }

    public Address withTxtStreet(String txtStreet) {
        this.txtStreet = txtStreet;
        return this;
    }

    public String getTxtState() {
        return txtState;
    }

    public void setTxtState(String txtState) {
        this.txtState = txtState;
    }

    public Address withTxtState(String txtState) {
        this.txtState = txtState;
        return this;
    }

    public String getTxtZip() {
        return txtZip;
    }

    public void setTxtZip(String txtZip) {
        this.txtZip = txtZip;
    }

    public Address withTxtZip(String txtZip) {
        this.txtZip = txtZip;
        return this;
    }

}
