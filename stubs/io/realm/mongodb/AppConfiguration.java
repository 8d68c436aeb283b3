// Stand-in for MongoDB Realm's AppConfiguration. The stand-in's server never asks for a client
// reset, so the reset strategy is accepted and not kept.
package io.realm.mongodb;

import io.realm.mongodb.sync.DiscardUnsyncedChangesStrategy;

public class AppConfiguration {

    public static class Builder {

        public Builder(String appId) {
        }

        public Builder defaultSyncClientResetStrategy(DiscardUnsyncedChangesStrategy strategy) {
            return this;
        }

        public AppConfiguration build() {
            return new AppConfiguration();
        }
    }
}
