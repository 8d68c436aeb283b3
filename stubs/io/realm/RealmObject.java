// Stand-in for Realm Java's RealmObject: the base class of the model classes. The stand-in's objects
// are plain unmanaged objects filled from the sync server's data, so it holds nothing.
package io.realm;

public abstract class RealmObject {
}
