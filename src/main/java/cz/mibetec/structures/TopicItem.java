/*
 * Realm model for a dated topic record, keyed by an ObjectId and grouped by _partition, with a
 * base title and a dictionary of localized titles. Every field is marked @Required, so the schema
 * allows no null in any of them.
 */
package cz.mibetec.structures;

import io.realm.RealmDictionary;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

import org.bson.types.ObjectId;

public class TopicItem extends RealmObject {

    /**
     * ObjectId primary key, so each TopicItem in the Realm needs a distinct value.
     */
    @PrimaryKey @Required
    private ObjectId _id;
    @Required
    private String _partition;
    @Required
    private Date date;
    @Required
    private String title;
    /**
     * Its string values may not be null, and the title field above stays as a separate
     * non-localized copy.
     */
    @Required
    private RealmDictionary<String> titleLocalized;

    /**
     * Realm creates instances through this empty public constructor, so removing it breaks object
     * creation.
     */
    public TopicItem(){
    }

    public ObjectId get_id() {
        return _id;
    }

    public void set_id(ObjectId _id) {
        this._id = _id;
    }

    public String get_partition() {
        return _partition;
    }

    public void set_partition(String _partition) {
        this._partition = _partition;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RealmDictionary<String> getTitleLocalized() {
        return titleLocalized;
    }

    public void setTitleLocalized(RealmDictionary<String> titleLocalized) {
        this.titleLocalized = titleLocalized;
    }
}
