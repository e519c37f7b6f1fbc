/*
 * Makes a set of radio buttons act as one choice: each button, and the row that holds it, gets a
 * listener that unchecks every button in the list and checks the clicked one. addButton also
 * pre-checks the button whose tag matches tagKey and selectedId, so set those two fields before
 * adding buttons.
 */
package devTools;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.biz.dataManagement.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class RadioButtonGroup
{
	List<RadioButton> buttons = new ArrayList<RadioButton>();
	public String value = "";
	public String tagKey;
	public String selectedId;
	
	View.OnClickListener buttonClickListener = new RadioClickListener(this);
	View.OnClickListener groupClickListener = new FilterClickListener(this);
	
	@SuppressLint("NewApi")
	public void addButton(RadioButton radio)
	{
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
			radio.setButtonTintList(ColorStateList.valueOf(Color.parseColor(AppUtils.getPreference("appManagerColor"))));
        @SuppressWarnings("unchecked")
		ArrayList<Object> arrList = (ArrayList<Object>)radio.getTag();
		// the tag holds the key and the item this button stands for
		if (arrList.get(0).toString().equals(tagKey) && ((AccountInfo)arrList.get(1)).getId().equals(selectedId))
			radio.setChecked(true);
        buttons.add(radio);
        radio.setOnClickListener(buttonClickListener);
        ((LinearLayout)radio.getParent()).setOnClickListener(groupClickListener);
	}
	
	public void uncheckAll()
	{
		for (RadioButton b : buttons)
			b.setChecked(false);
	}
	
	public RadioButton getCheckedButton()
	{
		// Returns the first checked button in insertion order, or null if none is checked.
		RadioButton ret = null;
		for (RadioButton b : buttons)
		{
			if (b.isChecked())
			{
				ret = b;
				break;
			}
		}
		return ret;
	}
}
