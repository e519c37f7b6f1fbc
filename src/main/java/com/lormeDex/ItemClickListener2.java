package com.lormeDex;

import android.view.View;

import com.biz.dataManagement.DataCategory;

/**
 * Selects the category bound to this row when the row is clicked.
 */
class ItemClickListener2 implements View.OnClickListener {
	final AttributeEditorFragment owner;
	final DataCategory item;
	
	ItemClickListener2(final AttributeEditorFragment owner,final DataCategory item) {
		this.owner = owner;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		owner.showAttributePopup(item);
	}
}
