/*
 * Gson data object for one requested meal: a meal datetime, diet and meal-type texts, a quantity,
 * and the meal place as both an id and a nested Place. Most fields have a getter, a setter and a
 * with-method that mutates this instance and returns it for chaining. idPlace and place are
 * reached through getters and setters only.
 */
package cz.mibetec.structures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArrRequestedMeal {

    /**
     * The meal time stays as the raw JSON string; this class does no parsing or timezone handling.
     */
    @SerializedName("date_meal_datetime")
    @Expose
    private String dateMealDatetime;
    @SerializedName("txt_diete")
    @Expose
    private String txtDiete;
    @SerializedName("txt_type_meal")
    @Expose
    private String txtTypeMeal;
    /**
     * Boxed Integer, so an absent int_qty key deserializes to null, not 0, and unboxing it
     * directly throws NullPointerException.
     */
    @SerializedName("int_qty")
    @Expose
    private Integer intQty;
    /**
     * id_meal_place and meal_place are independent fields, so setting one leaves the other
     * unchanged.
     */
    @SerializedName("id_meal_place")
    @Expose
    private Integer idPlace;
    @SerializedName("meal_place")
    @Expose
    private Place place;

    /**
     * No args constructor for use in serialization
     *
     */
    public ArrRequestedMeal() {
    }

    public ArrRequestedMeal(String dateMealDatetime, String txtDiete, String txtTypeMeal, Integer intQty, Integer idPlace, Place place) {
        this.dateMealDatetime = dateMealDatetime;
        this.txtDiete = txtDiete;
        this.txtTypeMeal = txtTypeMeal;
        this.intQty = intQty;
        this.idPlace = idPlace;
        this.place = place;
    }

    /**
     * @return the dateMealDatetime
     */
    public String getDateMealDatetime() {
        return dateMealDatetime;
    }

    /**
     * @param dateMealDatetime the dateMealDatetime to set
     */
    public void setDateMealDatetime(String dateMealDatetime) {
        this.dateMealDatetime = dateMealDatetime;
    }

    /**
     * Changes this object and returns it, so chained calls all act on one instance rather than on
     * copies.
     */
    public ArrRequestedMeal withDateMealDatetime(String dateMealDatetime) {
        this.dateMealDatetime = dateMealDatetime;
        return this;
    }

    public String getTxtDiete() {
        return txtDiete;
    }

    public void setTxtDiete(String txtDiete) {
        this.txtDiete = txtDiete;
    }

    public ArrRequestedMeal withTxtDiete(String txtDiete) {
        this.txtDiete = txtDiete;
        return this;
    }

    public String getTxtTypeMeal() {
        return txtTypeMeal;
    }

    public void setTxtTypeMeal(String txtTypeMeal) {
        this.txtTypeMeal = txtTypeMeal;
    }

    public ArrRequestedMeal withTxtTypeMeal(String txtTypeMeal) {
        this.txtTypeMeal = txtTypeMeal;
        return this;
    }

    public Integer getIntQty() {
        return intQty;
    }

    public void setIntQty(Integer intQty) {
        this.intQty = intQty;
    }

    public ArrRequestedMeal withIntQty(Integer intQty) {
        this.intQty = intQty;
        return this;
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
