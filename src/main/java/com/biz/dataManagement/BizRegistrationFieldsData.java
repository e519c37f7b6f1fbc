package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * One field of the business's customer registration form (f_* fields of the server's data).
 */
@Entity
public class BizRegistrationFieldsData {
    long boxid;
    String f_id;
    String f_label;
    String f_req;
    String f_index;
    String f_type;
    String f_db_name;

    public long getId() {
        return boxid;
    }

    public void setId(long boxid) {
        this.boxid = boxid;
    }

    public String getFBIZREGISTRATIONFIELD() {
        return f_id;
    }

    public void setFBIZREGISTRATIONFIELD(String f_id) {
        this.f_id = f_id;
    }

    public String getFLABEL() {
        return f_label;
    }

    public void setFLABEL(String f_label) {
        this.f_label = f_label;
    }

    public String getFREQ() {
        return f_req;
    }

    public void setFREQ(String f_req) {
        this.f_req = f_req;
    }

    public String getFINDEX() {
        return f_index;
    }

    public void setFINDEX(String f_index) {
        this.f_index = f_index;
    }

    public String getFTYPE() {
        return f_type;
    }

    public void setFTYPE(String f_type) {
        this.f_type = f_type;
    }

    public String getFDBNAME() {
        return f_db_name;
    }

    public void setFDBNAME(String f_db_name) {
        this.f_db_name = f_db_name;
    }
}

