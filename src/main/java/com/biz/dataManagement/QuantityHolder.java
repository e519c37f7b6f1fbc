/*
 * A BaseItem with an int quantity that stays 0 until setQuantity is called.
 */
package com.biz.dataManagement;

public class QuantityHolder extends BaseItem {
    private int quantity;

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }
}
