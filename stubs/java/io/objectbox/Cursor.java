// Stand-in for the ObjectBox database (io.objectbox:objectbox-java). The generated cursors of the
// entities call the collect methods to write a row; in memory, the box keeps a copy of the object,
// so these only hand out the row id on the completing call.
package io.objectbox;

import java.io.Closeable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Cursor<T> implements Closeable {
    public static final int PUT_FLAG_FIRST = 1;
    public static final int PUT_FLAG_COMPLETE = 1 << 1;

    private static final Map<Long, AtomicLong> SEQUENCES = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    private boolean closed;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    static void registerHandle(long handle) {
        SEQUENCES.putIfAbsent(handle, new AtomicLong());
    }

    /** The id a completed put is stored under: the given key, or the next free id when it is 0. */
    private static long complete(long cursor, long keyIfComplete, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        AtomicLong sequence = SEQUENCES.computeIfAbsent(cursor, k -> new AtomicLong());
        if (keyIfComplete != 0) {
            sequence.accumulateAndGet(keyIfComplete, Math::max);
            return keyIfComplete;
        }
        return sequence.incrementAndGet();
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return complete(cursor, keyIfComplete, flags);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return complete(cursor, keyIfComplete, flags);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return complete(cursor, keyIfComplete, flags);
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    public EntityInfo<T> getEntityInfo() {
        return entityInfo;
    }

    public BoxStore getBoxStore() {
        return boxStoreForEntities;
    }

    public Transaction getTx() {
        return tx;
    }

    /** A cursor for a relation's target type, in the same store. */
    protected <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        Box<TARGET> box = boxStoreForEntities.boxFor(targetClass);
        return box.getEntityInfo().getCursorFactory().createCursor(tx, cursor, boxStoreForEntities);
    }

    /** Stores the new targets (id 0) of a to-many relation in their own box; stored ones are only linked. */
    protected <TARGET> void checkApplyToManyToDb(List<TARGET> orderedTargets, Class<TARGET> targetClass) {
        if (orderedTargets == null || orderedTargets.isEmpty()) {
            return;
        }
        Box<TARGET> box = boxStoreForEntities.boxFor(targetClass);
        for (TARGET target : orderedTargets) {
            if (target != null && box.getId(target) == 0) {
                box.put(target);
            }
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
