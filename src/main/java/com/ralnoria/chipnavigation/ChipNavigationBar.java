/*
 * Builds a row of tappable chips from a menu XML resource and keeps at most one of them selected.
 * The constructor reads the bar's styled attributes and, when a menu resource is given, passes it
 * to setMenuResource. That method hands each item tag to addChip, which builds the chip's views,
 * wires its click and draws it through show. select and setItemSelected change the selected flags
 * in mChips and redraw through show. Only a tap, through the chip's click listener, calls the
 * OnItemSelectedListener.
 */
package com.ralnoria.chipnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.ralnoria.mywallet.AppResources;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom navigation bar of chips, one per item of the menu resource given by cnb_menuResource
 * (each item's android:id, android:title, android:icon, android:enabled and its cnb_iconColor,
 * cnb_textColor and cnb_backgroundColor). One chip at a time is selected: it shows its title on a
 * rounded background in its colours, the others show only their icon in cnb_unselectedColor.
 * A tap on an unselected chip selects it and tells the OnItemSelectedListener; setItemSelected
 * changes the selection from code without telling it.
 */
public class ChipNavigationBar extends LinearLayout {

    /**
     * Chips in menu order, kept in step with the bar's child views; setMenuResource clears and
     * refills both together.
     */
    private final List<Chip> mChips = new ArrayList<>();
    /**
     * May stay null; taps then still select a chip, and nobody is told.
     */
    private OnItemSelectedListener mOnItemSelectedListener;
    private int unselectedColor;
    /**
     * Pixel size of each chip's square icon; it must be set before any chip is built, since
     * addChip reads it.
     */
    private int iconSize;
    /**
     * Corner radius in pixels of the selected chip's background; the 24dp default is 72px at
     * density 3.
     */
    private float radius;

    public ChipNavigationBar(Context context) {
        this(context, null);
    }

    public ChipNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int menuResource;
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.ChipNavigationBar);
        try {
            // 0 means the attribute is absent; the bar then stays empty until setMenuResource is
            // called.
            menuResource = a.getResourceId(AppResources.styleable.ChipNavigationBar_cnb_menuResource, 0);
            unselectedColor = a.getColor(AppResources.styleable.ChipNavigationBar_cnb_unselectedColor, Color.GRAY);
            // Default example: Math.round(24 * 2.625) gives 63px at density 2.625.
            iconSize = a.getDimensionPixelSize(AppResources.styleable.ChipNavigationBar_cnb_iconSize, Math.round(24 * density));
            radius = a.getDimension(AppResources.styleable.ChipNavigationBar_cnb_radius, 24 * density);
        } finally {
            a.recycle();
        }
        if (menuResource != 0) {
            // Runs only after unselectedColor, iconSize and radius are set, because addChip and
            // show read them.
            setMenuResource(menuResource);
        }
    }

    /**
     * Replaces the chips with one per item of the menu resource.
     */
    public void setMenuResource(int menuRes) {
        // Old views and chips go together so mChips keeps matching the children; afterwards no
        // chip is selected.
        removeAllViews();
        mChips.clear();
        XmlResourceParser parser = getResources().getXml(menuRes);
        try {
            int event;
            // Walks the whole document, so items come in document order and any other tag, such as
            // an enclosing menu, is passed over.
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // The attribute set reads the parser's current tag, so addChip must finish
                    // with it before next() moves on.
                    addChip(Xml.asAttributeSet(parser));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Chips added before a parse error stay in the bar.
            throw new IllegalArgumentException("Cannot read menu resource " + menuRes, e);
        } finally {
            parser.close();
        }
    }

    private void addChip(AttributeSet itemAttrs) {
        TypedArray a = getContext().obtainStyledAttributes(itemAttrs, AppResources.styleable.ChipMenuItem);
        final Chip chip = new Chip();
        try {
            // Items without android:id all get View.NO_ID, so setItemSelected can reach only the
            // first of them.
            chip.id = a.getResourceId(AppResources.styleable.ChipMenuItem_android_id, View.NO_ID);
            chip.enabled = a.getBoolean(AppResources.styleable.ChipMenuItem_android_enabled, true);
            chip.iconColor = a.getColor(AppResources.styleable.ChipMenuItem_cnb_iconColor, Color.BLACK);
            chip.textColor = a.getColor(AppResources.styleable.ChipMenuItem_cnb_textColor, chip.iconColor);
            // The default keeps the icon colour's RGB with alpha 0x26, e.g. icon 0xFF1E88E5 gives
            // background 0x261E88E5.
            chip.backgroundColor = a.getColor(AppResources.styleable.ChipMenuItem_cnb_backgroundColor,
                    (chip.iconColor & 0x00FFFFFF) | 0x26000000);
            CharSequence title = a.getText(AppResources.styleable.ChipMenuItem_android_title);
            Drawable icon = a.getDrawable(AppResources.styleable.ChipMenuItem_android_icon);

            // 8dp; the chip's left and right padding are twice this.
            int padding = Math.round(8 * getResources().getDisplayMetrics().density);
            chip.view = new LinearLayout(getContext());
            chip.view.setOrientation(HORIZONTAL);
            chip.view.setGravity(Gravity.CENTER);
            chip.view.setPadding(padding * 2, padding, padding * 2, padding);
            chip.view.setId(chip.id);
            // The title doubles as content description, so a chip showing only its icon is still
            // described.
            chip.view.setContentDescription(title);
            // A disabled chip gets no clicks, so only setItemSelected can select it.
            chip.view.setEnabled(chip.enabled);

            chip.icon = new ImageView(getContext());
            chip.icon.setImageDrawable(icon);
            chip.view.addView(chip.icon, new LayoutParams(iconSize, iconSize));

            chip.title = new TextView(getContext());
            chip.title.setText(title);
            chip.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            chip.title.setSingleLine(true);
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.leftMargin = padding;
            chip.view.addView(chip.title, titleParams);
        } finally {
            // If reading an attribute throws, the chip is never added to the bar or to mChips.
            a.recycle();
        }
        chip.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the chip that is already selected does nothing and does not notify
                // again.
                if (!chip.selected) {
                    // The bar is redrawn before the listener runs, so the listener already sees
                    // the new selection.
                    select(chip);
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onItemSelected(chip.id);
                    }
                }
            }
        });
        // The chips share the bar's width; the selected one is drawn wider by its title.
        addView(chip.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mChips.add(chip);
        // A new chip starts unselected: icon only, tinted unselectedColor, with no background.
        show(chip);
    }

    /**
     * Selects the item with this menu id (and deselects the others), or deselects it. The
     * listener is not called.
     */
    public void setItemSelected(int id, boolean isSelected) {
        // Only the first chip with a matching id is changed; an unknown id changes nothing.
        for (Chip chip : mChips) {
            if (chip.id == id) {
                if (isSelected) {
                    select(chip);
                } else {
                    // The other chips are left alone, so after this no chip may be selected.
                    chip.selected = false;
                    show(chip);
                }
                return;
            }
        }
    }

    private void select(Chip selectedChip) {
        for (Chip chip : mChips) {
            // Compares by reference, so exactly one chip ends up selected even when several share
            // an id.
            chip.selected = chip == selectedChip;
            show(chip);
        }
    }

    private void show(Chip chip) {
        chip.view.setSelected(chip.selected);
        chip.title.setVisibility(chip.selected ? VISIBLE : GONE);
        chip.title.setTextColor(chip.textColor);
        ImageViewCompat.setImageTintList(chip.icon,
                ColorStateList.valueOf(chip.selected ? chip.iconColor : unselectedColor));
        if (chip.selected) {
            // A new drawable is made on each redraw, built from radius and this chip's
            // backgroundColor.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(radius);
            background.setColor(chip.backgroundColor);
            chip.view.setBackground(background);
        } else {
            chip.view.setBackground(null);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }

    private static class Chip {
        int id;
        boolean enabled;
        boolean selected;
        int iconColor;
        int textColor;
        int backgroundColor;
        LinearLayout view;
        ImageView icon;
        TextView title;
    }
}
