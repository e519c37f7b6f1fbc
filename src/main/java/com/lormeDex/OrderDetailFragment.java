/*
 * Displays one order read-only. onCreateView inflates the order layout, keeps container, rootView
 * and inflater in fields, and reads the serialized order from the "order_data" argument. Only then
 * does it call populateViews, which needs all four. populateViews colors and fills the header,
 * payment and shipping views, inflates one product row per ordered product with attribute rows
 * under it, and writes the totals the order carries. Scroll events show the header shade unless
 * the view sits at the top.
 */
package com.lormeDex;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTOrderObject;
import com.biz.dataManagement.PTProductObject;
import com.global.ScrollListener;
import com.paptap.pt257911.R;

import java.util.Locale;

import devTools.AppUtils;
import devTools.ImageLoader;
import ui.objects.ScrollViewExt;

public class OrderDetailFragment extends AbstractFormFragment implements ScrollListener {

    /**
     * Set in onCreateView from the arguments. populateViews reads it and throws
     * NullPointerException if it is null.
     */
    public PTOrderObject order;
    /**
     * Parent passed to every row inflation in populateViews with attachToRoot false. The rows take
     * layout parameters from it but are added by hand to their own layouts.
     */
    public ViewGroup container;
    /**
     * This field hides the inherited rootView that AddressPreviewFragment assigns. Everything in
     * this class reads and writes this field, and superclass code does not see the order layout
     * through its own field.
     */
    View rootView;

    /**
     * Fills every view from order and must run after rootView, inflater, container and order are
     * set. The order date is checked for null, but the address fields are compared with equals, so
     * a null one throws NullPointerException. Amount strings that Float.parseFloat cannot read
     * throw NumberFormatException. Either exception stops the screen from being built.
     */
    private void populateViews() {

        //Title label:
        TextView txtMainLabel = (TextView) rootView.findViewById(R.id.txtMainLabel);
        txtMainLabel.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));

        //Date label:
        TextView txtDateLabel = (TextView) rootView.findViewById(R.id.txtDateLabel);
        txtDateLabel.setText(getResources().getString(R.string.menu_label_358));
        txtDateLabel.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminFormLabel));

        //Date:
        TextView txtDate = (TextView) rootView.findViewById(R.id.txtDate);
        txtDate.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));

        // The trimmed date string is formatted twice, once as a date and once as a time, and the
        // two parts are joined with a space. With no date, the view keeps its layout text.
        if (order.getOrderDate() != null) {
            String value = order.getOrderDate().trim();
            txtDate.setText(String.format("%s %s", AppUtils.formatDate(value), AppUtils.formatTime(value)));
        }

        //ID label:
        TextView txtIDLabel = (TextView) rootView.findViewById(R.id.txtIDLabel);
        txtIDLabel.setText(getResources().getString(R.string.menu_label_359));
        txtIDLabel.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminFormLabel));

        //ID:
        TextView txtID = (TextView) rootView.findViewById(R.id.txtID);
        txtID.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));
        txtID.setText(order.getOrderLongID());

        //Method label:
        TextView txtMethodLabel = (TextView) rootView.findViewById(R.id.txtMethodLabel);
        txtMethodLabel.setText(String.format("%s:", getResources().getString(R.string.menu_label_264)));
        txtMethodLabel.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminFormLabel));

        //Method:
        TextView txtMethod = (TextView) rootView.findViewById(R.id.txtMethod);
        txtMethod.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));
        txtMethod.setText(order.getPaymentMethodType());

        //Status label:
        TextView txtStatusLabel = (TextView) rootView.findViewById(R.id.txtStatusLabel);
        txtStatusLabel.setText(String.format("%s:", getResources().getString(R.string.menu_label_403)));
        txtStatusLabel.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminFormLabel));

        //status:
        TextView txtStatus = (TextView) rootView.findViewById(R.id.txtStatus);
        txtStatus.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));
        txtStatus.setText(order.getPaymentStatus());

        //Shipping label:
        TextView txtShippingLabel = (TextView) rootView.findViewById(R.id.txtShippingLabel);
        txtShippingLabel.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));

        //Shipping name label:
        TextView txtNameLabel = (TextView) rootView.findViewById(R.id.txtNameLabel);
        txtNameLabel.setText(String.format("%s:", getResources().getString(R.string.menu_label_247)));
        txtNameLabel.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminFormLabel));

        //Shipping name:
        TextView txtName = (TextView) rootView.findViewById(R.id.txtName);
        txtName.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));
        txtName.setText(order.getShipName());

        //Shipping address label:
        TextView txtShipLabel = (TextView) rootView.findViewById(R.id.txtShipLabel);
        txtShipLabel.setText(String.format("%s:", getResources().getString(R.string.menu_label_308)));
        txtShipLabel.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminFormLabel));

        //Shipping addressline 1:
        TextView txtShip = (TextView) rootView.findViewById(R.id.txtShip);
        txtShip.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));
        txtShip.setText(order.getShipAddress1());
        // Empty address parts are set to GONE rather than left blank, so they take no space in the
        // address block. The same rule applies to the second line, city, country and zip below.
        if (order.getShipAddress1().equals("")) {
            txtShip.setVisibility(View.GONE);
        }

        //Shipping addressline 2:
        TextView txtShip2 = (TextView) rootView.findViewById(R.id.txtShip2);
        txtShip2.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));
        txtShip2.setText(order.getShipAddress2());
        if (order.getShipAddress2().equals("")) {
            txtShip2.setVisibility(View.GONE);
        }

        //City:
        TextView txtCity = (TextView) rootView.findViewById(R.id.txtCity);
        txtCity.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));
        txtCity.setText(order.getShipCity());
        if (order.getShipCity().equals("")) {
            txtCity.setVisibility(View.GONE);
        }

        //Country:
        TextView txtCountry = (TextView) rootView.findViewById(R.id.txtCountry);
        txtCountry.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));
        // The shown text comes from AppUtils.getCountryName applied to the stored country value,
        // while the hide check tests the stored value itself.
        txtCountry.setText(AppUtils.getCountryName(order.getShipCountry()));
        if (order.getShipCountry().equals("")) {
            txtCountry.setVisibility(View.GONE);
        }

        //Zip:
        TextView txtZip = (TextView) rootView.findViewById(R.id.txtzip);
        txtZip.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));
        // The zip gets a ", " prefix only when a country is present, so it reads after the
        // country. A non-empty country with zip 75001 gives ", 75001"; an empty country gives
        // "75001".
        txtZip.setText(String.format("%s%s", (!order.getShipCountry().equals("") ? ", " : ""), order.getShipZip()));
        if (order.getShipZip().equals("")) {
            txtZip.setVisibility(View.GONE);
        }

        //Shipping status label:
        TextView txtShipStatusLabel = (TextView) rootView.findViewById(R.id.txtShipStatusLabel);
        txtShipStatusLabel.setText(String.format("%s:", getResources().getString(R.string.menu_label_360)));
        txtShipStatusLabel.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminFormLabel));

        //Shipping status:
        TextView txtShipStatus = (TextView) rootView.findViewById(R.id.txtShipStatus);
        txtShipStatus.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));
        txtShipStatus.setText(order.getOrderStatusName());

        //Shipping notes:
        TextView txtNotes = (TextView) rootView.findViewById(R.id.txtNotes);
        // Notes get no color here, so they keep whatever the layout sets.
        txtNotes.setText(order.getComments());


        //Summery label:
        TextView txtSummeryLabelLabel = (TextView) rootView.findViewById(R.id.txtSummeryLabel);
        txtSummeryLabelLabel.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));


        // Receives one inflated row per product, in list order.
        LinearLayout productsWrapper = (LinearLayout) rootView.findViewById(R.id.productsWrapper);

        //Image loader for the product images:
        progressDialog = new ImageLoader(getActivity());

        //Loop through all products:
        for (int i = 0; i < order.getProducts().size(); i++) {

            //We can now create a layout object:
            View productRootView = inflater.inflate(R.layout.admin_layout_order_product, container, false);

            //We can then populate it:
            PTProductObject product = (PTProductObject) order.getProducts().get(i);

            // Each list element is cast to PTProductObject, so any other type in getProducts
            // throws ClassCastException. Views are looked up in the freshly inflated
            // productRootView, so each product gets its own image and text views.
            ImageView image = (ImageView) productRootView.findViewById(R.id.productsImage);

            // An image value beginning with "http" is loaded from that address and also set as the
            // view's tag. Any other value goes through the overload that takes a folder,
            // bizImages/ followed by the current business id, plus three fixed arguments.
            if (product.getProductImageUrl().startsWith("http")){
                image.setTag(product.getProductImageUrl());
                progressDialog.loadImage(product.getProductImageUrl(), getActivity(), image);
            }
            else {
                progressDialog.loadImage(product.getProductImageUrl(), getActivity(), image, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 43, 27, true);
            }

            //Product title label:
            TextView txtTitle = (TextView) productRootView.findViewById(R.id.txtProductName);
            txtTitle.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));
            txtTitle.setText(product.getProductName());

            //Attributes:
            LinearLayout attributeLayout = (LinearLayout) productRootView.findViewById(R.id.attributeLayout);

            //Extract all attributes:
            String[] data = product.getVariationValues().split(",");

            //Loop through the string array:
            for (int j = 0; j < data.length; j++) {

                //Each attribute is a "label:value" pair:
                String[] attribute = data[j].split(":");

                //Check that it is complete enough:
                if (attribute.length == 2) {

                    //Load the layout:
                    View tempView = inflater.inflate(R.layout.admin_attribute_element, container, false);

                    //Attribute label:
                    TextView txtLabel = (TextView) tempView.findViewById(R.id.txtLabel);

                    //Attribute value:
                    TextView txtValue = (TextView) tempView.findViewById(R.id.txtValue);

                    //Apply values:
                    txtLabel.setText(String.format("%s:", attribute[0].trim().substring(0, 1).toUpperCase() + attribute[0].trim().substring(1)));
                    // The value is trimmed. Pairs come from splitting getVariationValues on
                    // commas, then each part on colons, and only parts with exactly two pieces
                    // reach here. "color: red, size: M" gives Color:/red and Size:/M. "red:" (one
                    // piece, since split drops the trailing empty string) and "a:b:c" (three
                    // pieces) are skipped. ":red" passes the check, but its empty label makes the
                    // substring call above throw StringIndexOutOfBoundsException.
                    txtValue.setText(attribute[1].trim());

                    //Add to the layout:
                    attributeLayout.addView(tempView);
                }
            }

            //Quantity:
            TextView txtQty = (TextView) productRootView.findViewById(R.id.txtQuantity);
            TextView txtQtyValue = (TextView) productRootView.findViewById(R.id.txtQuantityValue);
            // Quantity is shown as the raw string and is parsed again below for the line total.
            txtQtyValue.setText(product.getQuantity());

            TextView pricelabel = (TextView) productRootView.findViewById(R.id.totalUnitLabel);
            pricelabel.setText(String.format("%s:", getResources().getString(R.string.menu_label_241)));

            //Total Price:
            TextView price = (TextView) productRootView.findViewById(R.id.totalUnitPrice);
            // The line total is quantity times unit price in float arithmetic. It is printed with
            // two decimals using Locale.ENGLISH, so the decimal mark is a period, followed by the
            // order's currency. Quantity "3" and price "4.5" with currency "EUR" give "13.50 EUR".
            price.setText(String.format(Locale.ENGLISH, "%.2f %s", Float.parseFloat(product.getQuantity()) * Float.parseFloat(product.getPrice()), order.getCurrency()));

            //Seperator:
            LinearLayout separator = (LinearLayout) productRootView.findViewById(R.id.saparatorProduct);
            separator.setBackgroundColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminFormBorder));

            //Can finally add the view item to the layout:
            productsWrapper.addView(productRootView);
        }

        //Subtotal label:
        TextView txtSubTotalLabel = (TextView) rootView.findViewById(R.id.txtSubTotalLabel);
        txtSubTotalLabel.setText(String.format("%s:", getResources().getString(R.string.menu_label_315)));
        txtSubTotalLabel.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));

        //Subtotal:
        TextView txtSubTotal = (TextView) rootView.findViewById(R.id.txtSubTotal);
        txtSubTotal.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));
        // Subtotal, VAT, shipping price and total are read straight from the order, not added up
        // from the product rows. They use the same two-decimal English format, so a subtotal of
        // "12" shows as "12.00" plus the currency.
        txtSubTotal.setText(String.format(Locale.ENGLISH, "%.2f %s", Float.parseFloat(order.getSubTotal()), order.getCurrency()));

        //VAT label:
        TextView txtVatLabel = (TextView) rootView.findViewById(R.id.txtVatLabel);
        txtVatLabel.setText(String.format("%s:", getResources().getString(R.string.menu_label_242)));
        txtVatLabel.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));

        //VAT:
        TextView txtVat = (TextView) rootView.findViewById(R.id.txtVat);
        txtVat.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));
        txtVat.setText(String.format(Locale.ENGLISH, "%.2f %s", Float.parseFloat(order.getVat()), order.getCurrency()));

        //Shipping price label:
        TextView txtShippingPriceLabel = (TextView) rootView.findViewById(R.id.txtShippingPriceLabel);
        txtShippingPriceLabel.setText(String.format("%s:", getResources().getString(R.string.menu_label_364)));
        txtShippingPriceLabel.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));

        //Shipping price:
        TextView txtShippingPrice = (TextView) rootView.findViewById(R.id.txtShippingPrice);
        txtShippingPrice.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));
        txtShippingPrice.setText(String.format(Locale.ENGLISH, "%.2f %s", Float.parseFloat(order.getShippingPrice()), order.getCurrency()));

        //Amount label:
        TextView txtAmountLabel = (TextView) rootView.findViewById(R.id.txtAmountLabel);
        txtAmountLabel.setText(String.format("%s:", getResources().getString(R.string.menu_label_243)));
        txtAmountLabel.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));

        //Amount:
        TextView txtAmount = (TextView) rootView.findViewById(R.id.txtAmount);
        txtAmount.setTextColor(ContextCompat.getColor(getContext(), com.paptap.pt257911.R.color.adminBlack));
        // The amount is the order's own total string. It is not recomputed here from the subtotal,
        // VAT and shipping above, so the screen shows whatever figures the order holds.
        txtAmount.setText(String.format(Locale.ENGLISH, "%.2f %s", Float.parseFloat(order.getTotal()), order.getCurrency()));


    }

    /**
     * Same shade rule as the address form: hidden only at y = 0, shown for any other position.
     */
    @Override
    public void onScrollChanged(ScrollViewExt scrollViewExt, int x, int y, int oldX, int oldY) {
        Log.i("Scroll view: ", String.format("%s, %s, %s, %s", x, y, oldX, oldY));
        if (y == 0) {
            hideHeaderShade();
        }else {
            showHeaderShade();
        }

        //Distance to the bottom of the scroll content:
        View view = (View) scrollViewExt.getChildAt(scrollViewExt.getChildCount() - 1);

        // diff is the gap in pixels between the bottom of the last child and the bottom of the
        // visible area. With a child bottom of 2000, a view height of 800 and a scroll of 1200 it
        // is 0, meaning the visible area reaches the end of the content.
        int diff = (view.getBottom() - (scrollViewExt.getHeight() + scrollViewExt.getScrollY()));
    }

    /**
     * Builds the screen in a fixed order: inflate, store the parent, layout and inflater, load the
     * order, populate, then register for scrolling. populateViews would fail if it were moved
     * before the order or the inflater is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView runs before this layout is inflated, so it sees the earlier
        // rootView, not this one.
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false, so the layout is returned unattached and the fragment framework
        // adds it to container.
        rootView = inflater.inflate(R.layout.admin_order_full, container, false);

        //Store the source view:
        this.container = container;
        this.rootView = rootView;
        // inflater is an inherited field that populateViews uses for product and attribute rows,
        // so it must be set before that call.
        this.inflater = inflater;

        //Access the order for this instance:
        order = (PTOrderObject) getArguments().getSerializable("order_data");

        //Populate with data:
        populateViews();

        //Listen for Scroll view events:
        ScrollViewExt scrollView = (ScrollViewExt) rootView.findViewById(R.id.mainScroll);
        scrollView.setScrollViewListener(this);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
