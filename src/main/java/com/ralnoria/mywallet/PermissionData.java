package com.ralnoria.mywallet;

import android.graphics.drawable.Drawable;

/**
 * One row of the permission list: a hint image, the permission's title and a line on why it is
 * needed.
 */
public class PermissionData {

    private final Drawable imgDrawable;
    private final String title;
    private final String subTitle;

    public PermissionData(Drawable imgDrawable, String title, String subTitle) {
        this.imgDrawable = imgDrawable;
        this.title = title;
        this.subTitle = subTitle;
    }

    public Drawable getImgDrawable() {
        return imgDrawable;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }
}
