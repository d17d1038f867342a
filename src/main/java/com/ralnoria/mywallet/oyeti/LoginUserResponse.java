package com.ralnoria.mywallet.oyeti;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the sign-in call: the signed-in user, or a message when sign-in failed. success is
 * boxed and stays null when the key is missing.
 */
public class LoginUserResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("user")
    @Expose
    private User user;

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public User getUser() {
        return user;
    }
}
