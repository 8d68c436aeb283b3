// Stand-in for MongoDB Realm's SyncSession: syncs a realm with the server. The stand-in's realms
// read the server's partition file each time they open, so there is nothing left to download.
package io.realm.mongodb.sync;

import java.util.concurrent.TimeUnit;

public class SyncSession {

    SyncSession() {
    }

    public void downloadAllServerChanges(long timeout, TimeUnit unit) throws InterruptedException {
    }
}
