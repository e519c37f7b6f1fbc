package com.jaltaTix;

import com.paptap.pt257911.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import testing.AppRunner;
import testing.Screen;

@RunWith(AppRunner.class)
@org.robolectric.annotation.Config(shadows = {PointsJobsIssue7Test.RealTabHost.class, PointsJobsIssue7Test.RealTabSpec.class})
public class ZDebugIssue7Test {
    @Test
    public void points() throws Exception {
        new PointsJobsIssue7Test().seed();
        PersonalZonePopUpActivity popup = Issue7Host.tap(Issue7Host.personalZone(Issue7Host.start()), R.id.pointsWrapper);
        PersonalPointsFragment points = (PersonalPointsFragment) Issue7Host.shown(popup, "My_Personal_Points");
        Issue7Host.waitForText(popup, "Free cookie");
        popup.findViewById(R.id.goToPointsShipBtn).performClick();
        PointsShopFragment shop = (PointsShopFragment) Issue7Host.shown(popup, "PointsShop");
        try { testing.Wait.until(() -> false); } catch (Throwable t) { }
        androidx.recyclerview.widget.RecyclerView grid = shop.getView().findViewById(R.id.gridview);
        System.out.println("T7GRID " + grid.getAdapter() + " " + (grid.getAdapter() == null ? -1 : grid.getAdapter().getItemCount()) + " h=" + grid.getHeight() + " w=" + grid.getWidth());
        System.out.println("T7TEXTS " + Screen.texts(popup));
        dump(popup.getWindow().getDecorView(), "");
    }

    static void dump(android.view.View v, String ind) {
        System.out.println("T7V " + ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " h=" + v.getHeight() + " mh=" + v.getMeasuredHeight()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
    }
}
