// Stand-in for Realm Java's @PrimaryKey: marks a model's key field; the stand-in does not check it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
