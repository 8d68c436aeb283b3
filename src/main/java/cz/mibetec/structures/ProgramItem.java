/*
 * Realm model for one program entry, keyed by a string id and grouped by _partition, with time
 * span, capacity, category, leader, notes and location data. Location appears in two forms: inline
 * nullable programLat, programLon and programPlace, and a list of linked PlaceItem objects whose
 * coordinates are required. Most user-facing text fields have a localized dictionary beside them.
 * The base programName is required, but note and programPlace may be null while their dictionaries
 * may not. Accessors only read and write fields, so no cross-field rule is enforced here.
 */
package cz.mibetec.structures;

import io.realm.RealmDictionary;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class ProgramItem extends RealmObject {

    @PrimaryKey @Required
    private String _id;
    @Required
    private String _partition;
    /**
     * Nullable boxed Integer, so a missing capacity reads as null rather than 0; unboxing it
     * without a null check throws.
     */
    private Integer capacity;
    private String category;
    private Date endTime;
    /**
     * Required Integer, the only numeric field in this class that may never be null.
     */
    @Required
    private Integer idAction;
    /**
     * These Boolean flags are nullable, so each has three states; Boolean.TRUE.equals(flag) treats
     * null as false.
     */
    private Boolean isForPTOnly;
    private Boolean isTimeHidden;
    private String note;
    @Required
    private RealmDictionary<String> noteLocalized;
    private String pjsInput;
    private RealmList<PlaceItem> places;
    /**
     * Address exists only as this dictionary; there is no base address string beside it.
     */
    @Required
    private RealmDictionary<String> programAddressLocalized;
    /**
     * Unlike PlaceItem.lat, these coordinates may be null, so a program can lack an inline
     * position; check before unboxing.
     */
    private Double programLat;
    private String programLeader;
    private Double programLon;
    // Jméno programu
    @Required
    private String programName;
    @Required
    private RealmDictionary<String> programNameLocalized;
    private String programPlace;
    @Required
    private RealmDictionary<String> programPlaceLocalized;
    private Boolean shouldLoadFromCIDAS;
    /**
     * Required while endTime may be null, so a program can have a start and no end.
     */
    @Required
    private Date startTime;

    /**
     * Realm creates instances through this empty public constructor, so it must stay.
     */
    public ProgramItem(){
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_partition() {
        return _partition;
    }

    public void set_partition(String _partition) {
        this._partition = _partition;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getIdAction() {
        return idAction;
    }

    public void setIdAction(Integer idAction) {
        this.idAction = idAction;
    }

    public Boolean getIsForPTOnly() {
        return isForPTOnly;
    }

    public void setIsForPTOnly(Boolean isForPTOnly) {
        this.isForPTOnly = isForPTOnly;
    }

    public Boolean getIsTimeHidden() {
        return isTimeHidden;
    }

    public void setIsTimeHidden(Boolean isTimeHidden) {
        this.isTimeHidden = isTimeHidden;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public RealmDictionary<String> getNoteLocalized() {
        return noteLocalized;
    }

    public void setNoteLocalized(RealmDictionary<String> noteLocalized) {
        this.noteLocalized = noteLocalized;
    }

    public String getPjsInput() {
        return pjsInput;
    }

    public void setPjsInput(String pjsInput) {
        this.pjsInput = pjsInput;
    }

    /**
     * On an unmanaged object this returns null until setPlaces is called, since the field starts
     * uninitialized.
     */
    public RealmList<PlaceItem> getPlaces() {
        return places;
    }

    public void setPlaces(RealmList<PlaceItem> places) {
        this.places = places;
    }

    public RealmDictionary<String> getProgramAddressLocalized() {
        return programAddressLocalized;
    }

    public void setProgramAddressLocalized(RealmDictionary<String> programAddressLocalized) {
        this.programAddressLocalized = programAddressLocalized;
    }

    public Double getProgramLat() {
        return programLat;
    }

    public void setProgramLat(Double programLat) {
        this.programLat = programLat;
    }

    public String getProgramLeader() {
        return programLeader;
    }

    public void setProgramLeader(String programLeader) {
        this.programLeader = programLeader;
    }

    public Double getProgramLon() {
        return programLon;
    }

    public void setProgramLon(Double programLon) {
        this.programLon = programLon;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public RealmDictionary<String> getProgramNameLocalized() {
        return programNameLocalized;
    }

    public void setProgramNameLocalized(RealmDictionary<String> programNameLocalized) {
        this.programNameLocalized = programNameLocalized;
    }

    public String getProgramPlace() {
        return programPlace;
    }

    public void setProgramPlace(String programPlace) {
        this.programPlace = programPlace;
    }

    public RealmDictionary<String> getProgramPlaceLocalized() {
        return programPlaceLocalized;
    }

    public void setProgramPlaceLocalized(RealmDictionary<String> programPlaceLocalized) {
        this.programPlaceLocalized = programPlaceLocalized;
    }

    /**
     * Nullable like the other Boolean flags, so callers must treat null separately from false.
     */
    public Boolean getShouldLoadFromCIDAS() {
        return shouldLoadFromCIDAS;
    }

    public void setShouldLoadFromCIDAS(Boolean shouldLoadFromCIDAS) {
        this.shouldLoadFromCIDAS = shouldLoadFromCIDAS;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
}
