/*
 * Describes BBCartBenefitObject to ObjectBox in the same shape as BizObjectEntityInfo. A singleton
 * INSTANCE reports entity id 11 along with the entity name, class, cursor factory and id getter.
 * The static block creates the ten properties, gathers them into properties in ordinal order and
 * makes benefitId the primary key. Here each ordinal n carries model id n+1, so the two line up.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

// ObjectBox entity metadata for BBCartBenefitObject.
public final class CartBenefitEntityInfo
  implements EntityInfo<BBCartBenefitObject>
{
  public static final Class<BBCartBenefitObject> entityClass = BBCartBenefitObject.class;
  public static final io.objectbox.internal.CursorFactory<BBCartBenefitObject> cursorFactory = new BBCartBenefitObjectCursor.BBCartBenefitObjectCursorFactory();
  static final CartBenefitIdGetter idGetter = new CartBenefitIdGetter();
  /**
   * Declared before the static block runs, so every Property built there refers to a non-null
   * INSTANCE.
   */
  public static final CartBenefitEntityInfo INSTANCE = new CartBenefitEntityInfo();
  public static final Property<BBCartBenefitObject> benefitIdProperty;
  public static final Property<BBCartBenefitObject> rewardTypeProperty;
  public static final Property<BBCartBenefitObject> benefitTypeProperty;
  public static final Property<BBCartBenefitObject> rewardIdProperty;
  public static final Property<BBCartBenefitObject> cartTypeProperty;
  public static final Property<BBCartBenefitObject> nameProperty;
  public static final Property<BBCartBenefitObject> valueProperty;
  public static final Property<BBCartBenefitObject> rewardTableProperty;
  public static final Property<BBCartBenefitObject> minimumOrderSumProperty;
  public static final Property<BBCartBenefitObject> redeemCodeProperty;
  public static final Property<BBCartBenefitObject>[] properties;
  public static final Property<BBCartBenefitObject> primaryKeyProperty;
  
  @Override
  public int getEntityId()
  {
    // Model entity id. Each entity needs its own, and BBBizObject uses 18.
    return 11;
  }
  
  @Override
  public String getEntityName()
  {
    return "BBCartBenefitObject";
  }
  
  @Override
  public String getDbName()
  {
    return "BBCartBenefitObject";
  }
  
  @Override
  public Property<BBCartBenefitObject>[] getAllProperties()
  {
    return properties;
  }
  
  @Override
  public Class<BBCartBenefitObject> getEntityClass()
  {
    return entityClass;
  }
  
  @Override
  public io.objectbox.internal.CursorFactory<BBCartBenefitObject> getCursorFactory()
  {
    return cursorFactory;
  }
  
  @Override
  public io.objectbox.internal.IdGetter<BBCartBenefitObject> getIdGetter()
  {
    return idGetter;
  }
  
  static
  {
    // Primary key: ordinal 0, model id 1, type long; true marks it as the id and the last argument
    // is its database name.
    benefitIdProperty = new Property(INSTANCE, 0, 1, Long.TYPE, "benefitId", true, "benefitId");
    
    rewardTypeProperty = new Property(INSTANCE, 1, 2, String.class, "rewardType");
    benefitTypeProperty = new Property(INSTANCE, 2, 3, String.class, "benefitType");
    rewardIdProperty = new Property(INSTANCE, 3, 4, Long.TYPE, "rewardId");
    cartTypeProperty = new Property(INSTANCE, 4, 5, String.class, "cartType");
    nameProperty = new Property(INSTANCE, 5, 6, String.class, "name");
    valueProperty = new Property(INSTANCE, 6, 7, String.class, "value");
    rewardTableProperty = new Property(INSTANCE, 7, 8, String.class, "rewardTable");
    // The only float property in this entity, stored with Float.TYPE.
    minimumOrderSumProperty = new Property(INSTANCE, 8, 9, Float.TYPE, "minimumOrderSum");
    redeemCodeProperty = new Property(INSTANCE, 9, 10, String.class, "redeemCode");
    
    // properties[n] must be the property with ordinal n, for example properties[8] is
    // minimumOrderSumProperty.
    properties = new Property[] { benefitIdProperty, rewardTypeProperty, benefitTypeProperty, rewardIdProperty, cartTypeProperty, nameProperty, valueProperty, rewardTableProperty, minimumOrderSumProperty, redeemCodeProperty };
    primaryKeyProperty = benefitIdProperty;
  }
  
  /**
   * Returns object.getId() as the key ObjectBox uses when it stores and loads a
   * BBCartBenefitObject.
   */
  static final class CartBenefitIdGetter
    implements io.objectbox.internal.IdGetter<BBCartBenefitObject>
  {
    @Override
    public long getId(BBCartBenefitObject object)
    {
      return object.getId();
    }
  }
}
