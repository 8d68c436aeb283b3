// Stand-in for Realm Java's RealmList: a list field of a model (nested documents), a plain list here.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
