/*
 * Passes text edits to the owning form builder's discount recalculation for two fields, only while
 * the second button of a radio group is checked; the other two watcher callbacks do nothing.
 */
package app.forms;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class AmountRadioWatcher implements TextWatcher
{
	final FormFieldBuilder owner;
	final EditText primaryField;
	final RadioGroup radioGroup;
	final EditText secondaryField;

	AmountRadioWatcher(FormFieldBuilder fragment, RadioGroup radioGroup, EditText primaryField, EditText secondaryField)
	{
		super();
		owner = fragment;
		this.radioGroup = radioGroup;
		this.primaryField = primaryField;
		this.secondaryField = secondaryField;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if(((RadioButton)radioGroup.getChildAt(1)).isChecked())
		{
			// With both buttons in one group, the second being checked leaves the first unchecked,
			// so this normally passes amount.
			owner.recalculateDiscount(primaryField, secondaryField, ((RadioButton)radioGroup.getChildAt(0)).isChecked() ? "percent" : "amount");
		}
	}

}
