package cz.mibetec.structures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One attribute of the user (title "dieta" for a diet), with an optional place.
 */
public class PersonAttributes {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("place")
    @Expose
    private Place place;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public Place getPlace() {
        return place;
    }
}
