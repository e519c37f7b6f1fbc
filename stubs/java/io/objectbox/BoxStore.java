// Stand-in for the ObjectBox database (io.objectbox:objectbox-java), whose native library is not
// served for every platform: an in-memory store with the library's class and member names.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private static BoxStore defaultStore;

    private final Map<Class<?>, EntityInfo<?>> entityInfos;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        entityInfos = new HashMap<>(builder.entityInfos);
        synchronized (BoxStore.class) {
            defaultStore = this;
        }
    }

    /** The store built last; relations of entities read outside a box resolve their targets here. */
    public static synchronized BoxStore getDefault() {
        if (defaultStore == null) {
            throw new IllegalStateException("No store has been built yet");
        }
        return defaultStore;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    synchronized boolean hasEntity(Class<?> entityClass) {
        return entityInfos.containsKey(entityClass);
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }
}
