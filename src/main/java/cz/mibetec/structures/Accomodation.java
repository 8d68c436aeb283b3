/*
 * Holds one accommodation booking (time range, amount and place) and returns its time strings with
 * the first character upper-cased.
 */
package cz.mibetec.structures;

// Registrace na ubytování

public class Accomodation {

    public String timeFrom;
    public String timeTo;
    public Integer amount;
    public Place place;

    public Accomodation(String timeFrom, String timeTo, Integer amount, Place place) {
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
        this.amount = amount;
        this.place = place;
    }

    public String getTimeFrom() {
        // Upper-cases only the first character and keeps the rest, so "monday 18:00" becomes
        // "Monday 18:00". Null stays null, but an empty string makes substring(0, 1) throw
        // StringIndexOutOfBoundsException. The public field still holds the raw value, so reading
        // it directly skips this step.
        return timeFrom != null ? timeFrom.substring(0, 1).toUpperCase() + timeFrom.substring(1) : null;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getTimeTo() {
        return timeTo != null ? timeTo.substring(0, 1).toUpperCase() + timeTo.substring(1) : null;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Place getPlace() {

        return place;
    }

    public void setPlace(Place place) {
        this.place = place;
    }
}
