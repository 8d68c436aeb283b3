// Stand-in for the MongoDB Realm app (io.realm.mongodb.App): its sign-in service and sync server.
// The "server" is the folder named by the system property csm.realm.dir (default stubs/realm), one
// file <partition>.json per partition. Login fails when the folder holds no partition file (the
// server can't be reached); the result, as with Realm, arrives on the main looper.
package io.realm.mongodb;

import android.os.Handler;
import android.os.Looper;

import io.realm.mongodb.sync.Sync;

import java.io.File;

public class App {

    private User user;

    public App(AppConfiguration configuration) {
    }

    /**
     * The folder that plays the sync server.
     */
    public static File serverDir() {
        return new File(System.getProperty("csm.realm.dir", "stubs/realm"));
    }

    public void loginAsync(Credentials credentials, Callback<User> callback) {
        File[] partitions = serverDir().listFiles((dir, name) -> name.endsWith(".json"));
        Result<User> result;
        if (partitions == null || partitions.length == 0) {
            result = new Result<>(null, new IllegalStateException("Sync server not reachable: " + serverDir()));
        } else {
            user = new User();
            result = new Result<>(user, null);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }

    public User currentUser() {
        return user;
    }

    public Sync getSync() {
        return new Sync();
    }

    public interface Callback<T> {
        void onResult(Result<T> result);
    }

    public static class Result<T> {
        private final T value;
        private final Exception error;

        Result(T value, Exception error) {
            this.value = value;
            this.error = error;
        }

        public boolean isSuccess() {
            return error == null;
        }

        public Exception getError() {
            return error;
        }
    }
}
