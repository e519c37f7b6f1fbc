package com.biz.dataManagement;

/**
 * Common base of the small list item holders (module bundles, quantities, text fields).
 */
public class BaseItem extends BizRecord {
}
