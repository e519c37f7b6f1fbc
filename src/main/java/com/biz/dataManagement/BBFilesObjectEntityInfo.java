/*
 * Describes the BBFilesObject entity to ObjectBox with two properties, fileId as the long id and
 * primary key and fileName as a string, plus its cursor factory and id getter. The properties
 * array, the primary key alias and every getter hand back the same static objects on each call.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BBFilesObjectEntityInfo implements EntityInfo<BBFilesObject> {

    public static final Class<BBFilesObject> entityClass = BBFilesObject.class;
    public static final CursorFactory<BBFilesObject> cursorFactory = new BBFilesObjectCursor.Factory();
    static final BBFilesObjectIdGetter idGetter = new BBFilesObjectIdGetter();
    /**
     * Must come before the Property fields, which take INSTANCE while statics are still being
     * initialized in order.
     */
    public final static BBFilesObjectEntityInfo INSTANCE = new BBFilesObjectEntityInfo();
    public final static Property<BBFilesObject> fileIdProperty = new Property<>(INSTANCE, 0, 1, long.class, "fileId", true, "fileId");
    public final static Property<BBFilesObject> fileNameProperty = new Property<>(INSTANCE, 1, 2, String.class, "fileName");
    public final static Property<BBFilesObject>[] allProperties = new Property[]{
            fileIdProperty,
            fileNameProperty
    };
    public final static Property<BBFilesObject> primaryKeyProperty = fileIdProperty;

    @Override
    public Property<BBFilesObject>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<BBFilesObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "BBFilesObject";
    }

    @Override
    public String getDbName() {
        return "BBFilesObject";
    }

    @Override
    public int getEntityId() {
        return 39;
    }

    @Override
    public CursorFactory<BBFilesObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<BBFilesObject> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property<BBFilesObject> getIdProperty() {
        return primaryKeyProperty;
    }

    /**
     * Reads the id through getBoxId; ObjectBox treats an object whose id is 0 as not yet stored.
     */
    static final class BBFilesObjectIdGetter implements IdGetter<BBFilesObject> {
        @Override
        public long getId(BBFilesObject object) {
            return object.getBoxId();
        }
    }

}
