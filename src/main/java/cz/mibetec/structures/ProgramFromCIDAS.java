/*
 * Gson model of a program run from the CIDAS API. The @SerializedName fields map JSON keys one to
 * one and are only read through getters, while signedIn is local state that the screens set and
 * read. Boxed numbers stay null when the JSON omits them, so they need a check before unboxing.
 * Start and end stay text until shown, and ELPAdapter parses them with AppCSM.SDFParse.
 */
package cz.mibetec.structures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One program run from CIDAS. Times are text in the form "yyyy-MM-dd'T'HH:mm".
 */
public class ProgramFromCIDAS {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("actionId")
    @Expose
    private Integer actionId;
    @SerializedName("orderId")
    @Expose
    private Integer orderId;
    @SerializedName("programName")
    @Expose
    private String programName;
    @SerializedName("programType")
    @Expose
    private String programType;
    @SerializedName("startTime")
    @Expose
    private String startTime;
    @SerializedName("endTime")
    @Expose
    private String endTime;
    @SerializedName("capacity")
    @Expose
    private Integer capacity;
    @SerializedName("capacityFree")
    @Expose
    private Integer capacityFree;
    @SerializedName("programLeader")
    @Expose
    private String programLeader;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("annotation")
    @Expose
    private String annotation;
    /**
     * A run can carry both a single place and a list of places, and either may be null.
     */
    @SerializedName("programPlace")
    @Expose
    private ProgramPlace programPlace;
    @SerializedName("programPlaces")
    @Expose
    private List<ProgramPlace> programPlaces;
    /**
     * Set by the screens, not part of the JSON.
     */
    private transient boolean signedIn;

    public Integer getId() {
        return id;
    }

    public Integer getActionId() {
        return actionId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getProgramType() {
        return programType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public Integer getCapacityFree() {
        return capacityFree;
    }

    public String getProgramLeader() {
        return programLeader;
    }

    public String getNote() {
        return note;
    }

    public String getAnnotation() {
        return annotation;
    }

    public ProgramPlace getProgramPlace() {
        return programPlace;
    }

    public List<ProgramPlace> getProgramPlaces() {
        return programPlaces;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    /**
     * Gson ignores the field because it is transient, so every freshly parsed run starts as not
     * signed in until this is called.
     */
    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
    }
}
