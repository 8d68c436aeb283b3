/*
 * Persisted Realm model for a titled section that groups InfoItem entries, with an order number
 * and a secret flag. Public getters and setters go through the realmGet$ and realmSet$ accessors.
 * On an unmanaged instance these use the fields; on a Realm-managed proxy they are overridden to
 * reach the database.
 */
package cz.mibetec.structures;

import io.realm.RealmDictionary;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.cz_mibetec_structures_InfoSectionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.bson.types.ObjectId;

public class InfoSection extends RealmObject implements cz_mibetec_structures_InfoSectionRealmProxyInterface {
    /**
     * Unique, non-null primary key; _partition below is also required.
     */
    @PrimaryKey
    @Required
    private ObjectId _id;
    @Required
    private String _partition;
    private Boolean isSecret;
    /**
     * Links to InfoItem objects. Each InfoItem can hold its own items, so a section is the root of
     * a tree of entries.
     */
    private RealmList<InfoItem> items;
    private Integer order;
    private String title;
    @Required
    private RealmDictionary<String> titleLocalized;

    /**
     * Injects the Realm object context only when this is a managed proxy. A plain new
     * InfoSection() keeps its fields null until setters run.
     */
    public InfoSection() {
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

    public Boolean getIsSecret() {
        return realmGet$isSecret();
    }

    public void setIsSecret(Boolean isSecret) {
        realmSet$isSecret(isSecret);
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
    public Boolean realmGet$isSecret() {
        return isSecret;
    }

    @Override
    public RealmList realmGet$items() {
        return items;
    }

    @Override
    public Integer realmGet$order() {
        return order;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    /**
     * Raw RealmDictionary return; getTitleLocalized hands it back typed as
     * RealmDictionary<String>.
     */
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
    public void realmSet$isSecret(Boolean isSecret) {
        this.isSecret = isSecret;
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
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$titleLocalized(RealmDictionary titleLocalized) {
        this.titleLocalized = titleLocalized;
    }

}
