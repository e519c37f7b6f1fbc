package com.biz.dataManagement;

import io.objectbox.c_2;
import io.objectbox.h_2;

// ObjectBox entity metadata for BBCartBenefitObject.
public final class CartBenefitEntityInfo
  implements c_2<BBCartBenefitObject>
{
  public static final Class<BBCartBenefitObject> entityClass = BBCartBenefitObject.class;
  public static final io.objectbox.a.b_2<BBCartBenefitObject> cursorFactory = new BBCartBenefitObjectCursor.Factory();
  static final CartBenefitIdGetter idGetter = new CartBenefitIdGetter();
  /**
   * INSTANCE is initialized before the static block runs, so every property built there receives
   * it rather than null.
   */
  public static final CartBenefitEntityInfo INSTANCE = new CartBenefitEntityInfo();
  public static final h_2<BBCartBenefitObject> benefitIdProperty;
  public static final h_2<BBCartBenefitObject> rewardTypeProperty;
  public static final h_2<BBCartBenefitObject> benefitTypeProperty;
  public static final h_2<BBCartBenefitObject> rewardIdProperty;
  public static final h_2<BBCartBenefitObject> cartTypeProperty;
  public static final h_2<BBCartBenefitObject> nameProperty;
  public static final h_2<BBCartBenefitObject> valueProperty;
  public static final h_2<BBCartBenefitObject> rewardTableProperty;
  public static final h_2<BBCartBenefitObject> minimumOrderSumProperty;
  public static final h_2<BBCartBenefitObject> redeemCodeProperty;
  public static final h_2<BBCartBenefitObject>[] properties;
  public static final h_2<BBCartBenefitObject> primaryKeyProperty;
  
  @Override
  public int h()
  {
    return 11;
  }
  
  @Override
  public String j()
  {
    return "BBCartBenefitObject";
  }
  
  @Override
  public String k()
  {
    return "BBCartBenefitObject";
  }
  
  @Override
  public h_2<BBCartBenefitObject>[] e()
  {
    return properties;
  }
  
  @Override
  public Class<BBCartBenefitObject> f()
  {
    return entityClass;
  }
  
  @Override
  public io.objectbox.a.b_2<BBCartBenefitObject> g()
  {
    return cursorFactory;
  }
  
  @Override
  public io.objectbox.a.c_2<BBCartBenefitObject> i()
  {
    return idGetter;
  }
  
  static
  {
    // The primary key here is benefitId, not a field named id. CartBenefitIdGetter below reads
    // getBenefitId to match.
    benefitIdProperty = new h_2(INSTANCE, 0, 1, Long.TYPE, "benefitId", true, "benefitId");
    
    // The first number is the index in properties (0 to 9), and the second is always one higher,
    // so an added property continues both sequences.
    rewardTypeProperty = new h_2(INSTANCE, 1, 2, String.class, "rewardType");
    benefitTypeProperty = new h_2(INSTANCE, 2, 3, String.class, "benefitType");
    // rewardId is a primitive long, so an unset value reads as 0, never null.
    rewardIdProperty = new h_2(INSTANCE, 3, 4, Long.TYPE, "rewardId");
    cartTypeProperty = new h_2(INSTANCE, 4, 5, String.class, "cartType");
    nameProperty = new h_2(INSTANCE, 5, 6, String.class, "name");
    valueProperty = new h_2(INSTANCE, 6, 7, String.class, "value");
    rewardTableProperty = new h_2(INSTANCE, 7, 8, String.class, "rewardTable");
    // minimumOrderSum is a primitive float, so it is 0 when unset, never null.
    minimumOrderSumProperty = new h_2(INSTANCE, 8, 9, Float.TYPE, "minimumOrderSum");
    redeemCodeProperty = new h_2(INSTANCE, 9, 10, String.class, "redeemCode");
    
    // The order must follow each property's first number, 10 entries in all.
    properties = new h_2[] { benefitIdProperty, rewardTypeProperty, benefitTypeProperty, rewardIdProperty, cartTypeProperty, nameProperty, valueProperty, rewardTableProperty, minimumOrderSumProperty, redeemCodeProperty };
    primaryKeyProperty = benefitIdProperty;
  }
  
  static final class CartBenefitIdGetter
    implements io.objectbox.a.c_2<BBCartBenefitObject>
  {
    /**
     * Requires a non-null object, since getBenefitId on null throws NullPointerException.
     */
    @Override
    public long a(BBCartBenefitObject object)
    {
      return object.getBenefitId();
    }
  }
}
