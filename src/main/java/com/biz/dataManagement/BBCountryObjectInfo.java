/*
 * Describes the BBCountryObject entity to ObjectBox: its four stored properties, which one is the
 * id, the entity id and name, and how to create cursors and read ids. The EntityInfo getters hand
 * back the shared static fields below instead of building new objects on each call.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BBCountryObjectInfo implements EntityInfo<BBCountryObject> {

  public static final Class<BBCountryObject> entityClass = BBCountryObject.class;

  public static final CursorFactory<BBCountryObject> cursorFactory =
      new BBCountryObjectCursor.BBCountryObjectCursorFactory();

  static final BBCountryObjectIdGetter idGetter = new BBCountryObjectIdGetter();

  /**
   * Declared before the properties because each Property receives it in its constructor; static
   * fields initialise top to bottom, so moving this lower would pass them null.
   */
  public static final BBCountryObjectInfo instance = new BBCountryObjectInfo();
  /**
   * Ordinal 0 with property id 1; the true flag marks it as the id column, and idProperty below
   * points to this same object.
   */
  public static final Property<BBCountryObject> countryId =
      new Property<>(instance, 0, 1, long.class, "countryId", true, "countryId");
  public static final Property<BBCountryObject> name = new Property<>(instance, 1, 2, String.class, "name");
  public static final Property<BBCountryObject> countryPrefix =
      new Property<>(instance, 2, 3, String.class, "countryPrefix");
  public static final Property<BBCountryObject> countryLang =
      new Property<>(instance, 3, 4, String.class, "countryLang");
  /**
   * Each property's ordinal equals its index in this array, countryId at 0 through countryLang at
   * 3.
   */
  public static final Property<BBCountryObject>[] properties =
      new Property[] {countryId, name, countryPrefix, countryLang};
  public static final Property<BBCountryObject> idProperty = countryId;

  @Override // io.objectbox.EntityInfo
  public Property<BBCountryObject>[] getAllProperties() {
    return properties;
  }

  @Override // io.objectbox.EntityInfo
  public Class<BBCountryObject> getEntityClass() {
    return entityClass;
  }

  @Override // io.objectbox.EntityInfo
  public CursorFactory<BBCountryObject> getCursorFactory() {
    return cursorFactory;
  }

  @Override // io.objectbox.EntityInfo
  public IdGetter<BBCountryObject> getIdGetter() {
    return idGetter;
  }

  @Override // io.objectbox.EntityInfo
  public int getEntityId() {
    return 37;
  }

  @Override // io.objectbox.EntityInfo
  public String getEntityName() {
    return "BBCountryObject";
  }

  @Override // io.objectbox.EntityInfo
  public String getDbName() {
    return "BBCountryObject";
  }

  /**
   * Reads the key through getId rather than a field; a null object passed in would throw
   * NullPointerException.
   */
  static final class BBCountryObjectIdGetter implements IdGetter<BBCountryObject> {
    BBCountryObjectIdGetter() {
    }

    @Override // io.objectbox.internal.IdGetter
    public long getId(BBCountryObject object) {
      return object.getId();
    }
  }
}
