/*
 * Plain Gson model of a user record: each field carries the JSON key it is read from and written
 * to, and the getters and setters only read and replace the fields, with no checks.
 */
package com.ralnoria.mywallet.oyeti;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("app_id")
    @Expose
    private String appId;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Typed as Object so any JSON value is accepted; Gson then gives a String, Double, Boolean,
     * list or map depending on what arrives, so callers must check the type before use.
     */
    @SerializedName("gender")
    @Expose
    private Object gender;
    @SerializedName("is_apl_registered")
    @Expose
    private Boolean isAplRegistered;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("referral_code")
    @Expose
    private String referralCode;
    /**
     * Kept as a String, so any arithmetic on the credit needs parsing first.
     */
    @SerializedName("referral_credit")
    @Expose
    private String referralCredit;
    @SerializedName("referral_message")
    @Expose
    private String referralMessage;
    /**
     * Boxed Integer and Boolean fields stay null when the key is missing, so unboxing them without
     * a null check throws.
     */
    @SerializedName("star_balance")
    @Expose
    private Integer starBalance;

    public String getAppId() {
        return appId;
    }

    public String getEmail() {
        return email;
    }

    public Object getGender() {
        return gender;
    }

    public Boolean getIsAplRegistered() {
        return isAplRegistered;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getReferralCredit() {
        return referralCredit;
    }

    public String getReferralMessage() {
        return referralMessage;
    }

    public Integer getStarBalance() {
        return starBalance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(Object gender) {
        this.gender = gender;
    }

    public void setIsAplRegistered(Boolean isAplRegistered) {
        this.isAplRegistered = isAplRegistered;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferralCredit(String referralCredit) {
        this.referralCredit = referralCredit;
    }

    public void setReferralMessage(String referralMessage) {
        this.referralMessage = referralMessage;
    }

    public void setStarBalance(Integer starBalance) {
        this.starBalance = starBalance;
    }
}
