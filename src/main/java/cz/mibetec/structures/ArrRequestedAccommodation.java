/*
 * Gson data object for one requested accommodation entry. It maps snake_case JSON keys onto a
 * from/to datetime pair, a quantity, a place id and an embedded Place object. Getters and setters
 * only pass references through; no conversion happens.
 */
package cz.mibetec.structures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArrRequestedAccommodation {

    /**
     * Both datetimes stay as raw strings exactly as received, so any ordering or range check
     * between from and to is left to callers.
     */
    @SerializedName("tdate_acc_datetime_from")
    @Expose
    private String tdateAccDatetimeFrom;
    @SerializedName("tdate_acc_datetime_to")
    @Expose
    private String tdateAccDatetimeTo;
    /**
     * Boxed Integer, so a missing int_qty key leaves it null rather than zero.
     */
    @SerializedName("int_qty")
    @Expose
    private Integer intQty;
    /**
     * The place appears twice, as a numeric id and as a nested Place object. The two are set
     * independently, and nothing here keeps them consistent.
     */
    @SerializedName("id_acc_place")
    @Expose
    private Integer idPlace;
    @SerializedName("acc_place")
    @Expose
    private Place place;

    /**
     * No args constructor for use in serialization
     *
     */
    public ArrRequestedAccommodation() {
    }

    public ArrRequestedAccommodation(String tdateAccDatetimeFrom, String tdateAccDatetimeTo, Integer intQty, Integer idPlace, Place place) {
        this.tdateAccDatetimeFrom = tdateAccDatetimeFrom;
        this.tdateAccDatetimeTo = tdateAccDatetimeTo;
        this.intQty = intQty;
        this.idPlace = idPlace;
        this.place = place;
    }

    public String getTdateAccDatetimeFrom() {
        return tdateAccDatetimeFrom;
    }

    public void setTdateAccDatetimeFrom(String tdateAccDatetimeFrom) {
        this.tdateAccDatetimeFrom = tdateAccDatetimeFrom;
    }

    public String getTdateAccDatetimeTo() {
        return tdateAccDatetimeTo;
    }

    public void setTdateAccDatetimeTo(String tdateAccDatetimeTo) {
        this.tdateAccDatetimeTo = tdateAccDatetimeTo;
    }

    public Integer getIntQty() {
        return intQty;
    }

    public void setIntQty(Integer intQty) {
        this.intQty = intQty;
    }

    public Place getPlace() {
        return place;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    public Integer getIdPlace() {
        return idPlace;
    }

    public void setIdPlace(Integer idPlace) {
        this.idPlace = idPlace;
    }
}
