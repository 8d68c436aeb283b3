// Stand-in for MongoDB Realm's DiscardUnsyncedChangesStrategy: the app's client reset handler. The
// stand-in's server never asks for a client reset, so it is not called.
package io.realm.mongodb.sync;

import io.realm.Realm;

public interface DiscardUnsyncedChangesStrategy {

    void onBeforeReset(Realm realm);

    void onAfterReset(Realm before, Realm after);

    void onError(SyncSession session, ClientResetRequiredError error);
}
