/*
 * Realm model for a named geographic point, keyed by a string id and grouped by _partition. It
 * holds latitude, longitude, a base name and a dictionary of localized names. ProgramItem links to
 * these objects through its places list, so one place can be referenced by several programs.
 */
package cz.mibetec.structures;

import io.realm.RealmDictionary;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class PlaceItem extends RealmObject {

    /**
     * String primary key rather than an ObjectId, so the caller must supply a unique id string.
     */
    @PrimaryKey @Required
    private String _id;
    @Required
    private String _partition;
    // Zeměpisná šířka
    @Required
    private Double lat;
    // Zeměpisná délka
    @Required
    private Double lon;
    // Jméno místa
    @Required
    private String name;
    @Required
    private RealmDictionary<String> nameLocalized;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public PlaceItem(){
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

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmDictionary<String> getNameLocalized() {
        return nameLocalized;
    }

    public void setNameLocalized(RealmDictionary<String> nameLocalized) {
        this.nameLocalized = nameLocalized;
    }
}
