/*
 * Acts as ProductListAdapter2's selection callback for a CategoryProductsFragment; onSelect leaves
 * both the owner and the chosen product untouched.
 */
package com.lormeDex;

import app.ui.ProductListAdapter2;

import com.biz.dataManagement.PTProductObject;

class ProductSelectListener2 implements ProductListAdapter2.ProductSelectListener {
	final CategoryProductsFragment owner;
	
	ProductSelectListener2(final CategoryProductsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSelect(final PTProductObject product) {
	}
}
