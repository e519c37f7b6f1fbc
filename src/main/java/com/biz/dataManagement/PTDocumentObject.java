package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * A document exchanged between the customer and the business.
 */
@Entity
public class PTDocumentObject {
    long id;
    String serverId;
    String documentBizID;
    String title;
    String url;
    String local_path;
    String create_date;
    String send_date;
    String receive_date;
    String uploaded_by;
    String external_id;
    String form_id;
    String view;
    String type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getDocumentBizId() {
        return documentBizID;
    }

    public void setDocumentBizId(String documentBizID) {
        this.documentBizID = documentBizID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return local_path;
    }

    public void setLocalPath(String local_path) {
        this.local_path = local_path;
    }

    public String getCreateDate() {
        return create_date;
    }

    public void setCreateDate(String create_date) {
        this.create_date = create_date;
    }

    public String getSendDate() {
        return send_date;
    }

    public void setSendDate(String send_date) {
        this.send_date = send_date;
    }

    public String getReceiveDate() {
        return receive_date;
    }

    public void setReceiveDate(String receive_date) {
        this.receive_date = receive_date;
    }

    public String getUploadedBy() {
        return uploaded_by;
    }

    public void setUploadedBy(String uploaded_by) {
        this.uploaded_by = uploaded_by;
    }

    public String getExternalId() {
        return external_id;
    }

    public void setExternalId(String external_id) {
        this.external_id = external_id;
    }

    public String getFormId() {
        return form_id;
    }

    public void setFormId(String form_id) {
        this.form_id = form_id;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

