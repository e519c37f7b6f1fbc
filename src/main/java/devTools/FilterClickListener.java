/*
 * Handles a click on the row that holds a radio button: it unchecks every button in the shared
 * group, then checks the radio with id radioFilter found inside the clicked row.
 */
package devTools;

import android.view.View;
import android.widget.RadioButton;

import com.paptap.pt257911.R;

class FilterClickListener implements View.OnClickListener
{
	final RadioButtonGroup group;
	
	FilterClickListener(RadioButtonGroup group)
	{
		this.group = group;
	}
	
	@Override
	public void onClick(View v)
	{
		for (RadioButton b : group.buttons)
			b.setChecked(false);
		((RadioButton)v.findViewById(R.id.radioFilter)).setChecked(true);
	}
}
