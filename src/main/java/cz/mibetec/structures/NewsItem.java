/*
 * Realm model for one news record, keyed by an ObjectId and grouped by the _partition string. It
 * holds a visibility window, two flags, a base title, and localized dictionaries for the title and
 * the message. The accessors only read and write fields, so nothing here validates input or checks
 * that startTime comes before endTime. The @Required annotations make the schema reject nulls in
 * those fields, while endTime, isForPTOnly and isSurvey may stay null.
 */
package cz.mibetec.structures;

import io.realm.RealmDictionary;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

import org.bson.types.ObjectId;

public class NewsItem extends RealmObject {

    /**
     * ObjectId primary key, so each NewsItem in the Realm must have a unique value here.
     */
    @PrimaryKey @Required
    private ObjectId _id;
    @Required
    private String _partition;
    /**
     * Nullable, unlike the required startTime, so a news item can have a start and no end; readers
     * must handle null.
     */
    private Date endTime;
    private Boolean isForPTOnly;
    private Boolean isSurvey;
    @Required
    private Boolean isVisible;
    @Required
    private RealmDictionary<String> messageLocalized;
    @Required
    private Date startTime;
    @Required
    private String title;
    @Required
    private RealmDictionary<String> titleLocalized;

    /**
     * Realm builds instances through this empty public constructor, so it must remain.
     */
    public NewsItem(){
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

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Boolean getIsForPTOnly() {
        return isForPTOnly;
    }

    public void setIsForPTOnly(Boolean isForPTOnly) {
        this.isForPTOnly = isForPTOnly;
    }

    public Boolean getIsSurvey() {
        return isSurvey;
    }

    public void setIsSurvey(Boolean isSurvey) {
        this.isSurvey = isSurvey;
    }

    public Boolean getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    public RealmDictionary<String> getMessageLocalized() {
        return messageLocalized;
    }

    public void setMessageLocalized(RealmDictionary<String> messageLocalized) {
        this.messageLocalized = messageLocalized;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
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
