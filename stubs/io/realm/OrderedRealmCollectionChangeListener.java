// Stand-in for Realm Java's OrderedRealmCollectionChangeListener: called when RealmResults change.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T results, OrderedCollectionChangeSet changeSet);
}
