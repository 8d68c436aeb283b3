// Stand-in for MongoDB Realm's Credentials: the stand-in's server knows only anonymous sign-in.
package io.realm.mongodb;

public class Credentials {

    private Credentials() {
    }

    public static Credentials anonymous() {
        return new Credentials();
    }
}
