// Stand-in for Realm Java's RealmConfiguration: names the realm that Realm.getInstance opens, here
// the partition file on the stand-in's sync server (see io.realm.mongodb.App).
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final File file;

    protected RealmConfiguration(File file) {
        this.file = file;
    }
}
