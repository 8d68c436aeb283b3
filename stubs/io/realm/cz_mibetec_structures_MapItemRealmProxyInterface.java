// Stand-in for the interface that Realm's annotation processor generates for the model MapItem: its
// field accessors, which the model implements on its own fields.
package io.realm;

import java.util.Date;

import org.bson.types.ObjectId;

public interface cz_mibetec_structures_MapItemRealmProxyInterface {
    ObjectId realmGet$_id();
    String realmGet$_partition();
    String realmGet$caption();
    RealmDictionary realmGet$captionLocalized();
    Date realmGet$endTime();
    Boolean realmGet$isForPTOnly();
    Boolean realmGet$isHidden();
    Double realmGet$lat();
    String realmGet$layerName();
    RealmDictionary realmGet$layerNameLocalized();
    Integer realmGet$layerOrder();
    Double realmGet$lon();
    Date realmGet$startTime();
    String realmGet$title();
    RealmDictionary realmGet$titleLocalized();
    String realmGet$type();
    RealmDictionary realmGet$typeLocalized();
    void realmSet$_id(ObjectId _id);
    void realmSet$_partition(String _partition);
    void realmSet$caption(String caption);
    void realmSet$captionLocalized(RealmDictionary captionLocalized);
    void realmSet$endTime(Date endTime);
    void realmSet$isForPTOnly(Boolean isForPTOnly);
    void realmSet$isHidden(Boolean isHidden);
    void realmSet$lat(Double lat);
    void realmSet$layerName(String layerName);
    void realmSet$layerNameLocalized(RealmDictionary layerNameLocalized);
    void realmSet$layerOrder(Integer layerOrder);
    void realmSet$lon(Double lon);
    void realmSet$startTime(Date startTime);
    void realmSet$title(String title);
    void realmSet$titleLocalized(RealmDictionary titleLocalized);
    void realmSet$type(String type);
    void realmSet$typeLocalized(RealmDictionary typeLocalized);
}
