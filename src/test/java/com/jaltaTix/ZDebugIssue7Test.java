package com.jaltaTix;

import com.paptap.pt257911.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import testing.AppRunner;
import testing.Screen;

@RunWith(AppRunner.class)
public class ZDebugIssue7Test {
    @Test
    public void rewards() throws Exception {
        Issue7Host.seed();
        Issue7Host.add("benefits", "{benefit_id: 501, reward_id: 31, cust_id: '41', type: 'personal',"
                + " date: '2026-12-01 10:00:00', data: {card_id: '31', image: '', header: 'Free muffin', description: 'On your birthday',"
                + " program_type: 'other', stamp_type: '', stamp_number: '0', reward_type: '', reward_number: '0', valid_from: '',"
                + " valid_to: '', disclaimer: '', customer_card_code: 'ABCD1234', customer_card_redeemed: '0'}}");
        HomeActivity home = Issue7Host.start();
        PersonalZonePopUpActivity popup = Issue7Host.tap(Issue7Host.personalZone(home), R.id.rewardsWrapper);
        Issue7Host.shown(popup, "My_Rewards");
        try { testing.Wait.until(() -> false); } catch (Throwable t) { }
        System.out.println("T7TEXTS " + Screen.texts(popup));
        System.out.println("T7BEN " + app.forms.BadgeHelper.getBenefits().size() + " " + app.forms.BadgeHelper.getBenefitObjects("501").size());
        dump(popup.getWindow().getDecorView(), "");
    }

    static void dump(android.view.View v, String ind) {
        System.out.println("T7V " + ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
    }
}
