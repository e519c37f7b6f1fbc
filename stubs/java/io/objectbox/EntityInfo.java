// Stand-in for the ObjectBox database (io.objectbox:objectbox-java): an entity's metadata.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.io.Serializable;

public interface EntityInfo<T> extends Serializable {
    String getEntityName();

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    Property<T>[] getAllProperties();

    /** Not used by the in-memory store (it finds ids through the id getter). */
    default Property<T> getIdProperty() {
        return null;
    }

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
