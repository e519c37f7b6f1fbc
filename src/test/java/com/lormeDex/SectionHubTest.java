package com.lormeDex;

import static com.lormeDex.ConsoleSteps.shown;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.paptap.pt257911.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;

/** The section hub (AdminPreviewEditFragment) the dashboard opens, gated by the app's permissions. */
@RunWith(AppRunner.class)
public class SectionHubTest {
    @Before
    public void seed() throws Exception {
        ConsoleSteps.seed();
        Store.businesses.get("1001").put("current_plan_id", "0");
    }

    static View hub(MyApp app, int tab) {
        shown(app, "ManageFragment").findViewById(tab).performClick();
        return shown(app, "EditFragment");
    }

    @Test
    public void theEditTabOpensASection() throws Exception {
        MyApp app = ConsoleSteps.openConsole("1001");
        View hub = hub(app, R.id.ic_edit);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.editAppIcons).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.secContactInfo).getVisibility());
        hub.findViewById(R.id.contactInfo).performClick();
        shown(app, "ContactInfoFragment");
    }

    @Test
    public void aDeniedSectionIsHidden() throws Exception {
        Store.businesses.get("1001").put("biz_permissions",
                "[{\"name\":\"contactInfo\",\"value\":\"none\",\"module\":\"0\"},{\"name\":\"editButton\",\"value\":\"none\",\"module\":\"0\"}]");
        MyApp app = ConsoleSteps.openConsole("1001");
        View hub = hub(app, R.id.ic_edit);
        assertEquals(View.GONE, hub.findViewById(R.id.secContactInfo).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.no_permission).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.secWorkingHours).getVisibility());
    }

    @Test
    public void publishingWithoutAPlanLeadsToThePlans() throws Exception {
        MyApp app = ConsoleSteps.openConsole("1001");
        hub(app, R.id.ic_promote).findViewById(R.id.publishLabel).performClick();
        shown(app, "PlansFragment");
    }

    @Test
    public void publishingWithAPlanOpensTheSubmission() throws Exception {
        Store.businesses.get("1001").put("current_plan_id", "21");
        MyApp app = ConsoleSteps.openConsole("1001");
        hub(app, R.id.ic_promote).findViewById(R.id.publishLabel).performClick();
        shown(app, "SubmissionFragment");
    }
}
