// Stand-in for MongoDB Realm's User: the user signed in to the app (see App.loginAsync).
package io.realm.mongodb;

public class User {

    User() {
    }
}
