/*
 * Personal zone screen for the customer's default subscription or punch pass. If there is no
 * default object, onCreateView starts Layout1 in a cleared task, finishes the activity and returns
 * no view. Otherwise loadContent fills the profile header, the pass card and up to three connected
 * items, then fades the view in. The fragment handles its own clicks: the details button opens the
 * matching detail screen through HomeActivity.openFragment, and the all-items button opens a list
 * of every connected item. onResume repeats the default-object check.
 */
package com.jaltaTix;

import static com.biz.dataManagement.BizDataManager.currentBiz;
import static com.biz.dataManagement.BizDataManager.currentCustomer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.forms.PopupHelper;

import com.biz.dataManagement.BBMultiUseObject;
import com.biz.dataManagement.BBPZPunchPassObject;
import com.biz.dataManagement.BBPZSubscriptionObejct;
import com.biz.dataManagement.CardInfo;
import com.biz.dataManagement.ItemDetails;
import com.global.PaptapApplication;
import com.global.QrCodeBuilder;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;

public class PersonalLayout120Fragment extends BaseFragment3 implements View.OnClickListener {

    /**
     * Recreated on every bindPassCard call, so each bind starts from the same settings.
     */
    QrCodeBuilder qrCodeHelper;
    /**
     * Found in onCreateView; bindPassCard adds bottom padding to it for layout type "1".
     */
    private ConstraintLayout mainContainer;

    /**
     * Sets the avatar and the greeting line. An empty picture URL shows the bundled avatar
     * drawable. If loading throws, the error is logged and the image is left as is, but the name
     * line is still written.
     */
    private void bindProfileHeader(){
        ImageView image = (ImageView) rootView.findViewById(R.id.avatarPic);

        customerName = currentCustomer.getCustFirstName();

        if (!AppUtils.isEmpty(currentCustomer.getCustPic())){
            try{
                imageLoader = new ImageLoader(activity);
                imageLoader.loadImage(currentCustomer.getCustPic(),activity, image, String.format("customers/%s", currentBiz.getBizid()),200,200, R.drawable.avatar);
                if(currentCustomer.getCustPic().contains("bbassets/avatars/avatar_")){
                    AppUtils.tintImage(image, Color.parseColor(currentBiz.getThemeObject().getTarget().getColor2()));
                }else{
                    // A non-avatar picture must not keep a tint from an earlier load.
                    image.setColorFilter(null);
                }


            }
            catch (Exception e){
                // The exception is only logged when it has a message.
                if (e.getMessage() != null){
                    Log.e("error", e.getMessage());
                }
            }
        }
        else{
            image.setImageResource(R.drawable.avatar);
        }
        // The greeting is the menu_label_232 text, then a space and the first name; a label
        // "Hello" and the name "X" give "Hello X".
        String customerNameString = String.format("%s %s", getResources().getString(R.string.menu_label_232), customerName);
        TextView customerNameTextView = (TextView)rootView.findViewById(R.id.nameValue);
        customerNameTextView.setText(customerNameString);
        customerNameTextView.setTextColor(Color.parseColor(currentBiz.getThemeObject().getTarget().getColor2()));

    }

    /**
     * Returns true after sending the user to Layout1 when the customer has no default subscription
     * object, so callers stop building a screen that needs it. It returns false when the content
     * can be bound.
     */
    private boolean redirectIfNoSelection(){
        if(currentCustomer.getDefaultSubObject().getTarget() == null){
            Bundle bundle = new Bundle();
            bundle.putString("biz_id", currentBiz.getBizid());
            bundle.putString("md_parent","0");
            bundle.putString("modID","0");
            bundle.putString("fromMenu","0");
            bundle.putString("ms_level_no","1");
            bundle.putString("ms_view_type","Layout120");
            bundle.putString("biz_mod_mod_name", "");
            bundle.putBoolean("fromWelcome",false);
            Intent sectionsIntent = new Intent(getActivity(), Layout1.class);
            sectionsIntent.putExtras(bundle);
            // NEW_TASK together with CLEAR_TASK empties the current task, so Layout1 becomes its
            // only activity.
            sectionsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sectionsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            sectionsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getActivity().startActivity(sectionsIntent);
            // Passing zero for both animations makes the switch to Layout1 happen with no
            // transition.
            getActivity().overridePendingTransition(0,0);
            getActivity().finish();
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Fills up to three item rows from the default object's connected items, then labels the
     * all-items button by the first item's type. The default object must be a BBMultiUseObject,
     * and each item shown must be an ItemDetails, or the casts throw.
     */
    public void buildCategories() {

        TextView categoryName;
        TextView durationPrice;
        String modType;
        BBMultiUseObject multiUse = (BBMultiUseObject) currentCustomer.getDefaultSubObject().getTarget();
        ArrayList<CardInfo> connectedItems = multiUse.getConnectedItems();
        int idNames;
        int idPrice;

            int categorieCount = connectedItems.size();

            // With no connected items the type is empty and the generic label is used.
            String itemsType = categorieCount > 0 ? connectedItems.get(0).getSummary() : "";// product, service or class

        int count = 0;
            StringBuilder extraInfo = new StringBuilder();
            // Rows filled are the smaller of 3 and the item count; with 5 items three rows are
            // filled, and with 2 items the third row keeps its layout text.
            while (count < 3 && count < categorieCount){
                ItemDetails smi = (ItemDetails)connectedItems.get(count);

                // Row views are looked up by name at runtime; count 0 resolves item1Name and
                // duration_price1Value.
                idNames = getResources().getIdentifier(String.format("item%sName", count + 1), "id", getActivity().getPackageName());
                idPrice= getResources().getIdentifier(String.format("duration_price%sValue", count + 1), "id", getActivity().getPackageName());

                categoryName = (TextView)rootView.findViewById(idNames);
                durationPrice = (TextView)rootView.findViewById(idPrice);
                categoryName.setTextColor(Color.parseColor(currentBiz.getThemeObject().getTarget().getColor2()));
                durationPrice.setTextColor(AppUtils.getFadedColor(currentBiz.getThemeObject().getTarget().getColor2()));


                categoryName.setText(smi.getTitle());

                if (itemsType.equals("product")){
                    modType = currentBiz.getEssCurrency();
                    // A product row reads "(" + title2 + " " + currency + ")" before price
                    // formatting; title2 "20" with currency "$" gives "(20 $)".
                    extraInfo.append("(").append(smi.getTitle2()).append(" ").append(modType).append(")");
                    durationPrice.setText(AppUtils.formatPrice(extraInfo.toString(), 1));
                    // The builder is shared across rows, so it is reset after each one.
                    extraInfo.setLength(0);
                }
                else{
                    try {
                        // The disclaimer must hold at least three colon-separated whole numbers.
                        // For "1:30:0" the text becomes "1 " + menu_label_284 + " 30 " +
                        // menu_label_446 + " ", and the zero part adds nothing.
                        String[] parts = smi.getDisclaimer().split(":");

                        int secInt = Integer.valueOf(parts[0]);

                        if (secInt > 0) {
                            extraInfo.append(secInt).append(" ");
                            // A value above 1 takes the plural label and exactly 1 takes the
                            // singular one; zero parts are skipped.
                            if (secInt > 1) {
                                extraInfo.append(PaptapApplication.getAppContext().getString(R.string.menu_label_381));
                            } else {
                                extraInfo.append(PaptapApplication.getAppContext().getString(R.string.menu_label_284));
                            }
                            extraInfo.append(" ");
                        }

                        secInt = Integer.valueOf(parts[1]);

                        if (secInt > 0) {
                            extraInfo.append(secInt).append(" ");
                            if (secInt > 1){
                                extraInfo.append(PaptapApplication.getAppContext().getString(R.string.menu_label_446));
                            }
                            else{
                                extraInfo.append(PaptapApplication.getAppContext().getString(R.string.menu_label_285));
                            }
                            extraInfo.append(" ");
                        }

                        secInt = Integer.valueOf(parts[2]);

                        if (secInt > 0) {
                            extraInfo.append(secInt).append(" ");
                            if (secInt > 1){
                                extraInfo.append(PaptapApplication.getAppContext().getString(R.string.menu_label_447));
                            }
                            else{
                                extraInfo.append(PaptapApplication.getAppContext().getString(R.string.menu_label_286));
                            }
                        }

                        durationPrice.setText(extraInfo.toString());
                        extraInfo.setLength(0);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        extraInfo.setLength(0);
                    }
                }
                count++;
            }

            String label;
            // An empty type, which is what no connected items gives, or any unlisted type falls
            // back to the generic items label.
            switch (itemsType){
                case "product":
                    label = getString(R.string.products);
                    break;
                case "service":
                    label = getString(R.string.services);
                    break;
                case "class":
                    label = getString(R.string.classes_label);
                    break;
                default:
                    label = getString(R.string.items);
                    break;
            }
            TextView seeAllItemsBtn = (TextView)rootView.findViewById(R.id.allItemBtn);
            seeAllItemsBtn.setTextColor(Color.parseColor(currentBiz.getThemeObject().getTarget().getColor3()));
            seeAllItemsBtn.setOnClickListener(this);
            // The chosen label replaces the #Items_type# placeholder in the button template.
            seeAllItemsBtn.setText(getString(R.string.all_items_replace).replace("#Items_type#", label));



    }

    /**
     * Binds the header, the pass card and the item rows in that order, then fades the root to full
     * opacity over 300 ms and hides the host's progress dialog. It needs a default object to be
     * present and the activity to be a HomeActivity.
     */
    public void loadContent(){

        bindProfileHeader();

        bindPassCard();

        buildCategories();

        rootView.animate().alpha(1f).setDuration(300);
        ((HomeActivity)activity).hideProgressDialog();


    }




    public void bindPassCard(){

        int screenWidth = (Integer) AppUtils.getScreenSize(getActivity()).get(0);
        // The card is 18dp narrower than the screen. On a 1080 px wide screen at density 3, the
        // width is 1080 - 54 = 1026 and the height is 1026 * 528 / 1026 = 528. Multiplying before
        // dividing keeps the integer result exact.
        int imageWidth = screenWidth - AppUtils.dpToPx(18);
        // Keep the card at a 342:176 width-to-height ratio
        int imageHeight = imageWidth * AppUtils.dpToPx(176) / AppUtils.dpToPx(342);

        ConstraintLayout passSimpleLayout = (ConstraintLayout)rootView.findViewById(R.id.subs_punch_mainLayout);
        TextView cardTitle = (TextView)passSimpleLayout.findViewById(R.id.subscription_punchName);
        TextView details = (TextView) passSimpleLayout.findViewById(R.id.detailsBtn);
        ImageView typeImage = (ImageView)rootView.findViewById(R.id.typeImage);
        ImageView penImage = (ImageView)rootView.findViewById(R.id.penImage);
        TextView infoValue = (TextView)rootView.findViewById(R.id.infoValue);
        TextView infoLabel = (TextView)rootView.findViewById(R.id.infoLabel);
        TextView infoExtraLabel = (TextView)rootView.findViewById(R.id.infoExtraLabel);
        ImageView usageStatusImage = (ImageView)rootView.findViewById(R.id.usageStatusImage);
        TextView usageStatusText = (TextView)rootView.findViewById(R.id.usageStatusText);

        // Theme color 3 tints the pen icon and colors the details text, the type icon and the QR
        // frame.
        int detailsBG = Color.parseColor(currentBiz.getThemeObject().getTarget().getColor3());

        AppUtils.tintImage( penImage, detailsBG);

        qrCodeHelper = new QrCodeBuilder();
        // Medium error correction with no margin around the code.
        qrCodeHelper.setErrorLevel(ErrorCorrectionLevel.M);
        qrCodeHelper.setMargin(0);

        LinearLayout frameQr = (LinearLayout)rootView.findViewById(R.id.frameQr);
        ImageView qrImage = (ImageView)rootView.findViewById(R.id.qrCode);

        details.setOnClickListener(this);
        details.setTextColor(detailsBG);

        // MULTIPLY blends theme color 4 into the card's own background.
        passSimpleLayout.getBackground().setColorFilter(Color.parseColor(currentBiz.getThemeObject().getTarget().getColor4()), PorterDuff.Mode.MULTIPLY);



        cardTitle.setText(((BBMultiUseObject)currentCustomer.getDefaultSubObject().getTarget()).getTitle());
        cardTitle.setTextColor(Color.parseColor(currentBiz.getThemeObject().getTarget().getColor2()));

        infoValue.setTextColor(Color.parseColor(currentBiz.getThemeObject().getTarget().getColor2()));
        infoLabel.setTextColor(Color.parseColor(currentBiz.getThemeObject().getTarget().getColor2()));
        infoExtraLabel.setTextColor(AppUtils.getFadedColor(currentBiz.getThemeObject().getTarget().getColor2()));


        // The subscription and punch pass checks are separate ifs; an object of neither type
        // leaves the type-specific views as laid out.
        if (currentCustomer.getDefaultSubObject().getTarget() instanceof BBPZSubscriptionObejct){

            BBPZSubscriptionObejct sub = ((BBPZSubscriptionObejct)currentCustomer.getDefaultSubObject().getTarget());

            typeImage.setImageResource(R.drawable.personal_layout_120_subscription);
            AppUtils.tintImage(typeImage, Color.parseColor(currentBiz.getThemeObject().getTarget().getColor3()));
            // Unlimited capacity hides the usage status. Otherwise, uses left above zero shows the
            // valid icon and text, and zero shows the warning.
            if(sub.getUsageRuleCapacity().equals("unlimited")){

                usageStatusImage.setVisibility(View.INVISIBLE);
                usageStatusText.setVisibility(View.INVISIBLE);
            }
            else{
                if(sub.getCsuUsageUsesLeft() > 0){
                    usageStatusImage.setImageResource(R.drawable.v_icon_square);
                    usageStatusText.setText(R.string.valid_for_use_today);
                }
                else{
                    usageStatusImage.setImageResource(R.drawable.warning);
                    usageStatusText.setText(R.string.no_more_uses_for_now);
                }
            }
            // A never-expiring subscription shows the never-expires text with each space turned
            // into a line break, in capitals, at 42dip, in at most two lines, with the days label
            // hidden.
            if(sub.getUsagePeriod().equals("unlimited")){

                String neverExpires = PaptapApplication.getAppContext().getString(R.string.never_expires);
                neverExpires = neverExpires.replace(" ", "\n");
                infoValue.setText(neverExpires);
                infoValue.setAllCaps(true);
                infoValue.setMaxLines(2);
                infoValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42f);
                infoLabel.setVisibility(View.INVISIBLE);

            }
            else{
                // A limited subscription shows the days left until its end time, with the end date
                // in parentheses underneath.
                infoValue.setText( AppUtils.formatDaysLeft(sub.getCsuUsageEndTime()));
                infoLabel.setText(R.string.days_left_2);
                infoExtraLabel.setText("(" + AppUtils.formatDate(sub.getCsuUsageEndTime()) + ")");
            }


            // An empty QR URL hides the whole QR frame; otherwise the URL is encoded into the QR
            // image.
            if(!sub.getQrCodeUrl().equals("")){

                qrCodeHelper.setContent(sub.getQrCodeUrl());

                Bitmap bitmap = qrCodeHelper.build();

                qrImage.setImageBitmap(bitmap);

            }
            else{
                frameQr.setVisibility(View.GONE);
            }

        }
        if (currentCustomer.getDefaultSubObject().getTarget() instanceof BBPZPunchPassObject){

            // A punch pass keeps the type image from the layout and only tints it.
            AppUtils.tintImage(typeImage, Color.parseColor(currentBiz.getThemeObject().getTarget().getColor3()));
            BBPZPunchPassObject punchPass = (BBPZPunchPassObject)currentCustomer.getDefaultSubObject().getTarget();

            if(punchPass.getUsageRuleCapacity().equals("unlimited")){

                usageStatusImage.setVisibility(View.INVISIBLE);
                usageStatusText.setVisibility(View.INVISIBLE);

            }
            else{
                if(punchPass.getCcpUsageRuleUsesLeft() > 0){
                    usageStatusImage.setImageResource(R.drawable.v_icon_square);
                    usageStatusText.setText(R.string.valid_for_use_today);
                }
                else{
                    usageStatusImage.setImageResource(R.drawable.warning);
                    usageStatusText.setText(R.string.no_more_uses_for_now);
                }

            }

            if(!punchPass.getQrCodeUrl().equals("")){
                qrCodeHelper.setContent(punchPass.getQrCodeUrl());
                Bitmap bitmap = qrCodeHelper.build();
                qrImage.setImageBitmap(bitmap);

            }
            else{
                frameQr.setVisibility(View.GONE);
            }


            // The value reads uses left, a backslash, then total uses; 3 left of 10 gives "3\10".
            infoValue.setText(String.format("%s\\%s", punchPass.getCcpUsageRuleUsesLeft(), punchPass.getTotalUses()));

            String enteries = PaptapApplication.getAppContext().getString(R.string.n_enteries);

            // Removes the "#number# " placeholder together with its trailing space; the label is
            // what remains followed by menu_label_289.
            enteries = enteries.replace("#number# ","");



            String entriesString = String.format("%s %s", enteries, PaptapApplication.getAppContext().getString(R.string.menu_label_289));
            infoLabel.setText(entriesString);

        }

        frameQr.setBackgroundColor(Color.parseColor(currentBiz.getThemeObject().getTarget().getColor3()));

        // Layout type "1" adds 60dp of bottom padding to the main container.
        if (((HomeActivity)activity).layoutType.equals("1")){
            int padding = AppUtils.dpToPx(60);

            mainContainer.setPadding(0,0,0,padding );
        }



        // Called from onCreateView this runs before the first layout pass, so writing the height
        // into the params is enough to size the card.
        passSimpleLayout.getLayoutParams().height = imageHeight;


    }

    /**
     * Opens the subscription's detail screen through the host with module "10" at level 2. The
     * subscription id is passed as both md_parent and subID, together with its next view type, the
     * serialized object and fromPersonalZone set.
     */
    public void openSubscriptionDetails(BBPZSubscriptionObejct selectedSub){
        Bundle bundle = new Bundle();
        bundle.putString("biz_id",currentBiz.getBizid());
        bundle.putString("modID","10");
        bundle.putString("biz_mod_mod_name", getString(R.string.subscriptions));
        bundle.putString("ms_level_no","2");
        bundle.putString("md_parent",selectedSub.getSubID());
        bundle.putString("ms_view_type",selectedSub.getNextViewType());
        bundle.putString("subID",selectedSub.getSubID());
        bundle.putSerializable("subscription",selectedSub);
        bundle.putBoolean("fromPersonalZone",true);
        ((HomeActivity)getActivity()).openFragment(bundle);
    }

    /**
     * Same as the subscription case, but with the pass id under passID and the object under
     * punchPass.
     */
    public void openPunchPassDetails(BBPZPunchPassObject selectedPunchPass){
        Bundle bundle = new Bundle();
        bundle.putString("biz_id",currentBiz.getBizid());
        bundle.putString("modID","10");
        bundle.putString("biz_mod_mod_name", getString(R.string.subscriptions));
        bundle.putString("ms_level_no","2");
        bundle.putString("md_parent",selectedPunchPass.getPunchPassID());
        bundle.putString("ms_view_type",selectedPunchPass.getNextViewType());
        bundle.putString("passID",selectedPunchPass.getPunchPassID());
        bundle.putSerializable("punchPass",selectedPunchPass);
        bundle.putBoolean("fromPersonalZone",true);
        ((HomeActivity)getActivity()).openFragment(bundle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Opens the detail screen matching the default object's type; any other type does nothing.
        if (v.getId() == R.id.detailsBtn) {
            if (currentCustomer.getDefaultSubObject().getTarget() instanceof BBPZSubscriptionObejct){
                openSubscriptionDetails((BBPZSubscriptionObejct)currentCustomer.getDefaultSubObject().getTarget());
            }
            else if (currentCustomer.getDefaultSubObject().getTarget() instanceof BBPZPunchPassObject){
                openPunchPassDetails((BBPZPunchPassObject)currentCustomer.getDefaultSubObject().getTarget());
            }
        }

        if (v.getId() == R.id.allItemBtn){

            ((HomeActivity)getActivity()).showPopup("");

            PopupHelper.showBizListPopup(getActivity(), ((BBMultiUseObject)currentCustomer.getDefaultSubObject().getTarget()).getConnectedItems(),this, ((TextView)v).getText().toString());
        }

        // Close button of the item popup opened above.
        if (v.getId()==R.id.btnClosePopUp){
            ((HomeActivity)getActivity()).hidePopupDefault();
        }



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class runs first; the inflated view assigned here replaces rootView.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.personal_layout_120, container, false);

        mainContainer = (ConstraintLayout)rootView.findViewById(R.id.container_main);

        activity = getActivity();
        readArguments();

        setHeaderTitle(modName);

        // Returning null skips binding, since the default object is missing and the activity is
        // finishing.
        if(redirectIfNoSelection()){
            return null;
        }

        loadContent();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the menu and theme are refreshed; the content itself is not rebound.
        refreshMenu();

        applyTheme(false);

        // Repeats the check so that a default object cleared while the user was away sends them to
        // Layout1.
        redirectIfNoSelection();
    }
}
