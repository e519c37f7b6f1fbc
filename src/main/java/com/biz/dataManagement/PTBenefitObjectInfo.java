/*
 * ObjectBox entity metadata for PTBenefitObject: it names the entity class and supplies the cursor
 * factory, an id getter and the five stored properties, with benefitID as primary key. The library
 * reads these through the EntityInfo methods, each of which returns one of the static values set
 * up when the class loads.
 */
package com.biz.dataManagement;

public final class PTBenefitObjectInfo implements io.objectbox.EntityInfo<PTBenefitObject> {

  public static final Class<PTBenefitObject> entityClass = PTBenefitObject.class;

  public static final io.objectbox.internal.CursorFactory<PTBenefitObject> cursorFactory = new PTBenefitObjectCursor.CursorFactory();

  static final PTBenefitObjectIdGetter idGetter = new PTBenefitObjectIdGetter();

  /**
   * Must be declared before the Property fields, because statics initialize in textual order and
   * each Property receives this instance; moving it below them would hand them null.
   */
  public final static PTBenefitObjectInfo instance = new PTBenefitObjectInfo();

  /**
   * Arguments are the entity info, the position in allProperties, the property's schema id, the
   * Java type and the name; the trailing true and repeated name mark benefitID as the id property.
   */
  public final static io.objectbox.Property<PTBenefitObject> benefitIdProperty =
      new io.objectbox.Property<>(instance, 0, 1, long.class, "benefitID", true, "benefitID");
  /**
   * Position and schema id are independent: rewardID sits at position 1 but has schema id 5, while
   * positions follow the order of allProperties below.
   */
  public final static io.objectbox.Property<PTBenefitObject> rewardIdProperty =
      new io.objectbox.Property<>(instance, 1, 5, long.class, "rewardID");
  public final static io.objectbox.Property<PTBenefitObject> bizIdProperty =
      new io.objectbox.Property<>(instance, 2, 2, int.class, "bizID");
  public final static io.objectbox.Property<PTBenefitObject> typeProperty =
      new io.objectbox.Property<>(instance, 3, 3, String.class, "type");
  public final static io.objectbox.Property<PTBenefitObject> dateProperty =
      new io.objectbox.Property<>(instance, 4, 4, String.class, "date");

  /**
   * Array order must match each property's position argument, 0 through 4.
   */
  @SuppressWarnings("unchecked")
  public final static io.objectbox.Property<PTBenefitObject>[] allProperties = new io.objectbox.Property[]{
      benefitIdProperty,
      rewardIdProperty,
      bizIdProperty,
      typeProperty,
      dateProperty
  };

  public final static io.objectbox.Property<PTBenefitObject> primaryKey =
      benefitIdProperty;

  @SuppressWarnings("unchecked")
  @Override
  public io.objectbox.Property<PTBenefitObject>[] getAllProperties() {
    return allProperties;
  }

  @Override
  public Class<PTBenefitObject> getEntityClass() {
    return entityClass;
  }

  @Override
  public io.objectbox.internal.CursorFactory<PTBenefitObject> getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public io.objectbox.internal.IdGetter<PTBenefitObject> getIdGetter() {
    return idGetter;
  }

  @Override
  public int getEntityId() {
    // Each entity type reports its own id; this one uses 7, while PTBizModData uses 13 and
    // PTBizThemeObject 19.
    return 7;
  }

  @Override
  public String getEntityName() {
    return "PTBenefitObject";
  }

  @Override
  public String getDbName() {
    return "PTBenefitObject";
  }

  static final class PTBenefitObjectIdGetter implements io.objectbox.internal.IdGetter<PTBenefitObject> {
    @Override
    public long getId(PTBenefitObject object) {
      // Reads the long primary key through the entity's own getId.
      return object.getId();
    }
  }

}
