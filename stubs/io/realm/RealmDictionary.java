// Stand-in for Realm Java's RealmDictionary: a map field of a model keyed by text (the app keys
// localized texts by language), a plain map here.
package io.realm;

import java.util.HashMap;

public class RealmDictionary<V> extends HashMap<String, V> {
}
