package app.forms;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import com.fourmob.datetimepicker.date.c_2;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import devTools.AppUtils;
import devTools.HttpRequestTask;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormFragment implements c_2.b_2, HttpRequestTask.HttpResponseListener {

    /**
     * This list is static, so every instance and caller shares the same field list.
     */
    public static ArrayList<com.biz.dataManagement.BBViewItem> fields = new ArrayList<>();
    public static int requestCode;
    private static String countryId = "0";
    public Activity activity;

    public interface ResultCallback {
        void onResult(int resultCode, Object resultObject);
    }

    public static String tagViewWithText(View vi, String view) {
        // Delegates with an empty string and -1 as the fixed last two arguments.
        return collectFormData(vi, view, "", -1);

    }

    public static void requestHomeLayout(String bizID, int layoutID, String contentTypeID, int existingID, HttpRequestTask.HttpResponseListener httpResult) {

        // The response reaches httpResult tagged with this request code, so the listener must
        // recognise it.
        HttpRequestTask homeInitTask = new HttpRequestTask(308, httpResult, PaptapApplication.getAppContext());

        String url = String.format("%s/api/app_admin.php?action=%s&bizid=%s&layoutID=%s&contentType=%s&existCount=%s", AppUtils.getValue("paptapUrl", PaptapApplication.getAppContext()), "getHomeLayout", bizID, layoutID, contentTypeID, existingID);

        // The business id is passed to the task again next to the URL.
        homeInitTask.execute(url, bizID);
    }

    public static com.biz.dataManagement.ScreenData parseHomeLayout(JSONObject contentConfig, int layoutId) {

        com.biz.dataManagement.ScreenData screenCollection = new com.biz.dataManagement.ScreenData();

        try {
            // Each getInt/getString/getJSONArray throws on a missing or mistyped key. Parsing then
            // stops there, and the partly filled object is still returned.
            screenCollection.setLayoutType(contentConfig.getInt("menu_id"));
            screenCollection.setTitle(contentConfig.getString("menu_title"));
            screenCollection.setSubtitle(contentConfig.getString("logo_url"));

            screenCollection.setPageCount(contentConfig.getInt("default_employee"));
            screenCollection.setColumnCount(contentConfig.getInt("default_service"));
            screenCollection.parseBeacons(contentConfig.getJSONArray("employee_list"));
            screenCollection.parseItems(contentConfig.getJSONArray("service_list"));
            screenCollection.parseSecondaryItems(contentConfig.getJSONArray("default_service_list"));
            screenCollection.parseButtons(contentConfig.getJSONArray("engagement_data"));
            screenCollection.parseFunctions(contentConfig.getJSONArray("functions_data"));
            screenCollection.parseModules(contentConfig.getJSONArray("modules_data"));

            //Check and parse content
            if (contentConfig.has("contentData")) {
                JSONArray homeContent = contentConfig.getJSONArray("contentData");
                if (homeContent.length() > 0) {
                    screenCollection.setEntries(parseHomeItems(homeContent, layoutId));
                } else {
                    screenCollection.setEntries(new ArrayList<com.biz.dataManagement.BizRecord>());
                }

            }

            // The check guards against "content" being some other JSON type, which getJSONObject
            // would reject.
            if (contentConfig.has("content") && contentConfig.get("content") instanceof JSONObject) {
                JSONObject contentData = contentConfig.getJSONObject("content");
                if (contentData.has("elements")) {
                    JSONArray elements = contentData.getJSONArray("elements");
                    int elementCount = elements.length();
                    if (elementCount > 0) {
                        for (int j = 0; j < elementCount; j++) {
                            //Parse each element and grab the values as per their element type
                            JSONObject homeContentEntry = elements.getJSONObject(j);
                            // If several elements share a code, the last one wins. Codes other
                            // than these two are ignored.
                            if (homeContentEntry.getString("md_element").equals("47")) {
                                //Header and footer text
                                screenCollection.setHeaderText(homeContentEntry.getString("md_head").trim());
                                screenCollection.setFooterText(homeContentEntry.getString("md_info").trim());

                            } else if (homeContentEntry.getString("md_element").equals("48")) {
                                //Caption text
                                screenCollection.setCaption(homeContentEntry.getString("md_head").trim());

                            }
                        }

                    }
                }

                if (contentData.has("buttonData")) {
                    //Button data
                    JSONObject buttonData = contentData.getJSONObject("buttonData");
                    // Only one selected entry is set, and its class depends on the button type.
                    // Unknown types leave it unset.
                    switch (contentData.getString("buttonType")) {
                        case "service":
                            //Service buy data
                            com.biz.dataManagement.BizRecord entry = new com.biz.dataManagement.BizRecord();
                            // For "service" the name holds bmt_id and the code holds the nested
                            // employee's be_id.
                            entry.setName(buttonData.getString("bmt_id"));
                            entry.setCode(buttonData.getJSONObject("employee").getString("be_id"));
                            screenCollection.setSelectedEntry(entry);
                            break;
                        case "product":
                            //Product buy data
                            com.biz.dataManagement.TextFieldItem item = new com.biz.dataManagement.TextFieldItem();
                            item.setId(buttonData.getString("id"));
                            item.setName(buttonData.getString("name"));
                            item.setPicture(buttonData.getString("pic"));
                            item.setLabel(buttonData.getString("price"));
                            item.setHint(buttonData.getString("original_price"));
                            screenCollection.setSelectedEntry(item);
                            break;
                        case "module":
                            //Module buy data
                            com.biz.dataManagement.BizRecord moduleEntry = new com.biz.dataManagement.BizRecord();
                            moduleEntry.setName(buttonData.getString("modId"));
                            moduleEntry.setCode(buttonData.getString("modDataId"));
                            screenCollection.setSelectedEntry(moduleEntry);
                            break;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return screenCollection;
    }

    // Keeps the percent and amount fields in line with the stored original price
    private void recalculateDiscount(EditText percent, EditText amount, String sub) {

        // The stored original price must parse as a float. Here the amount field holds the price
        // after the discount, not the amount taken off.
        float origPrice = Float.valueOf(AppUtils.getValue("md_original_price", PaptapApplication.getAppContext()));
        if (sub.equals("percent")) {
            String discountTxt = percent.getText().toString();
            // An empty field counts as 0, so clearing the field shows the full price.
            if (discountTxt.isEmpty()) {
                discountTxt = "0";
            }
            float discountPer = Float.parseFloat(discountTxt);
            if (discountPer < 0) {
                discountPer = 0;
                // Out-of-range input is written back clamped, so the field always shows the value
                // used.
                percent.setText(String.format(Locale.ENGLISH, "%.0f", discountPer));
            }

            if (discountPer > 100) {
                discountPer = 100;
                percent.setText(String.format(Locale.ENGLISH, "%.0f", discountPer));
            }
            // With an original price of 80 and 25 percent, the amount becomes 80 - 20 = 60.00.
            float amountValue = (origPrice - (origPrice * (discountPer / 100)));
            // Locale.ENGLISH keeps '.' as the decimal separator, so Float.parseFloat can read the
            // text back on the next pass.
            amount.setText(String.format(Locale.ENGLISH, "%.2f", amountValue));
        }

        if (sub.equals("amount")) {
            float discountAmount = Float.parseFloat(amount.getText().toString().isEmpty() ? "0" : amount.getText().toString());

            if (discountAmount < 0) {
                discountAmount = 0;
                amount.setText(String.format(Locale.ENGLISH, "%.2f", discountAmount));
            }

            // The amount can't go above the original price, so the percent never drops below 0.
            if (discountAmount > origPrice) {
                discountAmount = origPrice;
                amount.setText(String.format(Locale.ENGLISH, "%.2f", discountAmount));
            }
            // A zero original price yields 0 percent, which avoids dividing by zero. For example,
            // 60 of 80 gives 100 - 75 = 25.00.
            float discountPer = origPrice == 0 ? 0 : (100 - ((discountAmount / origPrice) * 100f));
            // Whole 0 and 100 are shown without decimals, matching how the percent branch formats
            // them.
            if (discountPer == 0 || discountPer == 100) {
                percent.setText(String.format(Locale.ENGLISH, "%.0f", discountPer));
            } else {
                percent.setText(String.format(Locale.ENGLISH, "%.2f", discountPer));

            }

        }


    }

    public ArrayList<com.biz.dataManagement.MenuItem2> parseMenuItems(JSONArray itemArray) {
        ArrayList<com.biz.dataManagement.MenuItem2> items = new ArrayList<>();
        try {
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject item = itemArray.getJSONObject(i);
                com.biz.dataManagement.MenuItem2 menuItem = new com.biz.dataManagement.MenuItem2();
                menuItem.setId(item.getInt("menu_id"));
                menuItem.setName(item.getString("menu_name"));
                // Only the exact string "1" counts as true, and any other value means false.
                menuItem.setVisible(item.getString("menu_selected").equals("1"));
                menuItem.setEnabled(item.getString("menu_enable").equals("1"));
                menuItem.setDescription(item.getString("menu_view_android"));
                // Children are set only when selectionArray exists and is non-empty. Otherwise the
                // item keeps whatever default MenuItem2 has.
                if (item.has("selectionArray")) {
                    JSONArray children = item.getJSONArray("selectionArray");
                    int childCount = children.length();
                    if (childCount > 0) {
                        ArrayList<com.biz.dataManagement.AccountInfo> itemList = new ArrayList<>();
                        for (int j = 0; j < childCount; j++) {
                            JSONObject selectionItem = children.getJSONObject(j);
                            com.biz.dataManagement.AccountInfo accountEntry = new com.biz.dataManagement.AccountInfo();
                            // The identifier for "service" and "product" also depends on the
                            // parent menu id: 116, then 112 or 114, then all others.
                            switch (selectionItem.getString("value")) {
                                case "service":
                                    accountEntry.setEmail(PaptapApplication.getAppContext().getString(R.string.services));
                                    if (menuItem.getId() == 116) {
                                        accountEntry.setIdentifier("7");
                                    } else if (menuItem.getId() == 112 || menuItem.getId() == 114) {
                                        accountEntry.setIdentifier("11");
                                    } else {
                                        accountEntry.setIdentifier("5");
                                    }
                                    break;
                                case "coupon":
                                    accountEntry.setIdentifier("2");
                                    accountEntry.setEmail(PaptapApplication.getAppContext().getString(R.string.coupons));
                                    break;
                                case "pointshop":
                                    accountEntry.setIdentifier("3");
                                    accountEntry.setEmail(PaptapApplication.getAppContext().getString(R.string.points_shop));
                                    break;
                                case "product":
                                    accountEntry.setEmail(PaptapApplication.getAppContext().getString(R.string.products));
                                    if (menuItem.getId() == 116) {
                                        accountEntry.setIdentifier("6");
                                    } else if (menuItem.getId() == 112 || menuItem.getId() == 114) {
                                        accountEntry.setIdentifier("10");
                                    } else {
                                        accountEntry.setIdentifier("1");
                                    }
                                    break;
                                case "class":
                                    accountEntry.setIdentifier("4");
                                    accountEntry.setEmail(PaptapApplication.getAppContext().getString(R.string.classes_label));
                                    break;
                                case "module":
                                    accountEntry.setIdentifier("12");
                                    accountEntry.setEmail(PaptapApplication.getAppContext().getString(R.string.modules));
                                    break;
                                // Unrecognised values get identifier "0", and the raw value
                                // becomes the display text.
                                default:
                                    accountEntry.setIdentifier("0");
                                    accountEntry.setEmail(selectionItem.getString("value"));

                            }
                            // The raw selection value is always kept in phone, whatever display
                            // text was chosen above.
                            accountEntry.setPhone(selectionItem.getString("value"));
                            accountEntry.setVerified(selectionItem.getString("selected").equals("1"));
                            itemList.add(accountEntry);
                        }
                        menuItem.setChildren(itemList);
                    }
                }
                items.add(menuItem);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return items;
    }

    //Adds the tag as per item title to the view
    public View tagView(View vi, com.biz.dataManagement.BBViewItem item) {
        View view = vi;
        // A title of "email" gives the tag "v_email". The view is tagged in place and the same
        // instance is returned.
        view.setTag(String.format("v_%s", item.getTitle()));
        return view;
    }

    /**
     * For type 1 products needs at least 5 entries, and for type 2 at least 6. Otherwise get()
     * throws.
     */
    private void applyDiscountTypeViews(RadioButton radioButton, int discType, View rootView, ArrayList<com.biz.dataManagement.AccountInfo> products) {

        // Fields and the spinner are reset before the switch, so values from the previous type
        // never carry over.
        radioButton.setChecked(true);

        ((TextView) rootView.findViewById(R.id.textBuy)).setText("");
        ((TextView) rootView.findViewById(R.id.textGet)).setText("");
        ((Spinner) rootView.findViewById(R.id.discountType)).setSelection(0);

        // Type 3 hides the value inputs. Other types apply only the reset above and keep the
        // current visibility.
        switch (discType) {
            case 1:
                //Buy And Get
                ((TextView) rootView.findViewById(R.id.label1)).setText(activity.getResources().getString(R.string.buy));
                ((TextView) rootView.findViewById(R.id.label2)).setText(activity.getResources().getString(R.string.get));
                ((TextView) rootView.findViewById(R.id.textBuy)).setText(products.get(3).getEmail());
                ((TextView) rootView.findViewById(R.id.textGet)).setText(products.get(4).getEmail());

                rootView.findViewById(R.id.getWrapper).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.spinnerWrapper).setVisibility(View.GONE);
                rootView.findViewById(R.id.discountValuesWrapper).setVisibility(View.VISIBLE);
                break;
            case 2:
                ((TextView) rootView.findViewById(R.id.label1)).setText(activity.getResources().getString(R.string.value));
                ((TextView) rootView.findViewById(R.id.label2)).setText("");
                ((TextView) rootView.findViewById(R.id.textBuy)).setText(products.get(5).getEmail());

                // The "get" row is hidden and the spinner shown, since this type has a single
                // value.
                rootView.findViewById(R.id.getWrapper).setVisibility(View.GONE);
                rootView.findViewById(R.id.spinnerWrapper).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.discountValuesWrapper).setVisibility(View.VISIBLE);
                break;
            case 3:
                rootView.findViewById(R.id.discountValuesWrapper).setVisibility(View.GONE);
                break;


        }

    }

}
