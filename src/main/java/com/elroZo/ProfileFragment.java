/*
 * Profile editing screen. It fills name, email, phone, birth date, gender and photo from saved
 * preferences, then validates the edits and posts them as request 14 to the setMarketUser action.
 * Tapping the photo label runs requestStoragePermission, then openFilePicker, then
 * onActivityResult, then handleFileResult, which ends with a new photoBitmap, either directly or
 * through PicassoBitmapCallback. The birth date field is edited through FocusClickTouchListener,
 * DatePickerClickListener and onDateSet, and those helpers read the fragment's fields directly.
 * When the server answers, onResult saves the submitted values back to preferences, sets result 11
 * and finishes the activity.
 */
package com.elroZo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import devTools.AppUtils;
import android.util.Base64;
import devTools.HttpRequestTask;
import devTools.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import AppConfig.JsonUtils;

public class ProfileFragment extends BaseMarketFragment implements HttpRequestTask.HttpResponseListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Holds the date as text in the order that JsonUtils.dateFormat selects;
     * DatePickerClickListener parses this text back into year, month and day.
     */
    TextView birthDateField;

    RadioButton maleButton, femaleButton;
    TextView editPicLabel;

    EditText nameField, emailField, phoneField;
    LinearLayout nameBorder, emailBorder, phoneBorder;
    ImageView profileImage;
    public ImageLoader imageLoader;

    /**
     * Stays null until a new photo is picked; the photo preloaded from the saved usr_image URL
     * never sets it, so that photo is not re-sent.
     */
    Bitmap photoBitmap=null;


    /**
     * Overload resolution uses the static type, so fields declared as EditText (name, email,
     * phone) get FocusBorderListener.
     */
    private void setFocusBorder(EditText et, LinearLayout border){
        et.setOnFocusChangeListener(new FocusBorderListener(this, border));
    }


    /**
     * birthDateField is declared as TextView, so it resolves to this overload and gets
     * FocusBorderCopyListener.
     */
    private void setFocusBorder(TextView et, LinearLayout border){
        et.setOnFocusChangeListener(new FocusBorderCopyListener(this, border));
    }



    private void updateBirthDateText(int year, int month, int day) {

        // The picker's month is zero-based. For example, month 2 and day 5 become 03/05 followed
        // by the year with format "1", and 05/03 followed by the year otherwise.
        month++;

        // "1" means the date is shown month first
        if (JsonUtils.dateFormat.equals("1")) {
            // Locale.ENGLISH keeps the zero-padded digits ASCII, so DatePickerClickListener can
            // parse them with Integer.parseInt.
            birthDateField.setText(String.format(Locale.ENGLISH, "%02d", month) + "/"
                    + String.format(Locale.ENGLISH, "%02d", day) + "/" + year);
        }else {
            birthDateField.setText(String.format(Locale.ENGLISH, "%02d", day) + "/"
                    + String.format(Locale.ENGLISH, "%02d", month) + "/" + year);
        }
    }



    /**
     * Request 12 comes from the pre-KitKat GET_CONTENT chooser and request 13 from OPEN_DOCUMENT.
     * A result other than RESULT_OK leaves uri null, and the method then does nothing.
     */
    public void handleFileResult(int requestCode, int resultCode, Intent data){

        Uri uri=null;

        if (requestCode == 12) {

            if(resultCode == Activity.RESULT_OK)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    uri=data.getData();
                }else{
                    uri = data.getData();


                }

        }else if(requestCode == 13){
            if (resultCode == Activity.RESULT_OK) {

                uri=data.getData();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    // Taking the persistable read grant keeps the document readable beyond this
                    // result.
                    getActivity().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }


        }

        if(uri!=null){
            // The rotation is read from the image, but only the Picasso path below applies it.
            int rotate = AppUtils.getImageRotation(getContext(), uri);



            try{

                if (requestCode == 13) {

                    // Picasso loads asynchronously at 500 by 500 with the rotation applied;
                    // photoBitmap is filled later by PicassoBitmapCallback, not here.
                    RequestCreator picasso = Picasso.with(getContext()).load(uri);
                    picasso.resize(500, 500);
                    picasso.rotate(rotate);
                    picasso.into(profileImage, new PicassoBitmapCallback(this));



                }else{
                    // For request 12, the content URI is resolved to a file path through the
                    // MediaStore DATA column; a null cursor leaves the path as an empty string.
                    String[] data_android = { MediaStore.Images.Media.DATA };
                    String path="";
                    Cursor cr = getActivity().getContentResolver().query(uri, data_android, null, null, null);
                    if(cr!=null) {
                        try {
                            cr.moveToFirst();

                            // getColumnIndex returns -1 when the column is absent; getString then
                            // throws, and the catch below logs it.
                            path = cr.getString(cr.getColumnIndex(data_android[0]));
                        } finally {
                            cr.close();
                        }
                    }

                    // The image is loaded from the file path at 200 by 200.
                    imageLoader.loadImageFromPath(path, profileImage,
                            true, true, 200, 200,
                            0);

                    // The bitmap is taken from whatever drawable the image view holds right after
                    // the load call; a non-bitmap drawable throws here and is logged.
                    photoBitmap = ((BitmapDrawable)profileImage.getDrawable()).getBitmap();

                }


                // The label switches to the text that onCreateView uses when a saved image exists.
                editPicLabel.setText(getResources().getString(R.string.menu_label_313));

            }catch(Exception e){
                // Any failure in loading is only logged, and the label then keeps its old text.
                Log.e(e.getClass().getName(), e.getMessage(), e);
            }

        }

    }





    private void openFilePicker(){


        // Below API 19, the fragment uses a GET_CONTENT chooser with code 12; from API 19 on, it
        // uses OPEN_DOCUMENT with code 13, which allows the persistable grant in handleFileResult.
        if(android.os.Build.VERSION.SDK_INT<19){

            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(i, "Select File"), 12);

        }else {

            Intent i;

            i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(i, 13);
        }



    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the two picker codes are handled, and both go to the same method, which branches on
        // the code again.
        switch(requestCode) {
            case 12:

                handleFileResult(requestCode, resultCode, data);
                break;


            case 13:

                handleFileResult(requestCode, resultCode, data);

                break;
        }
    }





    @Override
    public void onResult(int requestID, String inputStr) {

        switch (requestID) {


            // 14 is the ID that submitProfile gives its HttpRequestTask.
            case 14:


                try {
                    JSONObject response = new JSONObject(inputStr);

                    // A response without img_url throws JSONException. The handler then saves
                    // nothing and the activity stays open. An empty img_url keeps the previously
                    // saved image.
                    if (!response.getString("img_url").isEmpty()) {
                        AppUtils.savePreference("usr_image", response.getString("img_url"), getContext());
                    }

                    AppUtils.savePreference("usr_name", nameField.getText().toString().trim(), getContext());
                    AppUtils.savePreference("usr_email", emailField.getText().toString().trim(), getContext());
                    AppUtils.savePreference("usr_mobile_num", phoneField.getText().toString().trim(), getContext());
                    // Gender is saved as 2 for female, 1 for male and 0 for neither; onCreateView
                    // checks the saved value against "1" and "2".
                    AppUtils.savePreference("usr_gender", Integer.valueOf(femaleButton.isChecked() ? 2 : (maleButton.isChecked() ? 1 : 0)), getContext());

                    // The birth date is saved in the form AppUtils.toServerDate returns, and
                    // onCreateView turns it back into display form. An empty field saves an empty
                    // string.
                    AppUtils.savePreference("usr_birth_day", (!birthDateField.getText().toString().trim().isEmpty()
                                    ? AppUtils.toServerDate(birthDateField.getText().toString().trim()) : ""),
                            getContext());

                    // Result code 11 with no data tells the launching activity that the profile
                    // was saved.
                    getActivity().setResult(11, null);
                    Toast.makeText(getActivity(), getResources().getString(R.string.forms_saved), Toast.LENGTH_LONG).show();

                    getActivity().finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This runs after both a successful save and a JSON failure.
                super.onResult(requestID, inputStr);
                break;


        }
    }


    /**
     * Validates the form, marks each bad field's border red, and sends the profile only when every
     * check passes; otherwise it shows one toast.
     */
    private void submitProfile() {

        String message="";
        String birthdate="";

        boolean valid=true;
        // error 1 means a required field was empty, and it makes the generic required-fields toast
        // win over message. For example, an empty name together with a bad phone number shows only
        // the required-fields toast.
        int error=0;

        if (nameField.getText().toString().trim().isEmpty()) {
            nameBorder.setBackgroundResource(R.drawable.rounded_red_background);
            valid = false;
            error=1;
        }



        if (emailField.getText().toString().trim().isEmpty()) {
            emailBorder.setBackgroundResource(R.drawable.rounded_red_background);
            valid = false;
            error=1;
        }
        else if (!AppUtils.isValidEmail(emailField.getText().toString().trim()) ) {
            emailBorder.setBackgroundResource(R.drawable.rounded_red_background);
            valid = false;
            message = getString(R.string.menu_label_25);
        }

        // The phone number is optional: only a non-empty value that fails isValidPhone is
        // rejected. Because this check runs after the email check, its message replaces an
        // invalid-email message.
        if (!AppUtils.isValidPhone(phoneField.getText().toString())
                && !phoneField.getText().toString().trim().isEmpty()) {
            valid = false;
            phoneBorder.setBackgroundResource(R.drawable.rounded_red_background);
            message = getString(R.string.menu_label_254);
        }




        if(valid) {

            AppUtils.hideKeyboard( getActivity().getSystemService(Context.INPUT_METHOD_SERVICE), nameField.getWindowToken());

            if(AppUtils.isNetworkAvailable(getActivity())) {

                ((MarketActivity)getActivity()).showLoading();

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;


                String encodedImage="";

                // With no newly picked photo, the image field is sent as an empty string.
                if(photoBitmap!=null) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    photoBitmap.compress(Bitmap.CompressFormat.PNG, 90,bos);
                    byte[] bb = bos.toByteArray();
                    // NO_WRAP keeps the Base64 text on one line, and Uri.encode then escapes
                    // characters such as '+', '/' and '='.
                    encodedImage = Base64.encodeToString(bb, Base64.NO_WRAP);
                }


                JSONObject jData = new JSONObject();
                try {
                    // The text fields are URL-encoded as UTF-8 before going into the JSON.
                    jData.put("name", URLEncoder.encode(nameField.getText().toString().trim(), "utf-8") );
                    jData.put("email", URLEncoder.encode(emailField.getText().toString().trim(), "utf-8") );
                    jData.put("phone", URLEncoder.encode(phoneField.getText().toString().trim(), "utf-8") );

                    // A filled birth date goes out in server form, and an empty one as an empty
                    // string.
                    jData.put("birth_date", !birthDateField.getText().toString().trim().isEmpty() ? AppUtils.toServerDate(
                            birthDateField.getText().toString().trim()) : birthdate);

                    jData.put("gender", femaleButton.isChecked() ? 2 : (maleButton.isChecked() ? 1 : 0));
                    jData.put("image", Uri.encode(encodedImage));



                } catch (Exception ex) {

                }


                String requestStr = JsonUtils.toRequestString(jData, true);
                HttpRequestTask hrt = new HttpRequestTask(14, this, getContext());

                // The endpoint comes from a URL saved in preferences, followed by the market API
                // path with the setMarketUser action.
                String reqUrl = String.format("%s/api/app_market.php?action=%s",
                        AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "setMarketUser");

                String[] urlParams= {reqUrl, null, requestStr};
                // The answer comes back asynchronously to onResult with ID 14.
                hrt.execute(urlParams);
            }
            else{

                // With no network, the no-internet view is shown and nothing is sent.
                showNoInternet(false);
            }

        }
        else {

            // Any required-field error takes priority; otherwise the last format message set above
            // is shown.
            if (error==1)
                AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getString(R.string.fill_required_fields), "error", false);
            else
                AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), message, "error", false);
        }
    }



    @Override
    public void onClick(View v) {

        // The two ids are checked independently, and any other view id is ignored.
        int id= v.getId();

        if(id==R.id.btnEditPic){
            requestStoragePermission();
        }


        if(id==R.id.btnUpdateProfile){

            submitProfile();

        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch(requestCode){
            // Code 15 matches requestStoragePermission. The picker opens only when the first
            // result is a grant, and a denial or an empty result does nothing more.
            case 15:
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    openFilePicker();
                }
                break;
        }
    }




    /**
     * Opens the picker at once when read storage access is already granted. Otherwise it asks for
     * access and opens the picker later, from onRequestPermissionsResult.
     */
    private void requestStoragePermission(){

        int permissionCheck = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);


        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

            openFilePicker();
        } else {


            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 15);


            // This toast is shown at the moment of asking, before the user has answered.
            Toast.makeText(getActivity(), getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();

        }
    }









    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The superclass result is ignored, and rootView is replaced by the inflation below.
        super.onCreateView(inflater, container, savedInstanceState);


        rootView = inflater.inflate(R.layout.market_profile_frame, container, false);


        // imageLoader must exist before handleFileResult runs, because the request 12 path uses
        // it.
        imageLoader=new ImageLoader(getActivity());

        LinearLayout submitButton = (LinearLayout)rootView.findViewById(R.id.btnUpdateProfile);
        submitButton.setOnClickListener(this);
        submitButton.setBackgroundColor(Color.parseColor( ((MarketActivity)getActivity()).marketData.getAccentColor() ));

        profileImage = (ImageView) rootView.findViewById(R.id.imgBox);
        editPicLabel = (TextView) rootView.findViewById(R.id.btnEditPic);
        editPicLabel.setTextColor(Color.parseColor( ((MarketActivity)getActivity()).marketData.getAccentColor() ));


        // With no saved image, only the label is set. Otherwise, the saved URL is loaded at 200 by
        // 200 without a callback, so photoBitmap stays null.
        if (AppUtils.getPreference("usr_image", getContext()).isEmpty()) {
            editPicLabel.setText(getResources().getString(R.string.menu_label_323));
        }
        else{
            editPicLabel.setText(getResources().getString(R.string.menu_label_313));
            RequestCreator request = Picasso.with(getContext()).load(AppUtils.getPreference("usr_image", getContext()));
            request.resize(200, 200);
            request.into(profileImage);
        }
        editPicLabel.setOnClickListener(this);

        TextView nameReq = (TextView) rootView.findViewById(R.id.nameReq);
        nameReq.setTextColor(Color.parseColor( ((MarketActivity)getActivity()).marketData.getAccentColor() ));

        nameField = (EditText) rootView.findViewById(R.id.nameBox);
        nameField.setText(AppUtils.getPreference("usr_name", getContext()));
        nameBorder = (LinearLayout) rootView.findViewById(R.id.nameBorder);
        setFocusBorder(nameField, nameBorder);

        TextView emailReq = (TextView) rootView.findViewById(R.id.emailReq);
        emailReq.setTextColor(Color.parseColor( ((MarketActivity)getActivity()).marketData.getAccentColor() ));

        emailField = (EditText) rootView.findViewById(R.id.emailBox);
        emailField.setText(AppUtils.getPreference("usr_email", getContext()));
        emailBorder = (LinearLayout) rootView.findViewById(R.id.emailBorder);
        setFocusBorder(emailField, emailBorder);

        phoneField = (EditText) rootView.findViewById(R.id.phoneBox);
        phoneField.setHint("+XXXXXXXXXXXX");
        phoneField.setText(AppUtils.getPreference("usr_mobile_num", getContext()));
        phoneBorder = (LinearLayout) rootView.findViewById(R.id.phoneBorder);
        setFocusBorder(phoneField, phoneBorder);

        birthDateField = (TextView) rootView.findViewById(R.id.dateBox);

        // The saved server-form date gets a midnight time appended so that AppUtils.formatDate can
        // show it.
        if(!AppUtils.getPreference("usr_birth_day", getContext()).isEmpty())
            birthDateField.setText(AppUtils.formatDate(String.format("%s 00:00:00", AppUtils.getPreference("usr_birth_day", getContext()))));

        LinearLayout dateBorder = (LinearLayout) rootView.findViewById(R.id.dateBorder);
        setFocusBorder(birthDateField, dateBorder);

        // The touch listener turns a tap on the unfocused field into a click, and the click
        // listener opens the date picker; the focus listener set above handles the border.
        birthDateField.setOnTouchListener(new FocusClickTouchListener(this));
        birthDateField.setOnClickListener(new DatePickerClickListener(this));


        RadioGroup g = (RadioGroup)rootView.findViewById(R.id.radioGroupBox);

        // The group's first child is taken as male and its second as female. A saved gender of 0
        // or anything else leaves both unchecked.
        maleButton = (RadioButton)g.getChildAt(0);
        maleButton.setText(getResources().getString(R.string.menu_label_104));
        maleButton.setTextColor(Color.parseColor(((MarketActivity) getActivity()).marketData.getAccentColor()));
        maleButton.setChecked(AppUtils.getPreference("usr_gender", getContext()).equals("1"));

        // Button tinting needs Lollipop; older versions keep the default button color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            maleButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor( ((MarketActivity)getActivity()).marketData.getAccentColor())));
        }

        femaleButton =(RadioButton)g.getChildAt(1);
        femaleButton.setText(getResources().getString(R.string.menu_label_105));
        femaleButton.setTextColor(Color.parseColor( ((MarketActivity)getActivity()).marketData.getAccentColor() ));
        femaleButton.setChecked(AppUtils.getPreference("usr_gender", getContext()).equals("2"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            femaleButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor( ((MarketActivity)getActivity()).marketData.getAccentColor())));
        }

        return rootView;
    }



    @Override
    public void onPause() {
        super.onPause();
    }




    /**
     * Called by the DatePickerDialog that DatePickerClickListener shows, with a zero-based month.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        updateBirthDateText(year, monthOfYear, dayOfMonth);
    }

}
