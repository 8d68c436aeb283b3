// Stand-in for MongoDB Realm's Sync: the sync sessions of an App.
package io.realm.mongodb.sync;

public class Sync {

    public SyncSession getSession(SyncConfiguration config) {
        return new SyncSession();
    }
}
