/*
 * Holds one person's record for JSON mapping through Gson, with each field bound to a snake_case
 * key by @SerializedName and marked @Expose. That marking only matters when the Gson instance is
 * built to exclude fields without @Expose. A User can be filled in four ways: by Gson reflection,
 * by the all-args constructor, by the void setters, or by the chained with-methods. Every path
 * stores the given reference directly, with no validation or copying. Nested objects and lists are
 * therefore shared between this object and whoever supplied or fetched them.
 */
package cz.mibetec.structures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * equals and hashCode are not overridden, so two Users with identical field values compare unequal
 * and hash by identity, which matters if they are put in sets or used as map keys.
 */
public class User {

    /**
     * The three list fields start as null, the same as their default. Gson uses the no-args
     * constructor, so a JSON document without the key leaves the list null rather than empty, and
     * callers must null-check before iterating.
     */
    @Expose
    @SerializedName("person_attributes_list")
    private List<PersonAttributes> personAttributesList = null;
    @Expose
    @SerializedName("arr_requested_accommodation")
    private List<ArrRequestedAccommodation> arrRequestedAccommodation = null;
    @Expose
    @SerializedName("arr_requested_meal")
    private List<ArrRequestedMeal> arrRequestedMeal = null;
    /**
     * Integer rather than int, so a missing or JSON-null "id" stays null instead of becoming 0.
     * Unboxing getId() into an int then throws NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("txt_firstname")
    private String txtFirstname;
    @Expose
    @SerializedName("txt_surname")
    private String txtSurname;
    @Expose
    @SerializedName("person_type")
    private String personType;
    /**
     * Kept as the raw JSON string with no parsing, so any date format or malformed text passes
     * through unchanged.
     */
    @Expose
    @SerializedName("date_birth_date")
    private String dateBirthDate;
    @Expose
    @SerializedName("action_state")
    private String actionState;
    /**
     * Integer for the same reason as id: absence is represented as null, not 0.
     */
    @Expose
    @SerializedName("id_action")
    private Integer idAction;
    @Expose
    @SerializedName("address")
    private Address address;
    @Expose
    @SerializedName("contacts")
    private Contacts contacts;
    @Expose
    @SerializedName("qr_code")
    private QrCode qrCode;

    @Override
    public String toString() {
        // Fields print in constructor-parameter order, not declaration order. Strings are wrapped
        // in single quotes, and nested objects rely on their own toString. For example, id 5 with
        // a null first name gives "User{id=5, txtFirstname='null', ...", because concatenating a
        // null reference yields the text null.
        return "User{" +
                "id=" + id +
                ", txtFirstname='" + txtFirstname + '\'' +
                ", txtSurname='" + txtSurname + '\'' +
                ", personType='" + personType + '\'' +
                ", dateBirthDate='" + dateBirthDate + '\'' +
                ", actionState='" + actionState + '\'' +
                ", idAction=" + idAction +
                ", address=" + address +
                ", contacts=" + contacts +
                ", personAttributesList=" + personAttributesList +
                ", qrCode=" + qrCode +
                ", arrRequestedAccommodation=" + arrRequestedAccommodation +
                ", arrRequestedMeal=" + arrRequestedMeal +
                '}';
    }

    /**
     * No args constructor
     * 
     */
    public User() {
    }

    /**
     * Parameters follow a different order from the field declarations; personAttributesList comes
     * tenth, between contacts and qrCode. Five adjacent String parameters mean a swapped argument
     * compiles without error.
     */
    public User(Integer id, String txtFirstname, String txtSurname, String personType, String dateBirthDate, String actionState, Integer idAction, Address address, Contacts contacts, List<PersonAttributes> personAttributesList, QrCode qrCode, List<ArrRequestedAccommodation> arrRequestedAccommodation, List<ArrRequestedMeal> arrRequestedMeal) {
        // An explicit call to Object's constructor, which adds nothing beyond the implicit one.
        super();
        this.id = id;
        this.txtFirstname = txtFirstname;
        this.txtSurname = txtSurname;
        this.personType = personType;
        this.dateBirthDate = dateBirthDate;
        this.actionState = actionState;
        this.idAction = idAction;
        this.address = address;
        this.contacts = contacts;
        this.personAttributesList = personAttributesList;
        this.qrCode = qrCode;
        this.arrRequestedAccommodation = arrRequestedAccommodation;
        this.arrRequestedMeal = arrRequestedMeal;
    }

    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Integer id) {
        // Replaces the value with no check, so null is accepted.
        this.id = id;
    }

    /**
     * Mutates this instance and returns it rather than a copy. For example, new
     * User().withId(5).withTxtFirstname("A") sets both fields on one object.
     */
    public User withId(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * 
     * @return
     *     The txtFirstname
     */
    public String getTxtFirstname() {
        return txtFirstname;
    }

    /**
     * 
     * @param txtFirstname
     *     The txt_firstname
     */
    public void setTxtFirstname(String txtFirstname) {
        this.txtFirstname = txtFirstname;
    }

    public User withTxtFirstname(String txtFirstname) {
        this.txtFirstname = txtFirstname;
        return this;
    }

    /**
     * 
     * @return
     *     The txtSurname
     */
    public String getTxtSurname() {
        return txtSurname;
    }

    /**
     * 
     * @param txtSurname
     *     The txt_surname
     */
    public void setTxtSurname(String txtSurname) {
        this.txtSurname = txtSurname;
    }

    public User withTxtSurname(String txtSurname) {
        this.txtSurname = txtSurname;
        return this;
    }

    /**
     * 
     * @return
     *     The personType
     */
    public String getPersonType() {
        return personType;
    }

    /**
     * 
     * @param personType
     *     The person_type
     */
    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public User withPersonType(String personType) {
        this.personType = personType;
        return this;
    }

    /**
     * 
     * @return
     *     The dateBirthDate
     */
    public String getDateBirthDate() {
        return dateBirthDate;
    }

    /**
     * 
     * @param dateBirthDate
     *     The date_birth_date
     */
    public void setDateBirthDate(String dateBirthDate) {
        this.dateBirthDate = dateBirthDate;
    }

    public User withDateBirthDate(String dateBirthDate) {
        this.dateBirthDate = dateBirthDate;
        return this;
    }

    /**
     * 
     * @return
     *     The actionState
     */
    public String getActionState() {
        return actionState;
    }

    /**
     * 
     * @param actionState
     *     The action_state
     */
    public void setActionState(String actionState) {
        this.actionState = actionState;
    }

    public User withActionState(String actionState) {
        this.actionState = actionState;
        return this;
    }

    /**
     * 
     * @return
     *     The idAction
     */
    public Integer getIdAction() {
        // May return null when the JSON omitted id_action or sent null for it.
        return idAction;
    }

    /**
     * 
     * @param idAction
     *     The id_action
     */
    public void setIdAction(Integer idAction) {
        this.idAction = idAction;
    }

    public User withIdAction(Integer idAction) {
        this.idAction = idAction;
        return this;
    }

    /**
     * 
     * @return
     *     The address
     */
    public Address getAddress() {
        return address;
    }

    /**
     * 
     * @param address
     *     The address
     */
    public void setAddress(Address address) {
        this.address = address;
    }

    public User withAddress(Address address) {
        this.address = address;
        return this;
    }

    /**
     * 
     * @return
     *     The contacts
     */
    public Contacts getContacts() {
        return contacts;
    }

    /**
     * 
     * @param contacts
     *     The contacts
     */
    public void setContacts(Contacts contacts) {
        this.contacts = contacts;
    }

    public User withContacts(Contacts contacts) {
        this.contacts = contacts;
        return this;
    }

    /**
     * 
     * @return
     *     The personAttributesList
     */
    public List<PersonAttributes> getPersonAttributesList() {
        // Returns the stored list itself, possibly null. Adding to or removing from it changes
        // this User directly.
        return personAttributesList;
    }

    /**
     * 
     * @param personAttributesList
     *     The person_attributes_list
     */
    public void setPersonAttributesList(List<PersonAttributes> personAttributesList) {
        // Stores the caller's list by reference, so later changes the caller makes to that list
        // show up here and in serialized output.
        this.personAttributesList = personAttributesList;
    }

    public User withPersonAttributesList(List<PersonAttributes> personAttributesList) {
        this.personAttributesList = personAttributesList;
        return this;
    }

    /**
     * 
     * @return
     *     The qrCode
     */
    public QrCode getQrCode() {
        // Returns the shared QrCode instance, possibly null when the JSON had no qr_code key.
        return qrCode;
    }

    /**
     * 
     * @param qrCode
     *     The qr_code
     */
    public void setQrCode(QrCode qrCode) {
        this.qrCode = qrCode;
    }

    public User withQrCode(QrCode qrCode) {
        this.qrCode = qrCode;
        return this;
    }

    /**
     * 
     * @return
     *     The arrRequestedAccommodation
     */
    public List<ArrRequestedAccommodation> getArrRequestedAccommodation() {
        // Same sharing rule as the other list getters: no defensive copy, and the result may be
        // null.
        return arrRequestedAccommodation;
    }

    /**
     * 
     * @param arrRequestedAccommodation
     *     The arr_requested_accommodation
     */
    public void setArrRequestedAccommodation(List<ArrRequestedAccommodation> arrRequestedAccommodation) {
        // Passing null clears the field, so Gson serialization skips the key unless serializeNulls
        // is enabled.
        this.arrRequestedAccommodation = arrRequestedAccommodation;
    }

    public User withArrRequestedAccommodation(List<ArrRequestedAccommodation> arrRequestedAccommodation) {
        this.arrRequestedAccommodation = arrRequestedAccommodation;
        return this;
    }

    /**
     * 
     * @return
     *     The arrRequestedMeal
     */
    public List<ArrRequestedMeal> getArrRequestedMeal() {
        return arrRequestedMeal;
    }

    /**
     * 
     * @param arrRequestedMeal
     *     The arr_requested_meal
     */
    public void setArrRequestedMeal(List<ArrRequestedMeal> arrRequestedMeal) {
        this.arrRequestedMeal = arrRequestedMeal;
    }

    /**
     * As with the other with-methods, the same instance comes back, so this call can close a chain
     * begun by the no-args constructor.
     */
    public User withArrRequestedMeal(List<ArrRequestedMeal> arrRequestedMeal) {
        this.arrRequestedMeal = arrRequestedMeal;
        return this;
    }
}
