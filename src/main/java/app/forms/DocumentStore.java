package app.forms;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTDocumentObject;
import com.biz.dataManagement.PTDocumentObjectEntityInfo;
import com.global.PaptapApplication;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The documents the business sent the customer, kept on the device.
 */
public class DocumentStore {

    /**
     * Replaces the current business's stored documents with these; a document already downloaded
     * keeps its local copy. The documents are also added to list when it is not null.
     */
    public static void parseDocuments(JSONArray rows, ArrayList<PTDocumentObject> list) {
        String bizId = BizDataManager.currentBiz.getBizid();
        Box<PTDocumentObject> box = PaptapApplication.getBoxStore().boxFor(PTDocumentObject.class);
        QueryBuilder<PTDocumentObject> query = box.query();
        query.equal(PTDocumentObjectEntityInfo.documentBizIdProperty, bizId);
        List<PTDocumentObject> stored = query.build().find();
        ArrayList<PTDocumentObject> documents = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            try {
                JSONObject row = rows.getJSONObject(i);
                PTDocumentObject document = new PTDocumentObject();
                document.setServerId(row.getString("id"));
                document.setDocumentBizId(bizId);
                document.setTitle(row.optString("title"));
                document.setUrl(row.optString("url"));
                document.setCreateDate(row.optString("create_date"));
                document.setSendDate(row.optString("send_date"));
                document.setReceiveDate(row.optString("receive_date"));
                document.setUploadedBy(row.optString("uploaded_by"));
                document.setExternalId(row.optString("external_id"));
                document.setFormId(row.optString("form_id"));
                document.setView(row.optString("view"));
                document.setType(row.optString("type"));
                for (PTDocumentObject old : stored) {
                    if (document.getServerId().equals(old.getServerId())) {
                        document.setLocalPath(old.getLocalPath());
                    }
                }
                documents.add(document);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        box.remove(stored);
        box.put(documents);
        if (list != null) {
            list.addAll(documents);
        }
    }
}
