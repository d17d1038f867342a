package com.ralnoria.mywallet.walkthrough;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * One walkthrough page: a title, a description and an image, on a card of backgroundColor. The
 * colours are colour resources; 0 keeps the layout's colour.
 */
public class WalkthroughCard {

    final String title;
    final String description;
    @DrawableRes
    final int imageResourceId;
    @ColorRes
    int backgroundColor;
    @ColorRes
    int titleColor;
    @ColorRes
    int descriptionColor;

    public WalkthroughCard(String title, String description, @DrawableRes int imageResourceId) {
        this.title = title;
        this.description = description;
        this.imageResourceId = imageResourceId;
    }

    public void setBackgroundColor(@ColorRes int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTitleColor(@ColorRes int titleColor) {
        this.titleColor = titleColor;
    }

    public void setDescriptionColor(@ColorRes int descriptionColor) {
        this.descriptionColor = descriptionColor;
    }
}
