/*
 * Plain holder of one ordered meal as ELFAdapter shows it: its time, diet, meal type, amount and
 * place, all fixed in the constructor with no setters. ELFAdapter hides or blanks diet, amount and
 * place when they are null, but it formats timeOrig directly, so timeOrig has to be set.
 */
package cz.mibetec.structures;

import java.util.Date;

// Objednané jídlo

public class Food {

    private Date timeOrig;
    private String diet;
    private String type;
    private Integer amount;
    private Place place;

    public Food(Date timeOrig, String diet, String type, Integer amount, Place place) {
        this.timeOrig = timeOrig;
        this.diet = diet;
        this.type = type;
        this.amount = amount;
        this.place = place;
    }

    public Date getTimeOrig() {
        return timeOrig;
    }

    public String getDiet() {
        return diet;
    }

    public String getType() {
        return type;
    }

    public Integer getAmount() {
        return amount;
    }

    public Place getPlace() {
        return place;
    }
}
