/*
 * Describes the BBStateObject entity to ObjectBox: its three properties (a long id and two
 * strings), its entity id and name, and the cursor factory and id getter the store uses to write
 * objects and read their keys. The store reads these through the EntityInfo getters, and the same
 * objects sit in public static fields so queries can name a property directly.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BBStateObject".
 */
public final class BBStateObjectInfo implements EntityInfo<BBStateObject> {

    public final static Class<BBStateObject> entityClass = BBStateObject.class;

    public static final CursorFactory<BBStateObject> cursorFactory = new BBStateObjectCursor.BBStateObjectCursorFactory();
    static final BBStateIdGetter idGetter = new BBStateIdGetter();
    /**
     * Static fields initialise in textual order, so instance must exist before the Property fields
     * below, which pass it as their owning entity; declared after them, they would receive null.
     */
    public static final BBStateObjectInfo instance = new BBStateObjectInfo();

    /**
     * Ordinal 0, model property id 1; the true flag marks stateId as the id property, which
     * idProperty reuses below.
     */
    public static final Property<BBStateObject> stateIdProperty = new Property<>(instance, 0, 1, long.class, "stateId", true, "stateId");

    public static final Property<BBStateObject> stateNameProperty = new Property<>(instance, 1, 2, String.class, "stateName");

    public static final Property<BBStateObject> statePrefixProperty = new Property<>(instance, 2, 3, String.class, "statePrefix");

    /**
     * Each Property's position in this array equals the ordinal passed to it: stateId 0, stateName
     * 1, statePrefix 2.
     */
    public final static Property<BBStateObject>[] allProperties = new Property[] {stateIdProperty, stateNameProperty, statePrefixProperty};

    public final static Property<BBStateObject> idProperty = stateIdProperty;

    @Override
    public Property<BBStateObject>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<BBStateObject> getIdProperty() {
        return idProperty;
    }

    @Override
    public Class<BBStateObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<BBStateObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<BBStateObject> getIdGetter() {
        return idGetter;
    }

    @Override
    public int getEntityId() {
        // Entity id that, together with the property ids above, identifies BBStateObject in the
        // stored model.
        return 35;
    }

    @Override
    public String getEntityName() {
        return "BBStateObject";
    }

    @Override
    public String getDbName() {
        return "BBStateObject";
    }

    static final class BBStateIdGetter implements IdGetter<BBStateObject> {
        @Override
        public long getId(BBStateObject object) {
            // ObjectBox takes the value returned here as the object's key, with 0 meaning not yet
            // stored.
            return object.getId();
        }
    }

}
