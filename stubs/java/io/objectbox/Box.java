// Stand-in for the ObjectBox database (io.objectbox:objectbox-java): the in-memory box of one
// entity type. A put runs the entity's own Cursor, which hands out the id and writes it back; the
// box keeps a copy of what was put and hands out a fresh copy on every read, as the library does.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

public class Box<T> {
    private static final AtomicLong HANDLES = new AtomicLong();

    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final long handle = HANDLES.incrementAndGet();
    private final TreeMap<Long, T> objects = new TreeMap<>();

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
        Cursor.registerHandle(handle);
    }

    public Class<T> getEntityClass() {
        return entityInfo.getEntityClass();
    }

    public BoxStore getStore() {
        return store;
    }

    public EntityInfo<T> getEntityInfo() {
        return entityInfo;
    }

    public synchronized long put(T entity) {
        Cursor<T> cursor = entityInfo.getCursorFactory().createCursor(new Transaction(store, handle, 0), handle, store);
        try {
            long id = cursor.put(entity);
            objects.put(id, EntityCopies.copy(store, entity));
            return id;
        } finally {
            cursor.close();
        }
    }

    @SafeVarargs
    public final synchronized void put(T... entities) {
        if (entities == null) {
            return;
        }
        for (T entity : entities) {
            put(entity);
        }
    }

    public synchronized void put(Collection<T> entities) {
        if (entities == null) {
            return;
        }
        for (T entity : entities) {
            put(entity);
        }
    }

    public T get(long id) {
        T stored;
        synchronized (this) {
            stored = objects.get(id);
        }
        return EntityCopies.copy(store, stored);
    }

    public List<T> getAll() {
        List<T> stored;
        synchronized (this) {
            stored = new ArrayList<>(objects.values());
        }
        List<T> copies = new ArrayList<>(stored.size());
        for (T entity : stored) {
            copies.add(EntityCopies.copy(store, entity));
        }
        return copies;
    }

    public synchronized long count() {
        return objects.size();
    }

    public synchronized boolean isEmpty() {
        return objects.isEmpty();
    }

    public synchronized boolean remove(long id) {
        return objects.remove(id) != null;
    }

    public synchronized void remove(T entity) {
        objects.remove(getId(entity));
    }

    public synchronized void remove(Collection<T> entities) {
        for (T entity : entities) {
            remove(entity);
        }
    }

    public synchronized void removeAll() {
        objects.clear();
    }

    public long getId(T entity) {
        return entityInfo.getIdGetter().getId(entity);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }
}
