// Stand-in for MongoDB Realm's SyncConfiguration: the realm of one partition of the stand-in's sync
// server, i.e. the file <partition>.json in App.serverDir().
package io.realm.mongodb.sync;

import io.realm.RealmConfiguration;
import io.realm.mongodb.App;
import io.realm.mongodb.User;

import java.io.File;

public class SyncConfiguration extends RealmConfiguration {

    private SyncConfiguration(String partition) {
        super(new File(App.serverDir(), partition + ".json"));
    }

    /**
     * The stand-in's realms are read-only snapshots, usable on any thread.
     */
    public static class Builder {
        private final String partition;

        public Builder(User user, String partition) {
            this.partition = partition;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public Builder allowQueriesOnUiThread(boolean allow) {
            return this;
        }

        public SyncConfiguration build() {
            return new SyncConfiguration(partition);
        }
    }
}
