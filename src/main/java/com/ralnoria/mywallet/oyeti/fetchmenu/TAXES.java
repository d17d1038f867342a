/*
 * Holds the tax parts CGST, CESS and SGST, read from the upper-case keys of an item's "TAXES"
 * object.
 */
package com.ralnoria.mywallet.oyeti.fetchmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TAXES {

    /**
     * CGST is an Integer while CESS and SGST are Strings, so a fractional CGST such as 2.5 fails
     * to parse, whereas the other two accept any JSON number as text.
     */
    @SerializedName("CGST")
    @Expose
    private Integer cGST;
    @SerializedName("CESS")
    @Expose
    private String cESS;
    @SerializedName("SGST")
    @Expose
    private String sGST;

    public String getCESS() {
        return cESS;
    }

    public Integer getCGST() {
        return cGST;
    }

    public String getSGST() {
        return sGST;
    }

    public void setCESS(String cESS) {
        this.cESS = cESS;
    }

    public void setCGST(Integer cGST) {
        this.cGST = cGST;
    }

    public void setSGST(String sGST) {
        this.sGST = sGST;
    }
}
