// Stand-in for Realm Java's OrderedCollectionChangeSet: the changed index ranges handed to a
// change listener of RealmResults.
package io.realm;

public interface OrderedCollectionChangeSet {

    Range[] getDeletionRanges();

    Range[] getInsertionRanges();

    Range[] getChangeRanges();

    class Range {
        public int startIndex;
        public int length;
    }
}
