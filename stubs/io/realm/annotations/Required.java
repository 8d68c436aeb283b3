// Stand-in for Realm Java's @Required: marks a field that may not be null; the stand-in does not check it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Required {
}
