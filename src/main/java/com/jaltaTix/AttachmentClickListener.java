/*
 * Handles a tap on one attachment row of an AttachmentsFragment. The row view's tag gives an index
 * into the fragment's documents list, and that document's type picks the action. Form and info
 * documents open a new screen through the hosting PersonalZonePopUpActivity, with a Bundle of
 * module arguments. Images open the Slider activity. Pdf, exl and doc documents are either opened
 * from local storage or downloaded by a FileDownloadTask. Any other type is handed to the system
 * as a view intent. The chosen document and index are written back into the fragment's
 * selectedDocument and selectedIndex fields.
 */
package com.jaltaTix;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.biz.dataManagement.BizDataManager;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.FileDownloadTask;

class AttachmentClickListener implements View.OnClickListener {

    /**
     * One listener can serve every row, because the row comes from the clicked view's tag and not
     * from state held here.
     */
    private final AttachmentsFragment fragment;

    AttachmentClickListener(AttachmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Checked before anything else, so a user who is not logged in gets the error toast and
        // the fragment's selection fields stay unchanged.
        if (!AppUtils.isLoggedIn()) {
            AppUtils.showToast(fragment.getActivity(), (ViewGroup) fragment.rootView.findViewById(R.id.custom_toast_layout_id),
                    fragment.getResources().getString(R.string.no_internet), "error");
            return;
        }

        // Each row view must carry its Integer position as tag. A missing tag unboxes null and
        // throws, and an index outside documents throws from get.
        int idx = (Integer) v.getTag();
        fragment.selectedDocument = fragment.documents.get(idx);

        // Stored before the type dispatch, so the fragment holds the selection even when this tap
        // ends in a permission request or a download.
        fragment.selectedIndex = idx;
        // The file name is everything after the last '/' of the URL, e.g. a URL ending in
        // '/files/report.pdf' gives 'report.pdf'. With no '/', lastIndexOf gives -1, so the start
        // index is 0 and the whole URL is used.
        String filename = fragment.documents.get(idx).getUrl().substring(fragment.documents.get(idx).getUrl().lastIndexOf('/') + 1, fragment.documents.get(idx).getUrl().length());

        String docType = fragment.documents.get(idx).getType();
        // A switch on a String throws NullPointerException if getType returns null.
        switch (docType) {
            case "form":
                // Form, info and img all need the network; offline they only show the error toast
                // and open nothing.
                if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
                    // Form arguments carry the current business id, the document title as module
                    // name, its view type, its server id as row_id and its form data id, with
                    // fromPersonalZone set to true.
                    Bundle b = new Bundle();
                    b.putString("biz_id", BizDataManager.currentBiz.getBizid());
                    b.putString("biz_num_mod", "1");
                    b.putString("modID", "32");
                    b.putString("biz_mod_mod_name", fragment.documents.get(idx).getTitle());
                    b.putString("ms_view_type", fragment.documents.get(idx).getView());
                    b.putString("fromMenu", "0");
                    b.putString("row_id", fragment.documents.get(idx).getServerId());
                    b.putString("form_data_id", fragment.documents.get(idx).getFormId());
                    b.putBoolean("fromPersonalZone", true);
                    ((PersonalZonePopUpActivity) fragment.getActivity()).openFragment(b, false, true, true);
                } else {
                    AppUtils.showToast(fragment.getActivity(), (ViewGroup) fragment.rootView.findViewById(R.id.custom_toast_layout_id),
                            fragment.getResources().getString(R.string.no_internet), "error");
                }
                break;
            case "info":
                if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
                    // Info differs from form: the document's server id goes in as md_parent at
                    // level 2, and row_id is fixed at '0'.
                    Bundle b = new Bundle();
                    b.putString("biz_id", BizDataManager.currentBiz.getBizid());
                    b.putString("biz_num_mod", "1");
                    b.putString("modID", "12");
                    b.putString("biz_mod_mod_name", fragment.documents.get(idx).getTitle());
                    b.putString("ms_level_no", "2");
                    b.putString("md_parent", fragment.documents.get(idx).getServerId());
                    b.putString("ms_view_type", fragment.documents.get(idx).getView());
                    b.putString("fromMenu", "0");
                    b.putString("row_id", "0");
                    b.putBoolean("fromPersonalZone", true);
                    ((PersonalZonePopUpActivity) fragment.getActivity()).openFragment(b, false, true, true);
                } else {
                    AppUtils.showToast(fragment.getActivity(), (ViewGroup) fragment.rootView.findViewById(R.id.custom_toast_layout_id),
                            fragment.getResources().getString(R.string.no_internet), "error");
                }
                break;
            case "img":
                if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
                    // The slider gets a one-element gallery holding this URL and starts at
                    // position 0; its result returns to the fragment under request code 1.
                    String[] images = {fragment.documents.get(idx).getUrl()};
                    Intent intent = new Intent(fragment.activity, Slider.class);
                    intent.putExtra("galleryImages", images);
                    intent.putExtra("galleryPosition", 0);
                    fragment.startActivityForResult(intent, 1);
                } else {
                    AppUtils.showToast(fragment.getActivity(), (ViewGroup) fragment.rootView.findViewById(R.id.custom_toast_layout_id),
                            fragment.getResources().getString(R.string.no_internet), "error");
                }
                break;
            case "pdf":
            case "exl":
            case "doc":
                // These types are saved to the download directory before they can be opened, so
                // storage write permission is checked first.
                int checker = ContextCompat.checkSelfPermission(fragment.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // permission has been granted
                if (checker == PackageManager.PERMISSION_GRANTED) {
                    // Download target, e.g. the download directory plus '/report.pdf'.
                    String fullPath = String.format("%s/%s", AppUtils.getDownloadDir(), filename);
                    // Negated OR: the local copy is opened only when the document's localPath is
                    // non-empty and a file exists at fullPath. Every other case falls through to
                    // the download branch.
                    if (!(fragment.documents.get(idx).getLocalPath().equals("") || !AppUtils.fileExists(fullPath))) {
                        AttachmentsFragment.openLocalFile(fragment, fragment.documents.get(idx).getLocalPath());
                    } else {
                        if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
                            // If creating or starting the task throws, the progress dialog shown
                            // just before is hidden again so it does not stay on screen.
                            try {
                                ((HomeActivity) fragment.getActivity()).showProgressDialog(fragment.getResources().getString(R.string.downloading));
                                // The task is built with request code 88, the fragment and the
                                // application context, then run with the source URL and the
                                // destination path.
                                FileDownloadTask task = new FileDownloadTask(88, fragment, PaptapApplication.getAppContext());
                                task.execute(fragment.documents.get(idx).getUrl(), fullPath);
                            } catch (Exception ex) {
                                ((HomeActivity) fragment.getActivity()).hideProgressDialog();
                            }
                        } else {
                            AppUtils.showToast(fragment.getActivity(), (ViewGroup) fragment.rootView.findViewById(R.id.custom_toast_layout_id),
                                    fragment.getResources().getString(R.string.no_internet), "error");
                        }
                    }
                } else {
                    // Without permission, this tap only asks for it under request code 3 and shows
                    // a toast; the file is not opened now.
                    fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                // Every unmatched type goes to ACTION_VIEW on its URL. startActivity throws
                // ActivityNotFoundException when no installed app can handle the intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.documents.get(idx).getUrl()));
                fragment.startActivity(intent);
                break;
        }
    }
}
