package com.lormeDex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import java.nio.file.Paths;

import server.Store;

/** A seed (the example owner's café with new values, its gallery, video and news pages) and the way to its screens. */
final class CafeConsole {
    private CafeConsole() {
    }

    static final String SEED = "{businesses: [{biz_id: '1001', biz_short_name: 'Harbour Bakery', biz_name: 'Harbour Bakery', biz_status: '1',"
            + " biz_layout: '1', biz_theme: '7', biz_theme_name: 'classic', biz_owner_id: '2', ms_view_type: '1', currency: 'USD',"
            + " biz_email: 'orders@harbourbakery.example', biz_facebook_page: 'harbourbakery', biz_phone1: '5550177',"
            + " biz_city: 'Portsmouth', biz_street: 'Quay Road', biz_street_number: '7', biz_zip: 'PO1 2AB'}],"
            + " rows: {'1001': {modules: ["
            + " {row_id: 3, biz_mod_mod_id: '3', biz_mod_mod_name: 'News', biz_mod_mobile_name: 'News', biz_mod_mod_pic: '', biz_mod_active: 1},"
            + " {row_id: 4, biz_mod_mod_id: '4', biz_mod_mod_name: 'Gallery', biz_mod_mobile_name: 'Gallery', biz_mod_mod_pic: '', biz_mod_active: 1},"
            + " {row_id: 24, biz_mod_mod_id: '24', biz_mod_mod_name: 'Videos', biz_mod_mobile_name: 'Videos', biz_mod_mod_pic: '', biz_mod_active: 1}],"
            + " products: [{productid: '611', name: 'Rye loaf', price: '4.50', original_price: '4.50', pic: '', is_featured: '0', is_visible: '1'},"
            + " {productid: '612', name: 'Seeded roll', price: '1.20', original_price: '1.20', pic: '', is_featured: '0', is_visible: '1'}],"
            + " levels: ["
            + " {md_row_id: '701', md_mod_id: '4', md_head: 'Summer fair', item_type: '0', md_next_view: 'List', md_index: '0'},"
            + " {md_row_id: '702', md_mod_id: '4', md_head: 'Sourdough', item_type: '1', md_next_view: 'Gallery', md_index: '1'},"
            + " {md_row_id: '703', md_mod_id: '4', md_parent: '702', md_level_no: '2', md_head: 'Crust', item_type: '1', md_icon: 'https://app.acmecloud.example/icon/crust.png'},"
            + " {md_row_id: '711', md_mod_id: '24', md_head: 'Tours', item_type: '0', md_index: '0'},"
            + " {md_row_id: '712', md_mod_id: '24', md_head: 'Harbour walk', item_type: '1', md_index: '1'},"
            + " {md_row_id: '721', md_mod_id: '3', md_head: 'Opening day', md_date: '2026-12-10 09:30:00', item_type: '1', md_index: '0'},"
            + " {md_row_id: '722', md_mod_id: '3', md_head: 'New oven', md_date: '2026-12-12 08:00:00', item_type: '1', md_index: '1'}]}}}";

    static void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        SeededConsole.seed(SEED);
        Store.putFile("icon/crust.png", SeededConsole.png());
    }

    /** The section hub's edit tab, as the dashboard opens it. */
    static AdminPreviewEditFragment hub(MyApp console) {
        SeededConsole.opened(console, "ManageFragment").getView().findViewById(R.id.ic_edit).performClick();
        return SeededConsole.opened(console, "EditFragment");
    }

    /** A module's level list opened from the hub (its editModule<n> button), once its rows are drawn. */
    static DragLevelFragment levels(MyApp console, int moduleButton, int rows) {
        hub(console).getView().findViewById(moduleButton).performClick();
        DragLevelFragment list = SeededConsole.opened(console, "ListFragment");
        testing.Wait.until(() -> list.levelAdapter != null && layOut(list.dragList.getRecyclerView()).getChildCount() == rows);
        return list;
    }

    static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }
}
