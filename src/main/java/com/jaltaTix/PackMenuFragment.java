/*
 * Shows a business's utility menu as a list and performs the action of a tapped row. onCreateView
 * inflates the layout, reads arguments, styles the privacy-policy link with the theme's second
 * color, and wires a UtilsListAdapter backed by a BizUtilsList plus a BizItemClickListener.
 * handleItem looks up the tapped row in objectMap by its position, then either opens a calendar or
 * reservation module or passes the row's flags to ContactActions. objectMap is only read in this
 * class.
 */
package com.jaltaTix;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.dataManagement.BBUtilsObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizModData;
import com.biz.dataManagement.PTNotificationObject;
import com.global.ContactActions;
import com.paptap.pt257911.R;

import devTools.DbHelper;
import devTools.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class PackMenuFragment extends BaseFragment3{
    HashMap<String, Object> objectMap;
    ArrayList<PTNotificationObject> notifications = new ArrayList<>();
    private String pendingKey = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.pack_menu, container, false);
        activity = (Activity) rootView.getContext();
        layoutInflater =  inflater;
        helper = new DbHelper(activity);

        readArguments();
        setHeaderTitle(modName);
        ((HomeActivity) Objects.requireNonNull(getActivity())).hideProgressDialog();

        ListView menuList = rootView.findViewById(R.id.pack_menu_list);
        rootView.findViewById(R.id.privacyPolicyLayout).setOnClickListener(v -> ((HomeActivity)activity).openPrivacyPolicy(v));

        TextView privacyBtn = rootView.findViewById(R.id.privacyPolicyBtn);
        // Color.parseColor throws IllegalArgumentException if the theme color string is malformed.
        privacyBtn.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        privacyBtn.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        BizUtilsList listAdapter = new BizUtilsList(this);
        imageLoader = new ImageLoader(activity);
        menuList.setAdapter(new UtilsListAdapter(this, activity, R.layout.pack_menu_item, android.R.id.text1, listAdapter, listAdapter));
        menuList.setOnItemClickListener(new BizItemClickListener(this));

        return rootView;
    }

    @Override
    public void onResume(){
        applyTheme(false);
        super.onResume();
    }


    void handleItem(int position){
        // Keys are positions as strings, so position 3 looks up "3". A missing key gives null, and
        // the tap does nothing.
        BBUtilsObject object = (BBUtilsObject)objectMap.get(String.valueOf(position));
        ContactActions contactActions = new ContactActions(activity, this);
        if (object != null) {
            try {
                // Both module cases use the row's fuId, parsed as an int, as the row id, and its
                // fuInfo as handler, then open the module with "0". Only the "9" and "10"
                // selectors also set an instance id.
                switch (object.getFuSelector()){
                    case "11" :
                        PTBizModData calendarMod = new PTBizModData();
                        calendarMod.setRowId(Integer.parseInt(object.getFuId()));
                        calendarMod.setBizModId("32");
                        calendarMod.setBizModName(object.getFuLabel());
                        calendarMod.setActive(true);
                        calendarMod.setHandler(object.getFuInfo());
                        contactActions.openModule(calendarMod, "0");
                        break;
                    case "9"    :
                    case "10"   :
                        PTBizModData reservationMod = new PTBizModData();
                        reservationMod.setRowId(Integer.parseInt(object.getFuId()));
                        reservationMod.setBizModId("35");
                        reservationMod.setBizModName(object.getFuLabel());
                        reservationMod.setActive(true);
                        reservationMod.setHandler(object.getFuInfo());
                        reservationMod.setBizModInstanceId(Integer.parseInt(object.getFuId()));
                        contactActions.openModule(reservationMod, "0");
                        break;
                    // Other selectors pass the row's flags as "1" or "0" strings, not in numeric
                    // order: bool1 to subject, bool3 to description, bool2 to website and bool4 to
                    // phone. fuId goes in as the business name.
                    default:
                        contactActions.setLabel(object.getFuLabel());
                        contactActions.setSubject(object.isFuBool1()?"1": "0");
                        contactActions.setDescription(object.isFuBool3()?"1": "0");
                        contactActions.setWebsite(object.isFuBool2()?"1": "0");
                        contactActions.setPhone(object.isFuBool4()?"1": "0");
                        contactActions.setBizName(object.getFuId());
                        contactActions.performAction(object.getFuInfo());
                        break;
                }

            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
