// Stand-in for the ObjectBox database (io.objectbox:objectbox-java): reads an entity's id.
package io.objectbox.internal;

import java.io.Serializable;

public interface IdGetter<T> extends Serializable {
    long getId(T object);
}
