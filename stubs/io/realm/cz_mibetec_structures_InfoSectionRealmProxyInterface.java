// Stand-in for the interface that Realm's annotation processor generates for the model InfoSection: its
// field accessors, which the model implements on its own fields.
package io.realm;

import org.bson.types.ObjectId;

public interface cz_mibetec_structures_InfoSectionRealmProxyInterface {
    ObjectId realmGet$_id();
    String realmGet$_partition();
    Boolean realmGet$isSecret();
    RealmList realmGet$items();
    Integer realmGet$order();
    String realmGet$title();
    RealmDictionary realmGet$titleLocalized();
    void realmSet$_id(ObjectId _id);
    void realmSet$_partition(String _partition);
    void realmSet$isSecret(Boolean isSecret);
    void realmSet$items(RealmList items);
    void realmSet$order(Integer order);
    void realmSet$title(String title);
    void realmSet$titleLocalized(RealmDictionary titleLocalized);
}
