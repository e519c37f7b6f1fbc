// Stand-in for the ObjectBox database (io.objectbox:objectbox-java): the library writes an entity's
// values on put and builds a new object on every read, so objects read are never the ones put. The
// in-memory boxes get the same effect by copying entities field by field; relations are copied
// through their targets' ids, the targets being read again from their own boxes.
package io.objectbox;

import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@SuppressWarnings({"unchecked", "rawtypes"})
final class EntityCopies {
    private EntityCopies() {
    }

    static <T> T copy(BoxStore store, T entity) {
        if (entity == null) {
            return null;
        }
        try {
            Constructor<?> constructor = entity.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(entity);
                    Object own = field.get(copy);
                    if (value instanceof ToOne && own instanceof ToOne) {
                        ToOne from = (ToOne) value;
                        long targetId = from.getTargetId();
                        if (targetId != 0) {
                            ((ToOne) own).setTargetId(targetId);
                        } else {
                            ((ToOne) own).setTarget(from.getTarget());
                        }
                    } else if (value instanceof ToMany && own instanceof ToMany) {
                        copyTargets(store, (ToMany) value, (ToMany) own);
                    } else {
                        field.set(copy, value);
                    }
                }
            }
            return (T) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + entity.getClass() + " back", e);
        }
    }

    private static void copyTargets(BoxStore store, ToMany from, ToMany to) {
        to.clear();
        Class<?> targetClass = from.getRelationInfo().targetInfo.getEntityClass();
        Box box = store.hasEntity(targetClass) ? store.boxFor(targetClass) : null;
        for (Object target : from) {
            long id = box == null || target == null ? 0 : box.getId(target);
            if (id == 0) {
                to.add(target);
            } else {
                Object stored = box.get(id);
                if (stored != null) {
                    to.add(stored);
                }
            }
        }
    }
}
