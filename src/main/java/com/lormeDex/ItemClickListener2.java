package com.lormeDex;

import android.view.View;

import com.biz.dataManagement.DataCategory;

/**
 * Saves the attribute of the popup when its OK button is clicked.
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
		owner.saveAttribute(item);
	}
}
