// Stand-in for Realm Java's RealmObjectProxy: the interface of generated managed proxies. The
// stand-in has no proxies (its objects are plain), so no class implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
