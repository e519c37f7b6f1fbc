/*
 * Handles a tap on a row of the class list. It takes the tapped class from the fragment's current
 * list and packs its name into a bundle marked as a class info view. It also adds the fragment's
 * module and business ids and the class object itself. It then asks HomeActivity to open that
 * screen with slide animations.
 */
package com.jaltaTix;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.biz.dataManagement.BizConfig2;
import com.paptap.pt257911.R;

class ClassInfoClickListener implements AdapterView.OnItemClickListener{
    final ClassListFragment fragment;
    ClassInfoClickListener(ClassListFragment fragment){this.fragment = fragment;}
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes the fragment's classes list, so that list must be in the same order
        // as the adapter's rows.
        BizConfig2 b = fragment.classes.get(i);
        Bundle mBundle = new Bundle();
        mBundle.putString("Label", b.getName());
        mBundle.putString("Layout", "class");
        mBundle.putString("ms_view_type", "Class_Info");
        mBundle.putString("modID", fragment.modId);
        mBundle.putString("biz_id", fragment.bizId);
        mBundle.putString("biz_num_mod", fragment.bizNumMod);
        // Turns escaped quotes such as \' and \" back into plain quote characters before the name
        // is shown.
        mBundle.putString("biz_mod_mod_name", b.getName().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        mBundle.putSerializable("card_data", b);
        // Restores classes to allClasses after the tap, so later lookups by position use the full
        // list.
        fragment.classes = fragment.allClasses;
        ((HomeActivity)fragment.getActivity()).openFragmentAnimated(mBundle, R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
