// Stand-in for the ObjectBox database (io.objectbox:objectbox-java): makes an entity's cursor.
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.io.Serializable;

public interface CursorFactory<T> extends Serializable {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities);
}
