package cz.mibetec.structures;

/**
 * One row of the name section in MyCSM: its text and, for a person attribute, the place it names.
 */
public class PAttributes {

    private String text;
    private Place place;

    public PAttributes(String text, Place place) {
        this.text = text;
        this.place = place;
    }

    public String getText() {
        return text;
    }

    public Place getPlace() {
        return place;
    }
}
