/*
 * Handles a tap on a configured button by reading that button's OneButtonConfigurationData and
 * choosing an action from its type. Each tap builds a new ContactActions, stores it in the
 * fragment's couponHandler field and gives it the config; every later step goes through that
 * handler or the fragment. "function" asks the handler to perform the selector and, if that
 * returns false, builds a module for WebBrowser or CustomForms. "engage" opens the appointment
 * pop-up or a stored module, or falls back to performAction when the fragment reports the action
 * unavailable. "module" opens entity ids 35 and 32 directly and hands all others to
 * fragment.openModuleWith; a type matching no case does nothing.
 */
package com.jaltaTix;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.forms.LevelParser;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.OneButtonConfigurationData;
import com.biz.dataManagement.PTBizModData;
import com.global.ContactActions;
import com.paptap.pt257911.R;

/**
 * Holds only the owning fragment, whose activity, couponHandler, pendingRecordId and helper
 * methods it reads and writes on every tap.
 */
class ActionClickListener implements View.OnClickListener{

    final BubbleSizeFragment fragment;

    ActionClickListener(BubbleSizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        OneButtonConfigurationData config = fragment.configForButton(v);
        // Replaces any handler left from an earlier tap, so couponHandler on the fragment always
        // refers to the config of the most recent tap.
        fragment.couponHandler = new ContactActions(fragment.activity, fragment);
        fragment.couponHandler.setConfig(config);
        switch (config.getType())
        {
            case "function":
                fragment.couponHandler.setBizName(config.getTitle());
                // performAction is tried first; only a false result reaches the fallbacks below,
                // and a selector other than the two named leaves the tap with no effect.
                boolean actionHandled = (fragment.couponHandler.performAction(config.getActionSeclector()));
                if(actionHandled == false)
                {
                    if(config.getActionSeclector().equals("WebBrowser"))
                    {
                        PTBizModData module  = new PTBizModData();
                        // externalId must parse as an int; a non-numeric value throws
                        // NumberFormatException here, and unlike the engage branch nothing in this
                        // case catches it.
                        module.setRowId(Integer.parseInt(config.getExternalId()));
                        module.setBizModId("35");
                        module.setBizModName(config.getTitle());
                        module.setIncludesStructure(true);
                        module.setViewType(config.getActionSeclector());
                        module.setBizModInstanceId(Integer.parseInt(config.getExternalId()));
                        fragment.couponHandler.openModule(module, "0");
                    }
                    else if(config.getActionSeclector().equals("CustomForms"))
                    {
                        // Same shape as the WebBrowser module but with bizModId "32" and no
                        // bizModInstanceId set.
                        PTBizModData module  = new PTBizModData();
                        module.setRowId(Integer.parseInt(config.getExternalId()));
                        module.setBizModId("32");
                        module.setBizModName(config.getTitle());
                        module.setIncludesStructure(true);
                        module.setViewType(config.getActionSeclector());
                        fragment.couponHandler.openModule(module, "0");
                    }

                }
                break;
            case "engage":
                // When the fragment reports the action unavailable, the else branch still hands
                // the selector to performAction, with any exception only printed.
                if(fragment.isActionAvailable(config))
                {
                    // Any exception while building or launching is printed and swallowed, so a
                    // failed engage tap leaves the screen unchanged.
                    try {
                        if (config.getActionSeclector().equals("addAppointment")) {
                            Intent intent = new Intent(fragment.getActivity(), PersonalZonePopUpActivity.class);
                            Bundle b = new Bundle();
                            b.putString("ms_view_type", "My_Calendar");

                            b.putString("biz_mod_mod_name", LevelParser.getModuleName(BizDataManager.currentBiz,"appointments"));
                            b.putString("imageName", "mod17.svg");

                            intent.putExtra("extras", b);

                            // API 21 and later launch from the fragment with a scene transition
                            // and request code 2; older devices launch from the activity with the
                            // same code and a slide-up animation instead.
                            if (Build.VERSION.SDK_INT >= 21)
                                fragment.startActivityForResult(intent, 2, ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
                            else {
                                fragment.getActivity().startActivityForResult(intent, 2);
                                fragment.getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                            }
                            // Recorded only after the launch call returns, so pendingRecordId
                            // holds "addAppointment" while the pop-up runs.
                            fragment.pendingRecordId = config.getActionSeclector();
                        } else if (config.getEntityType().equals("openModule")) {
                            // The entity id is used as a lookup key into the stored modules, and
                            // the module found is passed as-is to openModule.
                            PTBizModData module = BizDataManager.findModByKey(config.getEntityId());
                            fragment.couponHandler.openModule(module, "0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try {
                        fragment.couponHandler.performAction(config.getActionSeclector());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "module":

                // Ids 35 and 32 are built locally like the function fallbacks, with the entity id
                // itself as bizModId and the external id as both row id and instance id.
                if(config.getEntityId().equals("35") ||config.getEntityId().equals("32"))
                {
                    PTBizModData module  = new PTBizModData();
                    module.setRowId(Integer.parseInt(config.getExternalId()));
                    module.setBizModId(config.getEntityId());
                    module.setBizModName(config.getTitle());
                    module.setIncludesStructure(true);
                    module.setViewType(config.getActionSeclector());
                    module.setBizModInstanceId(Integer.parseInt(config.getExternalId()));
                    fragment.couponHandler.openModule(module, "0");
                }
                else {
                    // Map.of makes an immutable one-entry map and rejects a null value, so a null
                    // externalId throws here; the HashMap copy gives openModuleWith a mutable map.
                    fragment.openModuleWith(config.getEntityId(), false, new java.util.HashMap<>(java.util.Map.of("externalId", config.getExternalId())));
                }
                break;
        }
    }
}
