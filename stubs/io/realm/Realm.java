// Stand-in for Realm Java's Realm: a realm opened on the documents of one partition, read from the
// stand-in's sync server (the partition file, see io.realm.mongodb.App) when the instance opens.
package io.realm;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;

public class Realm {

    private final RealmConfiguration config;
    JsonObject data;

    private Realm(RealmConfiguration config, JsonObject data) {
        this.config = config;
        this.data = data;
    }

    /**
     * Realm Java loads its native library here; the stand-in has none.
     */
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration config) {
        try (Reader in = Files.newBufferedReader(config.file.toPath())) {
            return new Realm(config, JsonParser.parseReader(in).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot open " + config.file, e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public String getPath() {
        return config.file.getPath();
    }

    public void close() {
        data = null;
    }
}
