/*
 * Persisted Realm model for one point shown on a map. It holds a required latitude and longitude,
 * a required title with localized variants, and an optional caption, type and layer name, each
 * with a localized dictionary. It also holds a layer order, optional start and end times, and
 * hidden and PT-only flags. Public getters and setters delegate to the realmGet$ and realmSet$
 * accessors. On an unmanaged object these use the fields here; on a Realm-managed proxy they are
 * overridden to reach the database, so the same calls work for both. Nothing here filters by time,
 * visibility or layer.
 */
package cz.mibetec.structures;

import io.realm.RealmDictionary;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.cz_mibetec_structures_MapItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

import org.bson.types.ObjectId;

public class MapItem extends RealmObject implements cz_mibetec_structures_MapItemRealmProxyInterface {
    /**
     * Primary key, so each stored MapItem needs a distinct, non-null id.
     */
    @PrimaryKey
    @Required
    private ObjectId _id;
    @Required
    private String _partition;
    private String caption;
    @Required
    private RealmDictionary<String> captionLocalized;
    /**
     * Nullable Date bounds. When both are null the item carries no time window, and nothing in
     * this class checks that startTime comes before endTime.
     */
    private Date endTime;
    private Boolean isForPTOnly;
    private Boolean isHidden;
    @Required
    private Double lat;
    /**
     * Optional layer name, with a nullable layerOrder below; this class only stores them and does
     * no grouping or sorting.
     */
    private String layerName;
    @Required
    private RealmDictionary<String> layerNameLocalized;
    private Integer layerOrder;
    @Required
    private Double lon;
    private Date startTime;
    /**
     * Unlike caption, title is required and cannot be null on a stored object.
     */
    @Required
    private String title;
    @Required
    private RealmDictionary<String> titleLocalized;
    /**
     * An optional type string paired with a required typeLocalized dictionary. It is stored as
     * free text, and no set of allowed values is checked here.
     */
    private String type;
    @Required
    private RealmDictionary<String> typeLocalized;

    /**
     * Only a Realm-managed proxy gets its object context injected. new MapItem() creates a
     * standalone object whose fields start null and live in memory only.
     */
    public MapItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each public accessor forwards to its realmGet$ or realmSet$ counterpart instead of the
     * field, so managed proxies can redirect reads and writes to the database.
     */
    public ObjectId get_id() {
        return realmGet$_id();
    }

    public void set_id(ObjectId _id) {
        realmSet$_id(_id);
    }

    public String get_partition() {
        return realmGet$_partition();
    }

    public void set_partition(String _partition) {
        realmSet$_partition(_partition);
    }

    public String getCaption() {
        return realmGet$caption();
    }

    public void setCaption(String caption) {
        realmSet$caption(caption);
    }

    public RealmDictionary<String> getCaptionLocalized() {
        return realmGet$captionLocalized();
    }

    public void setCaptionLocalized(RealmDictionary<String> captionLocalized) {
        realmSet$captionLocalized(captionLocalized);
    }

    public Date getEndTime() {
        return realmGet$endTime();
    }

    public void setEndTime(Date endTime) {
        realmSet$endTime(endTime);
    }

    public Boolean getIsForPTOnly() {
        return realmGet$isForPTOnly();
    }

    public void setIsForPTOnly(Boolean isForPTOnly) {
        realmSet$isForPTOnly(isForPTOnly);
    }

    public Boolean getIsHidden() {
        return realmGet$isHidden();
    }

    public void setIsHidden(Boolean isHidden) {
        realmSet$isHidden(isHidden);
    }

    /**
     * Returns a boxed Double, so assigning it to a double unboxes it and throws
     * NullPointerException when the value is null on an unmanaged instance.
     */
    public Double getLat() {
        return realmGet$lat();
    }

    public void setLat(Double lat) {
        realmSet$lat(lat);
    }

    public String getLayerName() {
        return realmGet$layerName();
    }

    public void setLayerName(String layerName) {
        realmSet$layerName(layerName);
    }

    public RealmDictionary<String> getLayerNameLocalized() {
        return realmGet$layerNameLocalized();
    }

    public void setLayerNameLocalized(RealmDictionary<String> layerNameLocalized) {
        realmSet$layerNameLocalized(layerNameLocalized);
    }

    public Integer getLayerOrder() {
        return realmGet$layerOrder();
    }

    public void setLayerOrder(Integer layerOrder) {
        realmSet$layerOrder(layerOrder);
    }

    public Double getLon() {
        return realmGet$lon();
    }

    public void setLon(Double lon) {
        realmSet$lon(lon);
    }

    public Date getStartTime() {
        return realmGet$startTime();
    }

    public void setStartTime(Date startTime) {
        realmSet$startTime(startTime);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public RealmDictionary<String> getTitleLocalized() {
        return realmGet$titleLocalized();
    }

    public void setTitleLocalized(RealmDictionary<String> titleLocalized) {
        realmSet$titleLocalized(titleLocalized);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public RealmDictionary<String> getTypeLocalized() {
        return realmGet$typeLocalized();
    }

    public void setTypeLocalized(RealmDictionary<String> typeLocalized) {
        realmSet$typeLocalized(typeLocalized);
    }

    /**
     * On an unmanaged instance the realmGet$ methods just return the fields. The typed getters
     * narrow the raw RealmDictionary return types to RealmDictionary<String> through an unchecked
     * conversion.
     */
    @Override
    public ObjectId realmGet$_id() {
        return _id;
    }

    @Override
    public String realmGet$_partition() {
        return _partition;
    }

    @Override
    public String realmGet$caption() {
        return caption;
    }

    @Override
    public RealmDictionary realmGet$captionLocalized() {
        return captionLocalized;
    }

    @Override
    public Date realmGet$endTime() {
        return endTime;
    }

    @Override
    public Boolean realmGet$isForPTOnly() {
        return isForPTOnly;
    }

    @Override
    public Boolean realmGet$isHidden() {
        return isHidden;
    }

    @Override
    public Double realmGet$lat() {
        return lat;
    }

    @Override
    public String realmGet$layerName() {
        return layerName;
    }

    @Override
    public RealmDictionary realmGet$layerNameLocalized() {
        return layerNameLocalized;
    }

    @Override
    public Integer realmGet$layerOrder() {
        return layerOrder;
    }

    @Override
    public Double realmGet$lon() {
        return lon;
    }

    @Override
    public Date realmGet$startTime() {
        return startTime;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public RealmDictionary realmGet$titleLocalized() {
        return titleLocalized;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public RealmDictionary realmGet$typeLocalized() {
        return typeLocalized;
    }

    @Override
    public void realmSet$_id(ObjectId _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$_partition(String _partition) {
        this._partition = _partition;
    }

    @Override
    public void realmSet$caption(String caption) {
        this.caption = caption;
    }

    @Override
    public void realmSet$captionLocalized(RealmDictionary captionLocalized) {
        this.captionLocalized = captionLocalized;
    }

    @Override
    public void realmSet$endTime(Date endTime) {
        this.endTime = endTime;
    }

    @Override
    public void realmSet$isForPTOnly(Boolean isForPTOnly) {
        this.isForPTOnly = isForPTOnly;
    }

    @Override
    public void realmSet$isHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    @Override
    public void realmSet$lat(Double lat) {
        this.lat = lat;
    }

    @Override
    public void realmSet$layerName(String layerName) {
        this.layerName = layerName;
    }

    @Override
    public void realmSet$layerNameLocalized(RealmDictionary layerNameLocalized) {
        this.layerNameLocalized = layerNameLocalized;
    }

    @Override
    public void realmSet$layerOrder(Integer layerOrder) {
        this.layerOrder = layerOrder;
    }

    @Override
    public void realmSet$lon(Double lon) {
        this.lon = lon;
    }

    @Override
    public void realmSet$startTime(Date startTime) {
        this.startTime = startTime;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$titleLocalized(RealmDictionary titleLocalized) {
        this.titleLocalized = titleLocalized;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$typeLocalized(RealmDictionary typeLocalized) {
        this.typeLocalized = typeLocalized;
    }
}
