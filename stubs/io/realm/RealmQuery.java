// Stand-in for Realm Java's RealmQuery: all objects of one model class in a realm, optionally sorted
// by one field. Documents are JSON objects keyed by the model's field names (dates as
// "yyyy-MM-dd'T'HH:mm" in the default time zone, ObjectId as hex text).
package io.realm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

import org.bson.types.ObjectId;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RealmQuery<E extends RealmObject> {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(ObjectId.class, (JsonDeserializer<ObjectId>) (json, t, c) -> new ObjectId(json.getAsString()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, t, c) -> {
                try {
                    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).parse(json.getAsString());
                } catch (ParseException e) {
                    throw new JsonParseException(e);
                }
            })
            .create();

    private final Realm realm;
    private final Class<E> clazz;
    private Comparator<E> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /**
     * Nulls come first in ascending order and last in descending order.
     */
    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field;
        try {
            field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + clazz.getSimpleName());
        }
        field.setAccessible(true);
        Comparator<E> byField = Comparator.comparing(o -> {
            try {
                return (Comparable<Object>) field.get(o);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.DESCENDING ? byField.reversed() : byField;
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        // After Realm.close the data is null and this throws NullPointerException, where Realm
        // throws IllegalStateException.
        JsonArray docs = realm.data.getAsJsonArray(clazz.getSimpleName());
        if (docs != null) {
            for (int i = 0; i < docs.size(); i++) {
                // Each call builds fresh unmanaged objects from the JSON, unlike Realm's live
                // managed results.
                found.add(GSON.fromJson(docs.get(i), clazz));
            }
        }
        if (order != null) {
            found.sort(order);
        }
        return new RealmResults<>(found);
    }
}
