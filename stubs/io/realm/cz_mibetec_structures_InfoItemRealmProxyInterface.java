// Stand-in for the interface that Realm's annotation processor generates for the model InfoItem: its
// field accessors, which the model implements on its own fields.
package io.realm;

import org.bson.types.ObjectId;

public interface cz_mibetec_structures_InfoItemRealmProxyInterface {
    ObjectId realmGet$_id();
    String realmGet$_partition();
    Boolean realmGet$isShort();
    RealmList realmGet$items();
    Integer realmGet$order();
    RealmList realmGet$places();
    RealmDictionary realmGet$textLocalized();
    String realmGet$title();
    RealmDictionary realmGet$titleLocalized();
    void realmSet$_id(ObjectId _id);
    void realmSet$_partition(String _partition);
    void realmSet$isShort(Boolean isShort);
    void realmSet$items(RealmList items);
    void realmSet$order(Integer order);
    void realmSet$places(RealmList places);
    void realmSet$textLocalized(RealmDictionary textLocalized);
    void realmSet$title(String title);
    void realmSet$titleLocalized(RealmDictionary titleLocalized);
}
