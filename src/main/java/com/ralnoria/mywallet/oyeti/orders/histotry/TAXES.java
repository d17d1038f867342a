/*
 * Holds an ordered item's CESS, CGST and SGST values exactly as parsed, for the OrderedItem class
 * in this package.
 */
package com.ralnoria.mywallet.oyeti.orders.histotry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TAXES {

    @SerializedName("CESS")
    @Expose
    private String cESS;
    /**
     * CGST alone is numeric: a fractional JSON value makes Gson reject the response, while the two
     * String fields take either numbers or text.
     */
    @SerializedName("CGST")
    @Expose
    private Integer cGST;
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
