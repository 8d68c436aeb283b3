/*
 * Persisted Realm model for one entry of informational content. It holds a title with localized
 * titles and texts, an order number, a short-form flag, links to PlaceItem records and a list of
 * child InfoItems, so entries can form a tree. The public getters and setters never touch fields
 * directly; they call the realmGet$ and realmSet$ accessors of the proxy interface. On a plain
 * unmanaged instance those accessors read and write the fields below, while Realm's managed proxy
 * subclass overrides them to read and write the database. The constructor prepares that proxy
 * context when the instance is managed.
 */
package cz.mibetec.structures;

import io.realm.RealmDictionary;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.cz_mibetec_structures_InfoItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.bson.types.ObjectId;

public class InfoItem extends RealmObject implements cz_mibetec_structures_InfoItemRealmProxyInterface {
    @PrimaryKey
    @Required
    private ObjectId _id;
    @Required
    private String _partition;
    private Boolean isShort;
    /**
     * A list of InfoItem links, so an entry can hold sub-entries of its own type.
     */
    private RealmList<InfoItem> items;
    private Integer order;
    private RealmList<PlaceItem> places;
    @Required
    private RealmDictionary<String> textLocalized;
    @Required
    private String title;
    @Required
    private RealmDictionary<String> titleLocalized;

    /**
     * Realm constructs its managed proxy through this constructor, and for such instances the
     * object context is injected before any accessor runs. A plain new InfoItem() skips this step.
     */
    public InfoItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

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

    public Boolean getIsShort() {
        return realmGet$isShort();
    }

    public void setIsShort(Boolean isShort) {
        realmSet$isShort(isShort);
    }

    public RealmList<InfoItem> getItems() {
        return realmGet$items();
    }

    public void setItems(RealmList<InfoItem> items) {
        realmSet$items(items);
    }

    public Integer getOrder() {
        return realmGet$order();
    }

    public void setOrder(Integer order) {
        realmSet$order(order);
    }

    public RealmList<PlaceItem> getPlaces() {
        return realmGet$places();
    }

    public void setPlaces(RealmList<PlaceItem> places) {
        realmSet$places(places);
    }

    public RealmDictionary<String> getTextLocalized() {
        return realmGet$textLocalized();
    }

    public void setTextLocalized(RealmDictionary<String> textLocalized) {
        realmSet$textLocalized(textLocalized);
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

    @Override
    public ObjectId realmGet$_id() {
        return _id;
    }

    @Override
    public String realmGet$_partition() {
        return _partition;
    }

    @Override
    public Boolean realmGet$isShort() {
        return isShort;
    }

    /**
     * Raw RealmList in the signature; getItems hands it back as RealmList<InfoItem> through an
     * unchecked conversion.
     */
    @Override
    public RealmList realmGet$items() {
        return items;
    }

    @Override
    public Integer realmGet$order() {
        return order;
    }

    @Override
    public RealmList realmGet$places() {
        return places;
    }

    @Override
    public RealmDictionary realmGet$textLocalized() {
        return textLocalized;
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
    public void realmSet$_id(ObjectId _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$_partition(String _partition) {
        this._partition = _partition;
    }

    @Override
    public void realmSet$isShort(Boolean isShort) {
        this.isShort = isShort;
    }

    @Override
    public void realmSet$items(RealmList items) {
        this.items = items;
    }

    @Override
    public void realmSet$order(Integer order) {
        this.order = order;
    }

    @Override
    public void realmSet$places(RealmList places) {
        this.places = places;
    }

    @Override
    public void realmSet$textLocalized(RealmDictionary textLocalized) {
        this.textLocalized = textLocalized;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$titleLocalized(RealmDictionary titleLocalized) {
        this.titleLocalized = titleLocalized;
    }
}
