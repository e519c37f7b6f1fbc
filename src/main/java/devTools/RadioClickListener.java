/*
 * Handles a click on a radio button itself: unchecks every button in the shared group, then checks
 * the clicked one, so only that one stays checked.
 */
package devTools;

import android.view.View;
import android.widget.RadioButton;

class RadioClickListener implements View.OnClickListener
{
	final RadioButtonGroup group;
	
	RadioClickListener(RadioButtonGroup group)
	{
		this.group = group;
	}
	
	@Override
	public void onClick(View v)
	{
		for (RadioButton b : group.buttons)
			b.setChecked(false);
		((RadioButton)v).setChecked(true);
	}
}
