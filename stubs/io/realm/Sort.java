// Stand-in for Realm Java's Sort: the direction of RealmQuery.sort.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
