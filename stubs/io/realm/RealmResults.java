// Stand-in for Realm Java's RealmResults: the objects a RealmQuery found, as a list. The stand-in's
// data does not change after it is read, so change listeners are only registered, never called.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {

    private final List<OrderedRealmCollectionChangeListener<RealmResults<E>>> listeners = new ArrayList<>();

    RealmResults(List<E> found) {
        super(found);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
    }
}
