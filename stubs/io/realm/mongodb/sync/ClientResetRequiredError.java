// Stand-in for MongoDB Realm's ClientResetRequiredError, handed to
// DiscardUnsyncedChangesStrategy.onError; the stand-in's server never raises it.
package io.realm.mongodb.sync;

public interface ClientResetRequiredError {

    String getErrorMessage();

    void executeClientReset();
}
