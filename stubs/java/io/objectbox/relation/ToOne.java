// Stand-in for the ObjectBox database (io.objectbox:objectbox-java): a to-one relation that holds
// its target object and the target's id.
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;

import java.io.Serializable;

public class ToOne<TARGET> implements Serializable {
    private final Object entity;
    private final RelationInfo<Object, TARGET> relationInfo;
    private transient TARGET target;
    private long targetId;

    @SuppressWarnings("unchecked")
    public ToOne(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        if (sourceEntity == null) {
            throw new IllegalArgumentException("No source entity given (null)");
        }
        if (relationInfo == null) {
            throw new IllegalArgumentException("No relation info given (null)");
        }
        this.entity = sourceEntity;
        this.relationInfo = (RelationInfo<Object, TARGET>) relationInfo;
    }

    private long idOf(TARGET object) {
        return relationInfo.targetInfo.getIdGetter().getId(object);
    }

    public synchronized TARGET getTarget() {
        if (target == null && targetId != 0) {
            target = BoxStore.getDefault().boxFor(relationInfo.targetInfo.getEntityClass()).get(targetId);
        }
        return target;
    }

    public synchronized void setTarget(TARGET target) {
        this.target = target;
        this.targetId = target == null ? 0 : idOf(target);
    }

    public synchronized long getTargetId() {
        if (target != null) {
            long id = idOf(target);
            if (id != 0) {
                targetId = id;
            }
        }
        return targetId;
    }

    public synchronized void setTargetId(long targetId) {
        if (this.targetId != targetId) {
            this.target = null;
        }
        this.targetId = targetId;
    }

    public synchronized boolean isNull() {
        return getTargetId() == 0 && target == null;
    }

    /** True when the target object is set but was never stored (it has no id yet). */
    public synchronized boolean internalRequiresPutTarget() {
        return target != null && idOf(target) == 0;
    }

    /** Stores the target in its own box and keeps the id it got. */
    public synchronized void internalPutTarget(Cursor<TARGET> targetCursor) {
        if (target == null) {
            return;
        }
        targetId = targetCursor.getBoxStore().boxFor(relationInfo.targetInfo.getEntityClass()).put(target);
    }
}
