/*
 * Holds the integer ids that Android calls such as getString, getColor, findViewById,
 * setContentView and obtainStyledAttributes take to reach this app's animations, arrays,
 * attributes, colours, dimensions, drawables, fonts, view ids, layouts, menus, raw files, strings,
 * styles and XML files. Each nested class groups one kind, and callers read its public static
 * fields directly; no method runs at lookup time. Outside styleable, every group has its own
 * leading hex digits (anim 0x7f01, attr 0x7f04, id 0x7f0a, string 0x7f13), so no two groups share
 * a value. styleable instead pairs int[] attribute lists with small index constants into them. No
 * field is final, so all of them are shared mutable state.
 */
package com.ralnoria.mywallet;

/**
 * Works only as a namespace: it is final and its only constructor is private, so no instance or
 * subclass can exist and every member is reached as AppResources.kind.name. Each nested class is
 * static and is initialised on first use, so reading AppResources.string.cancel does not
 * initialise AppResources.id or any other group.
 */
public final class AppResources {
    /**
     * Private, so new AppResources() fails to compile outside this class, and nothing inside calls
     * it; the same pattern repeats in every nested class below.
     */
    private AppResources() {
    }

    /**
     * Animation ids, the kind taken by AnimationUtils.loadAnimation or as the enter and exit
     * arguments of Activity.overridePendingTransition. The int only names the animation; the
     * animation is parsed when such a call runs, so a wrong id here shows up as a
     * Resources.NotFoundException or the wrong motion at that call, not when this class loads.
     */
    public static final class anim {
        /**
         * This group's values are not contiguous: bounce_interpolator is 0x7f01000c and the next
         * field, fade_in, is 0x7f01001d, a gap of 0x11. A neighbouring id therefore cannot be
         * derived by adding one to this one; each animation must be read from its own field.
         */
        public static int bounce_interpolator = 0x7f01000c;
        /**
         * fade_in (0x7f01001d) and fade_out (0x7f01001e) are two separate resources. When they are
         * passed as an enter/exit pair, swapping the arguments reverses the transition without
         * raising any error, so argument position at the call is the only thing that decides which
         * one plays on the incoming screen.
         */
        public static int fade_in = 0x7f01001d;
        public static int fade_out = 0x7f01001e;
        /**
         * push_right_in and push_right_out sit one apart at 0x7f010033 and 0x7f010034; like the
         * fade pair, nothing here ties them together, so a call that passes one of them with a
         * member of another pair mixes the two motions without complaint.
         */
        public static int push_right_in = 0x7f010033;
        public static int push_right_out = 0x7f010034;
        /**
         * The four slide ids run 0x7f010035 to 0x7f010038 with no gap, but their order follows the
         * spelling of the names (slide_down, slide_in_up, slide_out_down, slide_up), not any
         * pairing, so slide_in_up and slide_out_down have to be matched by name rather than by
         * value.
         */
        public static int slide_down = 0x7f010035;
        public static int slide_in_up = 0x7f010036;
        public static int slide_out_down = 0x7f010037;
        public static int slide_up = 0x7f010038;

        private anim() {
        }
    }

    /**
     * Typed array ids, read with Resources.getStringArray, getIntArray or obtainTypedArray, each
     * of which returns the whole list at once. The int records nothing about the element type, so
     * the call chosen must match how the array is declared in its resource.
     */
    public static final class array {
        /**
         * androidcolors has the lowest value in this group, 0x7f030000, while names jumps to
         * 0x7f030006; the three fields here are the only array ids a caller can reach through this
         * class.
         */
        public static int androidcolors = 0x7f030000;
        public static int names = 0x7f030006;
        /**
         * Any code that stores a position into this list rather than the element itself depends on
         * the element order of the resource staying fixed; reordering the resource silently
         * changes what a stored position such as 2 refers to.
         */
        public static int units_array = 0x7f030007;

        private array() {
        }
    }

    /**
     * Custom XML attribute ids. Layout XML sets these attributes on custom views, and a view reads
     * them back by passing one of the styleable int[] arrays to obtainStyledAttributes and then
     * indexing the result with the matching styleable constant. An attribute keeps one id here
     * even when several styleable arrays list it, and its index can differ in each of those
     * arrays.
     */
    public static final class attr {
        public static int angryColor = 0x7f040036;
        public static int autoFocusButtonColor = 0x7f040046;
        public static int autoFocusButtonVisible = 0x7f040047;
        /**
         * The cnb_ family is split across two styleable arrays: the four inset flags,
         * animationDuration, badgeColor, iconSize, menuResource, minExpandedWidth,
         * orientationMode, radius, textAppearance and unselectedColor appear in ChipNavigationBar,
         * while backgroundColor, iconColor, iconTintMode and textColor appear in ChipMenuItem. An
         * attribute from one set is not read through the other array.
         */
        public static int cnb_addBottomInset = 0x7f040100;
        public static int cnb_addLeftInset = 0x7f040101;
        public static int cnb_addRightInset = 0x7f040102;
        public static int cnb_addTopInset = 0x7f040103;
        public static int cnb_animationDuration = 0x7f040104;
        /**
         * cnb_backgroundColor is listed only in ChipMenuItem, at index 5
         * (ChipMenuItem_cnb_backgroundColor = 0x00000005), so a view reading the ChipNavigationBar
         * array never sees it even if a layout sets it on that element.
         */
        public static int cnb_backgroundColor = 0x7f040105;
        /**
         * cnb_badgeColor is listed only in ChipNavigationBar, at index 5
         * (ChipNavigationBar_cnb_badgeColor = 0x00000005); both arrays happen to use index 5 for a
         * colour, but for different attributes, so the array passed to obtainStyledAttributes
         * decides which one index 5 reads.
         */
        public static int cnb_badgeColor = 0x7f040106;
        public static int cnb_iconColor = 0x7f040107;
        public static int cnb_iconSize = 0x7f040108;
        public static int cnb_iconTintMode = 0x7f040109;
        /**
         * cnb_menuResource is index 7 of ChipNavigationBar. The id 0x7f04010a is the attribute's
         * own identity; the value a layout assigns to it is a separate number that the view reads
         * from the TypedArray at index 7.
         */
        public static int cnb_menuResource = 0x7f04010a;
        public static int cnb_minExpandedWidth = 0x7f04010b;
        public static int cnb_orientationMode = 0x7f04010c;
        public static int cnb_radius = 0x7f04010d;
        public static int cnb_textAppearance = 0x7f04010e;
        public static int cnb_textColor = 0x7f04010f;
        public static int cnb_unselectedColor = 0x7f040110;
        /**
         * All 30 ctv attributes appear in CircleTimeView in the same order as declared here, so
         * the index is simply the position in this run: ctvCircleButtonColor is 0, ctvLabelText
         * (eighth in the run) is 7, and ctvTimeNumbersTextSize is 0x1d, which is 29.
         */
        public static int ctvCircleButtonColor = 0x7f0401a2;
        public static int ctvCircleColor = 0x7f0401a3;
        public static int ctvCircleHandButtonRadius = 0x7f0401a4;
        public static int ctvCirclePressedButtonColor = 0x7f0401a5;
        public static int ctvCircleStrokeWidth = 0x7f0401a6;
        /**
         * ctvCurrentTimeInSeconds is index 5 of CircleTimeView; the unit appears only in the name,
         * and no code in this class checks or converts the number a layout supplies.
         */
        public static int ctvCurrentTimeInSeconds = 0x7f0401a7;
        public static int ctvHighlightMarkLineColor = 0x7f0401a8;
        public static int ctvLabelText = 0x7f0401a9;
        public static int ctvLabelTextColor = 0x7f0401aa;
        public static int ctvLabelTextSize = 0x7f0401ab;
        public static int ctvLapBackgroundColor = 0x7f0401ac;
        public static int ctvLapLabelMarginTop = 0x7f0401ad;
        public static int ctvLapLabelTextSize = 0x7f0401ae;
        public static int ctvLapTextColor = 0x7f0401af;
        public static int ctvMarginTopLabel = 0x7f0401b0;
        public static int ctvMarkLineColor = 0x7f0401b1;
        public static int ctvMarkLineWidth = 0x7f0401b2;
        public static int ctvMarkSize = 0x7f0401b3;
        public static int ctvMinutesMarkCount = 0x7f0401b4;
        public static int ctvMultiLapRotation = 0x7f0401b5;
        public static int ctvPaddingInnerRadius = 0x7f0401b6;
        public static int ctvPaddingQuarterNumber = 0x7f0401b7;
        public static int ctvQuarterMarkSize = 0x7f0401b8;
        public static int ctvQuarterNumberColor = 0x7f0401b9;
        public static int ctvQuarterNumberTextSize = 0x7f0401ba;
        public static int ctvShowLaps = 0x7f0401bb;
        public static int ctvTimeFormat = 0x7f0401bc;
        public static int ctvTimeMode = 0x7f0401bd;
        public static int ctvTimeNumberColor = 0x7f0401be;
        public static int ctvTimeNumbersTextSize = 0x7f0401bf;
        /**
         * dotColor appears only in IndicatorDotView, at index 0; the ViewPagerIndicator array uses
         * selectedDotColor and unselectedDotColor instead, so setting dotColor on that view's
         * element is not read through its array.
         */
        public static int dotColor = 0x7f0401ed;
        /**
         * dotPadding appears only in ViewPagerIndicator, at index 1, after the platform gravity
         * attribute at index 0.
         */
        public static int dotPadding = 0x7f0401ee;
        /**
         * One attribute, two positions: dotRadius is index 1 in IndicatorDotView but index 2 in
         * ViewPagerIndicator, because that second array starts with gravity and dotPadding. Using
         * IndicatorDotView_dotRadius (1) on a TypedArray obtained with the ViewPagerIndicator
         * array would read dotPadding instead, so each view must use the constant prefixed with
         * its own array's name.
         */
        public static int dotRadius = 0x7f0401ef;
        public static int drawingColor = 0x7f040200;
        /**
         * autoFocusButtonColor, autoFocusButtonVisible, flashButtonColor and flashButtonVisible
         * are indices 0, 1, 2 and 3 of CodeScannerView; the auto-focus pair comes first in that
         * array even though the flash pair is declared later here.
         */
        public static int flashButtonColor = 0x7f04025b;
        public static int flashButtonVisible = 0x7f04025c;
        /**
         * In CodeScannerView, frameAspectRatioHeight is index 4 and frameAspectRatioWidth is index
         * 5, so height precedes width. A ratio built as width over height must take index 5 for
         * the numerator; swapping the two constants turns a 4:3 setting into 3:4 with no error.
         */
        public static int frameAspectRatioHeight = 0x7f040291;
        public static int frameAspectRatioWidth = 0x7f040292;
        public static int frameColor = 0x7f040293;
        public static int frameCornersRadius = 0x7f040294;
        public static int frameCornersSize = 0x7f040295;
        /**
         * frameSize is index 9 and frameThickness index 10 of CodeScannerView; frameCornersRadius
         * (7) and frameCornersSize (8) come directly before them, so the four frame measurements
         * occupy indices 7 to 10.
         */
        public static int frameSize = 0x7f040297;
        public static int frameThickness = 0x7f040298;
        public static int isIndicator = 0x7f0402e5;
        /**
         * lineColor, lineOrientation and lineSize are indices 0, 1 and 2 of TimelineView. Their
         * attribute ids are 0x7f040369, 0x7f04036b and 0x7f04036c, so attribute ids have gaps too,
         * while the styleable indices built from them run without gaps.
         */
        public static int lineColor = 0x7f040369;
        public static int lineOrientation = 0x7f04036b;
        public static int lineSize = 0x7f04036c;
        /**
         * Eight of TimelineView's eleven entries start with marker: markerActive is index 3,
         * markerActiveColor 4, markerActiveStrokeWidth 5, markerColor 6, markerSize 7,
         * markerStrokeWidth 8, markerTextColor 9 and markerTextSize 0x0a (10). With names this
         * close, picking a neighbouring constant by mistake reads a different property without
         * error.
         */
        public static int markerActive = 0x7f04038a;
        public static int markerActiveColor = 0x7f04038b;
        public static int markerActiveStrokeWidth = 0x7f04038c;
        public static int markerColor = 0x7f04038d;
        public static int markerSize = 0x7f04038e;
        public static int markerStrokeWidth = 0x7f04038f;
        public static int markerTextColor = 0x7f040390;
        public static int markerTextSize = 0x7f040391;
        /**
         * maskColor is declared among the marker attributes here but is the last entry of
         * CodeScannerView, index 11 (0x0b); its position in this attr list says nothing about its
         * styleable index.
         */
        public static int maskColor = 0x7f040392;
        /**
         * normalColor is index 3 of SmileRating, between isIndicator (2) and
         * placeHolderBackgroundColor (4).
         */
        public static int normalColor = 0x7f040426;
        public static int placeHolderBackgroundColor = 0x7f04044e;
        public static int placeHolderSmileColor = 0x7f04044f;
        /**
         * pointCount and useAnimation form the whole RoundWaveView array, at indices 0 and 1.
         */
        public static int pointCount = 0x7f040455;
        /**
         * RippleBackground lists rb_color, rb_duration, rb_radius, rb_rippleAmount, rb_scale,
         * rb_strokeWidth and rb_type at indices 0 to 6, in that order. These attribute ids differ
         * from the dimen ids rippleRadius and rippleStrokeWidth: a dimen id can be the value a
         * layout gives rb_radius, but an attribute id and a dimension id cannot stand in for each
         * other in any call.
         */
        public static int rb_color = 0x7f040473;
        public static int rb_duration = 0x7f040474;
        public static int rb_radius = 0x7f040475;
        public static int rb_rippleAmount = 0x7f040476;
        public static int rb_scale = 0x7f040477;
        public static int rb_strokeWidth = 0x7f040478;
        public static int rb_type = 0x7f040479;
        /**
         * SwitchButton's twenty sb_ entries take indices 0 to 0x13 (19) in the order declared
         * here. The names mix spellings (sb_checked_color, sb_uncheck_color,
         * sb_uncheckbutton_color, sb_uncheckcircle_color); a layout attribute spelled any other
         * way matches nothing and the view keeps whatever default it uses.
         */
        public static int sb_background = 0x7f04048c;
        public static int sb_border_width = 0x7f04048d;
        public static int sb_button_color = 0x7f04048e;
        /**
         * sb_checked is index 3 of SwitchButton and sb_checked_color index 4; the first holds the
         * initial state and the second a colour, so an off-by-one here reads the wrong type from
         * the TypedArray.
         */
        public static int sb_checked = 0x7f04048f;
        public static int sb_checked_color = 0x7f040490;
        public static int sb_checkedbutton_color = 0x7f040491;
        public static int sb_checkline_color = 0x7f040492;
        public static int sb_checkline_width = 0x7f040493;
        public static int sb_effect_duration = 0x7f040494;
        public static int sb_enable_effect = 0x7f040495;
        public static int sb_shadow_color = 0x7f040496;
        public static int sb_shadow_effect = 0x7f040497;
        public static int sb_shadow_offset = 0x7f040498;
        public static int sb_shadow_radius = 0x7f040499;
        public static int sb_show_indicator = 0x7f04049a;
        public static int sb_uncheck_color = 0x7f04049b;
        public static int sb_uncheckbutton_color = 0x7f04049c;
        public static int sb_uncheckcircle_color = 0x7f04049d;
        public static int sb_uncheckcircle_radius = 0x7f04049e;
        public static int sb_uncheckcircle_width = 0x7f04049f;
        /**
         * selectedDotColor is index 3 and unselectedDotColor index 4 of ViewPagerIndicator; both
         * sit after dotRadius at 2 because that array puts gravity and dotPadding first.
         */
        public static int selectedDotColor = 0x7f0404af;
        /**
         * showLine is index 6 of SmileRating, followed by textNonSelectionColor (7) and
         * textSelectionColor (8), which end that nine-entry array.
         */
        public static int showLine = 0x7f0404cf;
        /**
         * ShadowLayout lists sl_shadow_angle, sl_shadow_color, sl_shadow_distance and
         * sl_shadow_radius at 0 to 3 and sl_shadowed last at 4, because sl_shadowed sorts after
         * the sl_shadow_ names.
         */
        public static int sl_shadow_angle = 0x7f0404e0;
        public static int sl_shadow_color = 0x7f0404e1;
        public static int sl_shadow_distance = 0x7f0404e2;
        public static int sl_shadow_radius = 0x7f0404e3;
        public static int sl_shadowed = 0x7f0404e4;
        /**
         * speed is index 0 of MarqueeView, followed by text_color (1), text_shadowColor (2),
         * text_size (3) and txt_dx, txt_dy, txt_radius, txt_spacing at 4 to 7.
         */
        public static int speed = 0x7f0404ea;
        /**
         * text, textColor and textSize make up VerticalLabelView at 0, 1 and 2. They are different
         * attributes from MarqueeView's text_color (0x7f04059e) and text_size (0x7f0405a0):
         * textColor is 0x7f040588 and textSize 0x7f04059c, so a layout must use the spelling that
         * matches the view it configures.
         */
        public static int text = 0x7f04054c;
        public static int textColor = 0x7f040588;
        /**
         * textNonSelectionColor and textSelectionColor are read by SmileRating through indices 7
         * and 8 of its array.
         */
        public static int textNonSelectionColor = 0x7f040596;
        public static int textSelectionColor = 0x7f04059b;
        public static int textSize = 0x7f04059c;
        public static int text_color = 0x7f04059e;
        public static int text_shadowColor = 0x7f04059f;
        public static int text_size = 0x7f0405a0;
        /**
         * TooltipIndicator lists ti_lineHeight, ti_lineMargin, ti_lineWidth, ti_lineWidthSelected,
         * ti_selectedLineDrawable, ti_tooltipHeight, ti_tooltipWidth and ti_unselectedLineDrawable
         * at 0 to 7. ti_lineWidth (2) and ti_lineWidthSelected (3) are adjacent, so confusing the
         * two constants swaps the selected and unselected widths.
         */
        public static int ti_lineHeight = 0x7f0405b6;
        public static int ti_lineMargin = 0x7f0405b7;
        public static int ti_lineWidth = 0x7f0405b8;
        public static int ti_lineWidthSelected = 0x7f0405b9;
        public static int ti_selectedLineDrawable = 0x7f0405ba;
        public static int ti_tooltipHeight = 0x7f0405bb;
        public static int ti_tooltipWidth = 0x7f0405bc;
        public static int ti_unselectedLineDrawable = 0x7f0405bd;
        /**
         * transition_drawable and transition_duration form the array named gradient at the end of
         * styleable, indices 0 and 1.
         */
        public static int transition_drawable = 0x7f040606;
        public static int transition_duration = 0x7f040607;
        public static int txt_dx = 0x7f04060c;
        public static int txt_dy = 0x7f04060d;
        public static int txt_radius = 0x7f04060e;
        public static int txt_spacing = 0x7f04060f;
        /**
         * unselectedDotColor is index 4 of ViewPagerIndicator, directly before viewPagerId.
         */
        public static int unselectedDotColor = 0x7f040618;
        public static int useAnimation = 0x7f04061b;
        /**
         * viewPagerId is the last entry of ViewPagerIndicator, index 5; as with every attribute
         * here, 0x7f040624 identifies the attribute itself, not the value a layout assigns to it.
         */
        public static int viewPagerId = 0x7f040624;

        private attr() {
        }
    }

    /**
     * Colour resource ids. ContextCompat.getColor or Resources.getColor turns one into an ARGB
     * colour. Passing the field straight to a method such as View.setBackgroundColor paints the id
     * itself as a colour: red's value 0x7f06055f would be read with alpha byte 0x7f, roughly half
     * opaque, rather than the colour the resource defines.
     */
    public static final class color {
        /**
         * Field names are case-sensitive: Black and White here (0x7f060000 and 0x7f060003) are
         * different resources from white further down (0x7f06057c), so code mixing White and white
         * refers to two ids that may resolve to different colours.
         */
        public static int Black = 0x7f060000;
        public static int C71717 = 0x7f060001;
        /**
         * F7F9FF (0x7f060002), greyF7F9FF (0x7f060091) and grey_F7F9FF (0x7f060097) are three
         * separate ids. Nothing in this class links them, so changing the resource behind one
         * leaves the other two as they are.
         */
        public static int F7F9FF = 0x7f060002;
        public static int White = 0x7f060003;
        /**
         * active_indicator (0x7f06001f) and inactive_indicator (0x7f06009f) are far apart in
         * value; a caller toggling between the two states has to choose the field explicitly
         * rather than derive one from the other.
         */
        public static int active_indicator = 0x7f06001f;
        public static int addItemBorderColor = 0x7f060020;
        public static int blue = 0x7f060028;
        public static int blue_13103F = 0x7f060029;
        public static int blue_1F2041 = 0x7f06002a;
        public static int borderColor = 0x7f06002b;
        public static int cardview_dark_background = 0x7f06003a;
        public static int cardview_light_background = 0x7f06003b;
        /**
         * cnb_default_badge_color and cnb_default_unselected_color are colour resources, not the
         * attributes attr.cnb_badgeColor (0x7f040106) and attr.cnb_unselectedColor (0x7f040110); a
         * colour id can be a fallback value for such an attribute, but it can never be used as the
         * attribute's index.
         */
        public static int cnb_default_badge_color = 0x7f06003e;
        public static int cnb_default_unselected_color = 0x7f06003f;
        public static int colorAccent = 0x7f060040;
        public static int colorDark = 0x7f060041;
        public static int colorPrimary = 0x7f060042;
        public static int colorPrimaryDark = 0x7f060043;
        public static int color_brown684224 = 0x7f060044;
        public static int color_purple400082 = 0x7f060045;
        public static int colorofflineAccent = 0x7f060046;
        public static int darkblue = 0x7f060052;
        public static int darkgreen = 0x7f060053;
        public static int darkorange = 0x7f060054;
        public static int darkpurple = 0x7f060055;
        public static int darkred = 0x7f060056;
        public static int fdfdfd = 0x7f060083;
        /**
         * The eight floating_button_ colours run 0x7f060084 to 0x7f06008b without a gap, in the
         * alphabetical order of their suffixes, so the value order does not follow any press or
         * hold sequence.
         */
        public static int floating_button_base_button_during_hold = 0x7f060084;
        public static int floating_button_base_button_inside_ring_normal = 0x7f060085;
        public static int floating_button_base_button_inside_ring_pressed = 0x7f060086;
        public static int floating_button_base_button_normal = 0x7f060087;
        public static int floating_button_base_button_pressed = 0x7f060088;
        public static int floating_button_loading_bar = 0x7f060089;
        public static int floating_button_loading_bar_background = 0x7f06008a;
        public static int floating_button_plus_sign_normal_color = 0x7f06008b;
        /**
         * green (0x7f06008e), green_61C127 (0x7f06008f) and green_65E198 (0x7f060090) are three
         * distinct ids; the suffix is part of the name only and is not checked against the colour
         * the resource holds.
         */
        public static int green = 0x7f06008e;
        public static int green_61C127 = 0x7f06008f;
        public static int green_65E198 = 0x7f060090;
        public static int greyF7F9FF = 0x7f060091;
        public static int grey_604A4A4A = 0x7f060092;
        public static int grey_707070 = 0x7f060093;
        public static int grey_939393 = 0x7f060094;
        public static int grey_ECEEF4 = 0x7f060095;
        public static int grey_F7F6FE = 0x7f060096;
        public static int grey_F7F9FF = 0x7f060097;
        public static int grey_F9F9F9 = 0x7f060098;
        public static int grey_FAFAFA = 0x7f060099;
        public static int grey_f8f9fb = 0x7f06009a;
        public static int half_white = 0x7f06009b;
        public static int ic_launcher_background = 0x7f06009e;
        public static int inactive_indicator = 0x7f06009f;
        public static int lblue = 0x7f0600a0;
        public static int lgreen = 0x7f0600a1;
        public static int light_grey = 0x7f0600a2;
        /**
         * Values leap from light_grey at 0x7f0600a2 to myColor at 0x7f0603dc, a difference of
         * 0x33a (826), so position in this list says nothing about the distance between values.
         */
        public static int myColor = 0x7f0603dc;
        public static int my_awesome_color = 0x7f0603dd;
        public static int orange = 0x7f0603e0;
        public static int orange_13103F = 0x7f0603e1;
        public static int orange_F9E2C1 = 0x7f0603e2;
        public static int orange_FCF8F4 = 0x7f0603e3;
        public static int orange_FEB238 = 0x7f0603e4;
        public static int orange_FFF7EA = 0x7f0603e5;
        public static int orange_e77502 = 0x7f0603e6;
        public static int pink = 0x7f0603e7;
        public static int pink_F4326A = 0x7f0603e8;
        public static int pink_ea0a8c = 0x7f0603e9;
        public static int pink_fe346e = 0x7f0603ea;
        public static int primary_500 = 0x7f0603fc;
        public static int primary_700 = 0x7f0603fd;
        public static int purple = 0x7f060406;
        public static int qsrColorPrimary = 0x7f060407;
        /**
         * red at 0x7f06055f comes 0x158 (344) after qsrColorPrimary at 0x7f060407; like the gap
         * above, this rules out range checks such as value between two known colour ids as a way
         * to test membership of this group.
         */
        public static int red = 0x7f06055f;
        public static int red_D95D5D = 0x7f060560;
        public static int rippelColor = 0x7f060561;
        /**
         * simpletooltip_arrow, simpletooltip_background and simpletooltip_text are the colour part
         * of a simpletooltip set that also has dimen entries, the two integer entries and the
         * style simpletooltip_default; each kind keeps its own id, so the set is tied together by
         * name only.
         */
        public static int simpletooltip_arrow = 0x7f060568;
        public static int simpletooltip_background = 0x7f060569;
        public static int simpletooltip_text = 0x7f06056a;
        /**
         * color.textColor (0x7f060571) shares its simple name with attr.textColor (0x7f040588);
         * the nested class written in front decides which is read, and code that brings both
         * groups in with static on-demand imports would find a bare textColor ambiguous.
         */
        public static int textColor = 0x7f060571;
        public static int textOrderAhead = 0x7f060572;
        public static int ralnoria_green = 0x7f060573;
        public static int trans = 0x7f060576;
        public static int transparent_black_percent_20 = 0x7f060577;
        public static int transparent_black_percent_60 = 0x7f060578;
        public static int transparent_white_percent_30 = 0x7f060579;
        public static int transparent_white_percent_60 = 0x7f06057a;
        public static int ui_bg = 0x7f06057b;
        /**
         * white (0x7f06057c) is the lowercase twin of White at the top of this group; the two ids
         * differ and are not interchangeable.
         */
        public static int white = 0x7f06057c;
        public static int yellow = 0x7f06057d;

        private color() {
        }
    }

    /**
     * Dimension ids. Resources.getDimension returns a float in pixels, getDimensionPixelSize
     * rounds and turns any non-zero size into at least one pixel, and getDimensionPixelOffset
     * truncates. For a dimension of 10.6 pixels they give 10.6, 11 and 10.
     */
    public static final class dimen {
        /**
         * _100sdp and _20ssp begin with an underscore so that the field names are legal Java
         * identifiers, since an identifier cannot start with a digit; the digits after the
         * underscore are part of the name only.
         */
        public static int _100sdp = 0x7f070000;
        public static int _20ssp = 0x7f070001;
        public static int activity_margin = 0x7f070053;
        /**
         * The four cnb_badge_ dimensions and cnb_icon_size sit at 0x7f07005b to 0x7f07005f,
         * directly before cnb_space_0 to cnb_space_3 at 0x7f070060 to 0x7f070063.
         */
        public static int cnb_badge_size = 0x7f07005b;
        public static int cnb_badge_size_numberless = 0x7f07005c;
        public static int cnb_badge_stroke_width = 0x7f07005d;
        public static int cnb_badge_text_size = 0x7f07005e;
        public static int cnb_icon_size = 0x7f07005f;
        public static int cnb_space_0 = 0x7f070060;
        public static int cnb_space_1 = 0x7f070061;
        public static int cnb_space_2 = 0x7f070062;
        public static int cnb_space_3 = 0x7f070063;
        /**
         * dimen_12sp (0x7f07009e), margin_12sp (0x7f07031d) and text_12sp (0x7f070450) are three
         * distinct ids; the shared 12sp in their names is not enforced by anything here, so each
         * may resolve to a different size.
         */
        public static int dimen_12sp = 0x7f07009e;
        public static int fab_margin = 0x7f0700a1;
        public static int indicator_size = 0x7f0700ad;
        /**
         * The margin_ ids are ordered by the text of their names, not the number in them:
         * margin_100dp (0x7f070318) sits before margin_10dp (0x7f070319), and margin_110dp
         * (0x7f07031b) before margin_12sp (0x7f07031d). Looping over these by value does not visit
         * margins in size order.
         */
        public static int margin_0dp = 0x7f070317;
        public static int margin_100dp = 0x7f070318;
        public static int margin_10dp = 0x7f070319;
        /**
         * margin_10sp carries sp in its name and margin_10dp dp, but the unit is whatever the
         * resource declares; the pixel getters convert from that declared unit, so the suffix here
         * neither selects nor guarantees scaling with font size.
         */
        public static int margin_10sp = 0x7f07031a;
        public static int margin_110dp = 0x7f07031b;
        public static int margin_120dp = 0x7f07031c;
        public static int margin_12sp = 0x7f07031d;
        public static int margin_130dp = 0x7f07031e;
        public static int margin_135dp = 0x7f07031f;
        public static int margin_14sp = 0x7f070320;
        public static int margin_150dp = 0x7f070321;
        public static int margin_15dp = 0x7f070322;
        public static int margin_160dp = 0x7f070323;
        public static int margin_180dp = 0x7f070324;
        public static int margin_18dp = 0x7f070325;
        public static int margin_1dp = 0x7f070326;
        public static int margin_200dp = 0x7f070327;
        public static int margin_20dp = 0x7f070328;
        public static int margin_220dp = 0x7f070329;
        public static int margin_250dp = 0x7f07032a;
        public static int margin_25dp = 0x7f07032b;
        public static int margin_270dp = 0x7f07032c;
        public static int margin_275dp = 0x7f07032d;
        public static int margin_2dp = 0x7f07032e;
        public static int margin_300dp = 0x7f07032f;
        public static int margin_30dp = 0x7f070330;
        public static int margin_350dp = 0x7f070331;
        public static int margin_35dp = 0x7f070332;
        public static int margin_400dp = 0x7f070333;
        public static int margin_40dp = 0x7f070334;
        public static int margin_40sp = 0x7f070335;
        public static int margin_450dp = 0x7f070336;
        public static int margin_4dp = 0x7f070337;
        public static int margin_50dp = 0x7f070338;
        public static int margin_5dp = 0x7f070339;
        public static int margin_60dp = 0x7f07033a;
        public static int margin_70dp = 0x7f07033b;
        public static int margin_80dp = 0x7f07033c;
        public static int margin_8sp = 0x7f07033d;
        public static int margin_90dp = 0x7f07033e;
        /**
         * rippleRadius and rippleStrokeWidth are dimension resources that can be supplied as
         * values for the rb_radius and rb_strokeWidth attributes; reading them in code goes
         * through the getDimension calls, not through the RippleBackground indices.
         */
        public static int rippleRadius = 0x7f070447;
        public static int rippleStrokeWidth = 0x7f070448;
        /**
         * The six simpletooltip_ dimensions run 0x7f070449 to 0x7f07044e without a gap, directly
         * before the three text_ sizes at 0x7f070450 to 0x7f070452.
         */
        public static int simpletooltip_animation_padding = 0x7f070449;
        public static int simpletooltip_arrow_height = 0x7f07044a;
        public static int simpletooltip_arrow_width = 0x7f07044b;
        public static int simpletooltip_margin = 0x7f07044c;
        public static int simpletooltip_overlay_offset = 0x7f07044d;
        public static int simpletooltip_padding = 0x7f07044e;
        public static int text_12sp = 0x7f070450;
        public static int text_14sp = 0x7f070451;
        public static int text_16sp = 0x7f070452;

        private dimen() {
        }
    }

    /**
     * Drawable ids, taken by ContextCompat.getDrawable, ImageView.setImageResource or
     * View.setBackgroundResource. The methods look the id up at call time, so an id from another
     * group, such as a colour or layout id, fails there with a Resources.NotFoundException or
     * loads an unrelated resource, depending on whether that number names a drawable.
     */
    public static final class drawable {
        /**
         * alfa_gift (0x7f0800c5) and alfa_gift_bg (0x7f0800c6) are separate drawables; the _bg
         * suffix only distinguishes names and implies nothing about how a view layers them.
         */
        public static int alfa_gift = 0x7f0800c5;
        public static int alfa_gift_bg = 0x7f0800c6;
        /**
         * anim_glowing_progress, anim_mic_recording_vector and anim_progress_vector are in the
         * drawable group, not the anim group, so they are loaded as drawables;
         * AnimationUtils.loadAnimation only resolves animation resources.
         */
        public static int anim_glowing_progress = 0x7f0800c9;
        public static int anim_mic_recording_vector = 0x7f0800ca;
        public static int anim_progress_vector = 0x7f0800cb;
        public static int badge_background = 0x7f0800ce;
        public static int baloon_explode = 0x7f0800cf;
        public static int banner_store_discovery = 0x7f0800d0;
        public static int bg_curved_20dp_grey_dashed_stroke_grey_solid = 0x7f0800d1;
        public static int bg_curved_20dp_grey_stroke_grey_solid = 0x7f0800d2;
        public static int bg_curved_20dp_grey_stroke_white_solid = 0x7f0800d3;
        public static int bg_curved_24dp_link_now_bg = 0x7f0800d4;
        public static int bg_curved_24dp_progress_bar_bg = 0x7f0800d5;
        public static int bg_curved_24dp_store_logo_bg = 0x7f0800d6;
        public static int bg_curved_32dp_top_left_right = 0x7f0800d7;
        public static int bg_curved_48dp_qsr_bottom_options_bg = 0x7f0800d8;
        public static int bg_curved_8dp_orange = 0x7f0800d9;
        public static int bg_curved_coloraccent = 0x7f0800da;
        public static int bg_curved_green_solid = 0x7f0800db;
        public static int bg_curved_grey = 0x7f0800dc;
        public static int bg_curved_grey_black_stroke = 0x7f0800dd;
        public static int bg_curved_grey_stroke_grey_solid = 0x7f0800de;
        public static int bg_curved_grey_stroke_grey_solid_left_curved = 0x7f0800df;
        public static int bg_curved_grey_stroke_grey_solid_right_curved = 0x7f0800e0;
        public static int bg_curved_grey_stroke_white_solid = 0x7f0800e1;
        public static int bg_curved_grey_stroke_white_solid_top_bottom_left = 0x7f0800e2;
        public static int bg_curved_left_top_left_bottom = 0x7f0800e3;
        public static int bg_curved_pink_solid = 0x7f0800e4;
        public static int bg_curved_sheet_grey = 0x7f0800e5;
        public static int bg_curved_status_grey_stroke = 0x7f0800e6;
        public static int bg_curved_stroke_coloraccent = 0x7f0800e7;
        public static int bg_curved_stroke_red = 0x7f0800e8;
        public static int bg_curved_top_bottom_left_grocery = 0x7f0800e9;
        public static int bg_curved_top_bottom_left_pod = 0x7f0800ea;
        public static int bg_curved_top_bottom_left_qsr = 0x7f0800eb;
        public static int bg_curved_track_order_status_grey = 0x7f0800ec;
        public static int bg_curved_track_order_status_pink = 0x7f0800ed;
        public static int bg_curved_track_order_status_white = 0x7f0800ee;
        public static int bg_get_started = 0x7f0800ef;
        public static int bg_grey_dashed_stroke_grey_solid = 0x7f0800f0;
        public static int bg_login = 0x7f0800f1;
        public static int bg_mountain = 0x7f0800f2;
        public static int bg_no_curved_grey_stroke_grey_solid = 0x7f0800f3;
        public static int booked_popup = 0x7f0800f4;
        public static int button_curved_10dp_bg = 0x7f0800fd;
        public static int button_order_background = 0x7f0800fe;
        public static int button_tint = 0x7f0800ff;
        /**
         * drawable.card (0x7f080100) and id.card (0x7f0a00b2) share a name but name different
         * kinds of resource; passing id.card to setImageResource or drawable.card to findViewById
         * would not reach the intended resource.
         */
        public static int card = 0x7f080100;
        public static int card_bg = 0x7f080101;
        public static int card_bg_blurr = 0x7f080102;
        public static int cardview_top_corners = 0x7f080103;
        public static int ccd = 0x7f080104;
        public static int checkbox_selector = 0x7f080105;
        public static int circle_shadow = 0x7f080106;
        public static int circle_shadow1 = 0x7f080107;
        public static int circular_bg = 0x7f080108;
        public static int circular_bg_small = 0x7f080109;
        /**
         * close (0x7f08010a), ic_close (0x7f080183) and ic_white_close (0x7f080266) are distinct
         * drawables; choosing between them is a matter of field name only.
         */
        public static int close = 0x7f08010a;
        public static int corner_radius = 0x7f08011e;
        public static int curved_border = 0x7f08011f;
        public static int curved_border_fab = 0x7f080120;
        public static int curved_sheet = 0x7f080121;
        public static int curved_sheet_grey = 0x7f080122;
        public static int curved_sheet_rect = 0x7f080123;
        public static int curved_sheet_rect_trans = 0x7f080124;
        public static int curved_sheet_white = 0x7f080125;
        public static int custom_invoice_top = 0x7f080126;
        public static int custom_keyboard_top = 0x7f080127;
        public static int custom_ratingbar = 0x7f080128;
        public static int custom_ratingbar_selector = 0x7f080129;
        public static int custom_thumb = 0x7f08012a;
        public static int custom_track = 0x7f08012b;
        public static int dash = 0x7f08012c;
        public static int dotted = 0x7f080132;
        public static int eclipse_1 = 0x7f080133;
        public static int eclipse_2 = 0x7f080134;
        public static int edit_text_bg = 0x7f080135;
        public static int edit_text_bg1 = 0x7f080136;
        public static int edit_text_bg1_qsr = 0x7f080137;
        public static int edit_text_bg_curved = 0x7f080138;
        public static int edit_text_bg_curved_black = 0x7f080139;
        public static int edit_text_bg_qsr = 0x7f08013a;
        public static int edit_text_bg_trans = 0x7f08013b;
        public static int edit_text_qsr_bg_curved = 0x7f08013c;
        /**
         * failed_png, pending_png and success_png carry png in their names, but the drawable type
         * is fixed by the resource itself, not by the field name, so callers treat them like any
         * other drawable id.
         */
        public static int failed_png = 0x7f08013d;
        public static int favourite_item_background = 0x7f08013e;
        public static int fish = 0x7f080141;
        public static int food = 0x7f080142;
        public static int food_rating_bar_full = 0x7f080143;
        public static int fruits = 0x7f080144;
        public static int grad_bg = 0x7f080147;
        public static int grocery = 0x7f080148;
        public static int grocery_new = 0x7f080149;
        public static int grocery_offer = 0x7f08014a;
        public static int halal_indonesia = 0x7f08014b;
        public static int ham = 0x7f08014c;
        public static int historbg = 0x7f08014d;
        public static int home_icon = 0x7f08014e;
        public static int household_pets = 0x7f08014f;
        public static int ic_accept = 0x7f080150;
        public static int ic_accept_deselected = 0x7f080151;
        public static int ic_accepted_active = 0x7f080152;
        public static int ic_accepted_inactive = 0x7f080153;
        public static int ic_add_circle = 0x7f080154;
        public static int ic_all_food = 0x7f080155;
        public static int ic_all_food_blue = 0x7f080156;
        public static int ic_amazon_order_ahead = 0x7f080157;
        public static int ic_amazon_order_ahead_small = 0x7f080158;
        public static int ic_amazon_pay = 0x7f080159;
        public static int ic_amazon_pay_logo = 0x7f08015a;
        public static int ic_amazon_pay_logo_xml = 0x7f08015b;
        public static int ic_amazon_pay_small = 0x7f08015c;
        public static int ic_amazon_pay_white = 0x7f08015d;
        public static int ic_apay_logo = 0x7f08015e;
        public static int ic_apply_couple_graphics = 0x7f08015f;
        public static int ic_arrow_down = 0x7f080161;
        public static int ic_arrow_drop_down = 0x7f080162;
        public static int ic_audio = 0x7f080163;
        /**
         * ic_back, ic_back_blue, ic_back_primary and ic_back_solid are contiguous at 0x7f080164 to
         * 0x7f080167; each is a separate image, and the colour words in the names are not checked
         * by anything here.
         */
        public static int ic_back = 0x7f080164;
        public static int ic_back_blue = 0x7f080165;
        public static int ic_back_primary = 0x7f080166;
        public static int ic_back_solid = 0x7f080167;
        public static int ic_backsapce = 0x7f080168;
        public static int ic_bg_bnp_status = 0x7f080169;
        public static int ic_bhim = 0x7f08016a;
        public static int ic_booked = 0x7f08016b;
        public static int ic_booked_home_delivery = 0x7f08016c;
        public static int ic_box = 0x7f08016d;
        public static int ic_call = 0x7f08016e;
        public static int ic_call_graphics = 0x7f080175;
        public static int ic_call_store = 0x7f080176;
        public static int ic_calling_hint = 0x7f080177;
        public static int ic_camera_hint = 0x7f080178;
        public static int ic_card_png = 0x7f080179;
        public static int ic_chat = 0x7f08017a;
        public static int ic_check_box_checked_purple_24dp = 0x7f08017b;
        public static int ic_check_box_unchecked_purple_24dp = 0x7f08017c;
        /**
         * ic_circle_active (0x7f08017d) and ic_circle_inactive (0x7f08017e) form an on/off pair;
         * code showing a state chooses one of the two fields directly.
         */
        public static int ic_circle_active = 0x7f08017d;
        public static int ic_circle_inactive = 0x7f08017e;
        /**
         * ic_clock is 0x7f080180 and ic_clock_pink 0x7f080182, two apart, so even closely named
         * drawables cannot be reached from one another by a fixed offset.
         */
        public static int ic_clock = 0x7f080180;
        public static int ic_clock_pink = 0x7f080182;
        public static int ic_close = 0x7f080183;
        /**
         * The four code scanner images form two off/on pairs: auto_focus_off 0x7f080184,
         * auto_focus_on 0x7f080185, flash_off 0x7f080186, flash_on 0x7f080187. Each on id is its
         * off id plus one in these values, but a toggle that picks the field by name keeps working
         * if any value changes, whereas one that adds 1 does not.
         */
        public static int ic_code_scanner_auto_focus_off = 0x7f080184;
        public static int ic_code_scanner_auto_focus_on = 0x7f080185;
        public static int ic_code_scanner_flash_off = 0x7f080186;
        public static int ic_code_scanner_flash_on = 0x7f080187;
        public static int ic_comment = 0x7f080188;
        public static int ic_confirmed = 0x7f080189;
        public static int ic_confirmed_home_delivery = 0x7f08018a;
        public static int ic_dash_food = 0x7f08018b;
        public static int ic_dash_grocery = 0x7f08018c;
        public static int ic_delivered = 0x7f08018d;
        public static int ic_delivered_active = 0x7f08018e;
        public static int ic_delivered_home_delivery = 0x7f08018f;
        /**
         * ic_delivery_active and ic_delivery_inactive sit at 0x7f080190 and 0x7f080191, the active
         * image first, like the other active/inactive pairs in this group.
         */
        public static int ic_delivery_active = 0x7f080190;
        public static int ic_delivery_inactive = 0x7f080191;
        public static int ic_dine_in = 0x7f080192;
        public static int ic_dining = 0x7f080193;
        public static int ic_directions = 0x7f080194;
        public static int ic_dummy_image_1 = 0x7f080195;
        public static int ic_dummy_image_2 = 0x7f080196;
        public static int ic_edit = 0x7f080197;
        public static int ic_egg_only = 0x7f080198;
        public static int ic_email = 0x7f080199;
        public static int ic_failed = 0x7f08019c;
        public static int ic_faq = 0x7f08019d;
        public static int ic_filled = 0x7f08019e;
        public static int ic_food_delivery = 0x7f08019f;
        public static int ic_gps = 0x7f0801a0;
        public static int ic_gps_key = 0x7f0801a1;
        public static int ic_gps_pin = 0x7f0801a2;
        public static int ic_gps_pin_black = 0x7f0801a3;
        public static int ic_grocery = 0x7f0801a4;
        public static int ic_grocery_color = 0x7f0801a5;
        public static int ic_grocery_status_booked = 0x7f0801a6;
        public static int ic_grocery_status_confirmed = 0x7f0801a7;
        public static int ic_grocery_status_confirmed_qsr = 0x7f0801a8;
        public static int ic_grocery_status_delivered = 0x7f0801a9;
        public static int ic_grocery_status_delivered_qsr = 0x7f0801aa;
        public static int ic_grocery_status_ready = 0x7f0801ab;
        public static int ic_grocery_status_ready_qsr = 0x7f0801ac;
        public static int ic_ham = 0x7f0801ad;
        public static int ic_home = 0x7f0801ae;
        public static int ic_home_account_small_logo = 0x7f0801af;
        public static int ic_home_account_small_logo_pink = 0x7f0801b0;
        public static int ic_home_address = 0x7f0801b1;
        public static int ic_home_amazon_pay_bg_new = 0x7f0801b2;
        public static int ic_home_amazon_pay_bg_new_grad = 0x7f0801b3;
        public static int ic_home_amazon_pay_small_logo = 0x7f0801b4;
        public static int ic_home_delivery = 0x7f0801b5;
        public static int ic_home_food_small_logo = 0x7f0801b6;
        public static int ic_home_grocery_small_logo = 0x7f0801b7;
        public static int ic_home_location_small_logo = 0x7f0801b8;
        public static int ic_home_meat_small_logo = 0x7f0801b9;
        public static int ic_home_notification_small_logo = 0x7f0801ba;
        public static int ic_home_offer_banner = 0x7f0801bb;
        public static int ic_home_orange = 0x7f0801bc;
        public static int ic_home_order_small_logo = 0x7f0801bd;
        public static int ic_home_order_small_logo_pink = 0x7f0801be;
        public static int ic_home_oyeti_small_logo = 0x7f0801bf;
        public static int ic_home_ralnoria_small_logo = 0x7f0801c0;
        public static int ic_home_top_picks_small_logo = 0x7f0801c1;
        public static int ic_home_track_order_small_logo = 0x7f0801c2;
        public static int ic_home_vegetable_small_logo = 0x7f0801c3;
        public static int ic_home_vegetables_small_logo = 0x7f0801c4;
        public static int ic_home_voice_small_logo = 0x7f0801c5;
        public static int ic_indian_rupee = 0x7f0801c6;
        public static int ic_invite_people = 0x7f0801c7;
        /**
         * drawable.ic_launcher (0x7f0801c9) and mipmap.ic_launcher (0x7f100000) are separate ids
         * with the same name; setImageResource accepts either, but they name two different
         * resources, so the group must be written explicitly.
         */
        public static int ic_launcher = 0x7f0801c9;
        public static int ic_launcher_foreground = 0x7f0801ca;
        public static int ic_left_tip = 0x7f0801cb;
        public static int ic_line = 0x7f0801cc;
        public static int ic_loc = 0x7f0801cd;
        public static int ic_location = 0x7f0801ce;
        public static int ic_location_hint = 0x7f0801cf;
        public static int ic_marker = 0x7f0801d3;
        public static int ic_menu = 0x7f0801d4;
        public static int ic_menu_close = 0x7f0801d5;
        public static int ic_menu_search = 0x7f0801d6;
        public static int ic_menu_small = 0x7f0801d7;
        public static int ic_microphone = 0x7f0801d8;
        public static int ic_microphone_hint = 0x7f0801d9;
        public static int ic_min_to_store = 0x7f0801da;
        public static int ic_navigation = 0x7f0801e0;
        public static int ic_navigation_small = 0x7f0801e1;
        public static int ic_need_help = 0x7f0801e2;
        public static int ic_next = 0x7f0801e3;
        public static int ic_no_address = 0x7f0801e4;
        public static int ic_non_listed_item = 0x7f0801e5;
        public static int ic_nonveg_only = 0x7f0801e6;
        public static int ic_offer = 0x7f0801e7;
        public static int ic_office = 0x7f0801e8;
        public static int ic_orange_right_arrow = 0x7f0801e9;
        public static int ic_order = 0x7f0801ea;
        public static int ic_order_accepted = 0x7f0801eb;
        public static int ic_order_acceptedd = 0x7f0801ec;
        public static int ic_order_booked_qsr = 0x7f0801ed;
        public static int ic_order_cancel_graphics = 0x7f0801ee;
        public static int ic_order_delivered = 0x7f0801ef;
        public static int ic_order_history = 0x7f0801f0;
        public static int ic_order_home_delivery = 0x7f0801f1;
        /**
         * The ten order notification images pair each stage's active id with its inactive id one
         * above it, for example placed_active 0x7f0801f8 and placed_inactive 0x7f0801f9. The
         * stages are ordered by name, accepted, delivered, out_for_delivery, placed, ready, not by
         * the order an order moves through them, so a stage number cannot be turned into an id by
         * arithmetic.
         */
        public static int ic_order_notification_accepted_active = 0x7f0801f2;
        public static int ic_order_notification_accepted_inactive = 0x7f0801f3;
        public static int ic_order_notification_delivered_active = 0x7f0801f4;
        public static int ic_order_notification_delivered_inactive = 0x7f0801f5;
        public static int ic_order_notification_out_for_delivery_active = 0x7f0801f6;
        public static int ic_order_notification_out_for_delivery_inactive = 0x7f0801f7;
        public static int ic_order_notification_placed_active = 0x7f0801f8;
        public static int ic_order_notification_placed_inactive = 0x7f0801f9;
        public static int ic_order_notification_ready_active = 0x7f0801fa;
        public static int ic_order_notification_ready_inactive = 0x7f0801fb;
        public static int ic_order_placed = 0x7f0801fc;
        public static int ic_order_ready = 0x7f0801fd;
        public static int ic_order_status_left = 0x7f0801fe;
        public static int ic_order_status_right = 0x7f0801ff;
        public static int ic_out_delivery = 0x7f080201;
        public static int ic_oyeit_empty = 0x7f080202;
        public static int ic_oyeti_filled = 0x7f080203;
        public static int ic_oyeti_logo = 0x7f080204;
        public static int ic_oyeti_trans = 0x7f080205;
        /**
         * ic_packing_active and ic_packing_inactive are 0x7f080206 and 0x7f080207; below them
         * ic_preparing_icon (0x7f080210) sits between ic_preparing_active (0x7f08020f) and
         * ic_preparing_inactive (0x7f080211), so in that trio active and inactive are two apart,
         * not one.
         */
        public static int ic_packing_active = 0x7f080206;
        public static int ic_packing_inactive = 0x7f080207;
        public static int ic_payment = 0x7f08020a;
        public static int ic_person = 0x7f08020b;
        public static int ic_phone = 0x7f08020c;
        public static int ic_pickup = 0x7f08020d;
        public static int ic_pickup_orange = 0x7f08020e;
        public static int ic_preparing_active = 0x7f08020f;
        public static int ic_preparing_icon = 0x7f080210;
        public static int ic_preparing_inactive = 0x7f080211;
        public static int ic_prof_edit = 0x7f080212;
        public static int ic_progress = 0x7f080213;
        public static int ic_progress_active = 0x7f080214;
        public static int ic_progress_inactive = 0x7f080215;
        public static int ic_qr_code_scanner = 0x7f080216;
        public static int ic_qsr_menu_close = 0x7f080217;
        public static int ic_qsr_menu_search = 0x7f080218;
        public static int ic_qsr_ready_active = 0x7f080219;
        public static int ic_qsr_ready_inactive = 0x7f08021a;
        public static int ic_qsr_search_primary = 0x7f08021b;
        public static int ic_radio_button_checked_purple_24dp = 0x7f08021c;
        public static int ic_radio_button_unchecked_purple_24dp = 0x7f08021d;
        /**
         * ic_ready_active (0x7f08021f) and ic_ready_inactive (0x7f080221) are separated by
         * ic_ready_home_delivery (0x7f080220); another case where paired images are not adjacent.
         */
        public static int ic_ready = 0x7f08021e;
        public static int ic_ready_active = 0x7f08021f;
        public static int ic_ready_home_delivery = 0x7f080220;
        public static int ic_ready_inactive = 0x7f080221;
        public static int ic_recorder_bg = 0x7f080222;
        public static int ic_recorder_mic = 0x7f080223;
        public static int ic_rectangle = 0x7f080224;
        public static int ic_rectangle_curved_green = 0x7f080225;
        public static int ic_refer_a_friend = 0x7f080226;
        public static int ic_referral_graphics = 0x7f080227;
        public static int ic_reject = 0x7f080228;
        public static int ic_reject_deselected = 0x7f080229;
        public static int ic_retail = 0x7f08022a;
        public static int ic_right_arrow = 0x7f08022b;
        public static int ic_right_arrow_white = 0x7f08022c;
        public static int ic_right_tip = 0x7f08022d;
        public static int ic_rupee_sticker = 0x7f08022e;
        public static int ic_sale = 0x7f08022f;
        public static int ic_search = 0x7f080230;
        /**
         * ic_search___no_entry (0x7f080231) and ic_search___not_found (0x7f080232) have triple
         * underscores and are different resources from ic_search_no_entry (0x7f080234); a name
         * typed with a single underscore reaches the latter.
         */
        public static int ic_search___no_entry = 0x7f080231;
        public static int ic_search___not_found = 0x7f080232;
        public static int ic_search_no_entry = 0x7f080234;
        public static int ic_search_primary = 0x7f080235;
        public static int ic_sheet___right__175x201 = 0x7f080236;
        public static int ic_sheet_right = 0x7f080237;
        public static int ic_shopping_bag = 0x7f080238;
        public static int ic_shopping_cart = 0x7f080239;
        public static int ic_sodexo = 0x7f08023a;
        public static int ic_splash_bg = 0x7f08023b;
        public static int ic_stamp = 0x7f08023c;
        public static int ic_stamp_empty = 0x7f08023d;
        public static int ic_stamp_filler = 0x7f08023e;
        /**
         * The sixteen ic_status_ images come in blocks of four, each in alphabetical order:
         * grocery_delivery booked, confirmed, delivered, ready at 0x7f080240 to 0x7f080243,
         * grocery_self at 0x7f080244 to 0x7f080247, then qsr_delivery and qsr_self delivered,
         * placed, preparing, ready at 0x7f080248 to 0x7f08024f. A lookup keyed by stage has to map
         * each stage to its field by name.
         */
        public static int ic_status_divider_active = 0x7f08023f;
        public static int ic_status_grocery_delivery_booked = 0x7f080240;
        public static int ic_status_grocery_delivery_confirmed = 0x7f080241;
        public static int ic_status_grocery_delivery_delivered = 0x7f080242;
        public static int ic_status_grocery_delivery_ready = 0x7f080243;
        public static int ic_status_grocery_self_booked = 0x7f080244;
        public static int ic_status_grocery_self_confirmed = 0x7f080245;
        public static int ic_status_grocery_self_delivered = 0x7f080246;
        public static int ic_status_grocery_self_ready = 0x7f080247;
        public static int ic_status_qsr_delivery_delivered = 0x7f080248;
        public static int ic_status_qsr_delivery_placed = 0x7f080249;
        public static int ic_status_qsr_delivery_preparing = 0x7f08024a;
        public static int ic_status_qsr_delivery_ready = 0x7f08024b;
        public static int ic_status_qsr_self_delivered = 0x7f08024c;
        public static int ic_status_qsr_self_placed = 0x7f08024d;
        public static int ic_status_qsr_self_preparing = 0x7f08024e;
        public static int ic_status_qsr_self_ready = 0x7f08024f;
        public static int ic_status_waiting = 0x7f080250;
        public static int ic_storage_hint = 0x7f080251;
        public static int ic_store_icon = 0x7f080252;
        public static int ic_store_pickup = 0x7f080253;
        public static int ic_stroke = 0x7f080254;
        public static int ic_support = 0x7f080255;
        public static int ic_table = 0x7f080256;
        public static int ic_takeaway = 0x7f080257;
        public static int ic_telkomsel_launcher = 0x7f080258;
        public static int ic_terms_and_conditions = 0x7f080259;
        public static int ic_tooltip = 0x7f08025a;
        public static int ic_transaction_history = 0x7f08025b;
        public static int ic_upi = 0x7f08025c;
        public static int ic_upi_small = 0x7f08025d;
        public static int ic_user_payment = 0x7f08025e;
        public static int ic_veg_only = 0x7f08025f;
        public static int ic_visa = 0x7f080260;
        public static int ic_visit_count_bg = 0x7f080261;
        public static int ic_voice_bg = 0x7f080262;
        public static int ic_warning = 0x7f080263;
        public static int ic_wave_drawing = 0x7f080264;
        public static int ic_wave_pay_bg = 0x7f080265;
        public static int ic_white_close = 0x7f080266;
        public static int ic_zooooom = 0x7f080267;
        /**
         * item_big_circle, item_simple_circle and item_simple_circle_grey are three separate
         * drawables; the grey variant's id, 0x7f08026c, follows item_simple_circle at 0x7f08026b.
         */
        public static int item_big_circle = 0x7f080268;
        public static int item_number = 0x7f080269;
        public static int item_selector = 0x7f08026a;
        public static int item_simple_circle = 0x7f08026b;
        public static int item_simple_circle_grey = 0x7f08026c;
        /**
         * keypad (0x7f08026d) and keypad_png (0x7f08026e) are two different drawables that a
         * caller chooses between by name.
         */
        public static int keypad = 0x7f08026d;
        public static int keypad_png = 0x7f08026e;
        public static int left_gradient = 0x7f08026f;
        public static int logo = 0x7f080270;
        public static int no_internet = 0x7f0802ad;
        public static int offer = 0x7f0802bb;
        public static int offer_2 = 0x7f0802bc;
        public static int offer_3 = 0x7f0802bd;
        public static int offer_splash = 0x7f0802be;
        public static int offers = 0x7f0802bf;
        public static int offline_failure = 0x7f0802c0;
        public static int offline_success = 0x7f0802c1;
        public static int oflline_pay = 0x7f0802c2;
        public static int one = 0x7f0802c3;
        public static int order_confirm_item_background = 0x7f0802c4;
        public static int orderahead = 0x7f0802c5;
        public static int other_icon = 0x7f0802c6;
        public static int oyeti_head = 0x7f0802c7;
        public static int oyeti_logo_new = 0x7f0802c8;
        public static int oyeti_new_amazon_pay_logo = 0x7f0802c9;
        public static int oyeti_new_back_arrow = 0x7f0802ca;
        public static int oyeti_new_back_arrow_blue = 0x7f0802cb;
        public static int oyeti_new_bg_top = 0x7f0802cc;
        public static int oyeti_new_bottomsheet_bg = 0x7f0802cd;
        public static int oyeti_new_chip_navigation_bottom_bg = 0x7f0802ce;
        public static int oyeti_new_close_circle = 0x7f0802cf;
        public static int oyeti_new_danger_icon = 0x7f0802d0;
        public static int oyeti_new_edit_text_bg = 0x7f0802d1;
        public static int oyeti_new_favourite = 0x7f0802d2;
        public static int oyeti_new_food_logo = 0x7f0802d3;
        public static int oyeti_new_grocery_logo = 0x7f0802d4;
        public static int oyeti_new_history_small_logo = 0x7f0802d5;
        public static int oyeti_new_home_card_bg = 0x7f0802d6;
        public static int oyeti_new_home_half_bg = 0x7f0802d7;
        public static int oyeti_new_home_small_logo = 0x7f0802d8;
        public static int oyeti_new_ic_crown = 0x7f0802d9;
        public static int oyeti_new_login_bg = 0x7f0802da;
        public static int oyeti_new_offer_bg = 0x7f0802db;
        public static int oyeti_new_offer_order_ahead_bg = 0x7f0802dc;
        public static int oyeti_new_offer_small_icon = 0x7f0802dd;
        public static int oyeti_new_oflline_close_icon = 0x7f0802de;
        public static int oyeti_new_otp_icon = 0x7f0802df;
        public static int oyeti_new_phone_icon = 0x7f0802e0;
        public static int oyeti_new_profile_circle = 0x7f0802e1;
        public static int oyeti_new_profile_small_logo = 0x7f0802e2;
        public static int oyeti_new_qsr_list_bg = 0x7f0802e3;
        public static int oyeti_new_refresh_icon = 0x7f0802e4;
        public static int oyeti_new_retail_logo = 0x7f0802e5;
        public static int oyeti_new_rupee_symbol = 0x7f0802e6;
        public static int oyeti_new_scan_qr_bg = 0x7f0802e7;
        public static int oyeti_new_small_logo = 0x7f0802e8;
        public static int oyeti_new_splash = 0x7f0802e9;
        public static int oyeti_new_splash_logo = 0x7f0802ea;
        public static int oyeti_new_stampcard_bg = 0x7f0802eb;
        public static int oyeti_new_stampcard_free_cup = 0x7f0802ec;
        public static int oyeti_new_stampcard_inner_bg = 0x7f0802ed;
        public static int oyeti_new_stampcardcoffee_not_selected = 0x7f0802ee;
        public static int oyeti_new_stampcardcoffee_selected = 0x7f0802ef;
        public static int oyeti_new_store_list_blur_bg = 0x7f0802f0;
        public static int oyeti_new_swipe_bg = 0x7f0802f1;
        public static int oyeti_new_tick_square = 0x7f0802f2;
        public static int oyeti_new_tooltip_bottom = 0x7f0802f3;
        public static int oyeti_new_top_picks = 0x7f0802f4;
        public static int oyeti_new_underline_bg = 0x7f0802f5;
        public static int oyeti_new_union = 0x7f0802f6;
        /**
         * p1, p2 and p3 are contiguous at 0x7f0802f7 to 0x7f0802f9; the numbers in the names match
         * their value order here, unlike the star or notification groups.
         */
        public static int p1 = 0x7f0802f7;
        public static int p2 = 0x7f0802f8;
        public static int p3 = 0x7f0802f9;
        public static int packaged_foods = 0x7f0802fa;
        public static int path_left = 0x7f0802fb;
        public static int path_right = 0x7f0802fc;
        public static int payment_bg = 0x7f0802fd;
        public static int pending_png = 0x7f0802fe;
        public static int personal_care_baby = 0x7f0802ff;
        public static int pod = 0x7f080303;
        public static int pod_emitting = 0x7f080304;
        public static int popup_background = 0x7f080305;
        public static int profile_man = 0x7f080306;
        public static int progress_bar_bg = 0x7f080307;
        public static int radio_button_selector = 0x7f08030c;
        public static int rating_people_img = 0x7f08030d;
        public static int receipt_bg = 0x7f08030e;
        public static int retailpod = 0x7f08030f;
        public static int ripple = 0x7f080310;
        public static int rounded_button = 0x7f080311;
        public static int skin_care = 0x7f080312;
        public static int snacks_beverages = 0x7f080313;
        public static int splash = 0x7f080314;
        public static int splash_bg = 0x7f080315;
        public static int stamp_bg = 0x7f080316;
        public static int stamp_bottom = 0x7f080317;
        public static int stamp_top = 0x7f080318;
        /**
         * star_empty (0x7f080319) and star_full (0x7f08031a) make an empty/full pair; a rating
         * display picks one per star by comparing the star's position with the rating, and nothing
         * here derives one id from the other.
         */
        public static int star_empty = 0x7f080319;
        public static int star_full = 0x7f08031a;
        public static int step_3 = 0x7f08031b;
        public static int success_bg = 0x7f08031c;
        public static int success_green = 0x7f08031d;
        public static int success_png = 0x7f08031e;
        public static int success_tick = 0x7f08031f;
        public static int swara_waves_bg = 0x7f080320;
        public static int tap_the_phone = 0x7f080321;
        public static int tap_the_pod = 0x7f080322;
        public static int tap_to_pay = 0x7f080323;
        public static int telkomsel_logo = 0x7f080324;
        public static int thumb = 0x7f080326;
        public static int ralnoria_logo = 0x7f080327;
        /**
         * The four tooltip_indicator_rounded_line_ images run selected, selected_grey, unselected,
         * unselected_grey at 0x7f08032a to 0x7f08032d.
         */
        public static int tooltip_indicator_rounded_line_selected = 0x7f08032a;
        public static int tooltip_indicator_rounded_line_selected_grey = 0x7f08032b;
        public static int tooltip_indicator_rounded_line_unselected = 0x7f08032c;
        public static int tooltip_indicator_rounded_line_unselected_grey = 0x7f08032d;
        public static int track = 0x7f08032e;
        public static int two = 0x7f08032f;
        public static int unlisted_call = 0x7f080330;
        public static int unlisted_whatsapp = 0x7f080331;
        public static int vegetables = 0x7f080332;
        public static int voice_exapnd = 0x7f080333;
        public static int waiting_status = 0x7f080334;
        public static int wallet_gradient = 0x7f080335;
        public static int whatsapp_icon = 0x7f080336;
        public static int white_dialog_bg = 0x7f080337;
        public static int work_icon = 0x7f080338;
        public static int your_order_icon = 0x7f080339;
        public static int zoom_animated = 0x7f08033a;
        public static int zoom_logo = 0x7f08033b;
        public static int zoom_orange = 0x7f08033c;

        private drawable() {
        }
    }

    /**
     * Font ids, read with ResourcesCompat.getFont, which returns a Typeface or throws
     * Resources.NotFoundException. sfpro_text_medium (0x7f090002) and sfprotext_medium
     * (0x7f090005) differ only by an underscore and name different resources, as do
     * sfpro_text_semibold and sfprotext_semibold.
     */
    public static final class font {
        public static int fredoka = 0x7f090000;
        public static int sfpro_text = 0x7f090001;
        public static int sfpro_text_medium = 0x7f090002;
        public static int sfpro_text_semibold = 0x7f090003;
        public static int sfprotext_bold = 0x7f090004;
        public static int sfprotext_medium = 0x7f090005;
        public static int sfprotext_regular = 0x7f090006;
        public static int sfprotext_semibold = 0x7f090007;
        public static int teko_bold = 0x7f090008;

        private font() {
        }
    }

    /**
     * View ids, matched by findViewById and returned by View.getId. A lookup returns the first
     * view under the searched root carrying that id, or null if none does, so an id valid here can
     * still yield null against a layout that does not contain it.
     */
    public static final class id {
        /**
         * Because these ids are not final, they are not constant expressions; a click handler
         * comparing View.getId() or MenuItem.getItemId() against them has to use if/else chains,
         * since switch case labels require constants.
         */
        public static int action_search = 0x7f0a0048;
        public static int action_switch = 0x7f0a0049;
        public static int app_bar_layout = 0x7f0a005c;
        public static int appbar = 0x7f0a005d;
        /**
         * background, backgroundCV, backgroundIV, background_image and background_image_overlay
         * are five distinct ids from 0x7f0a0069 to 0x7f0a006d; the suffixes only separate names.
         */
        public static int background = 0x7f0a0069;
        public static int backgroundCV = 0x7f0a006a;
        public static int backgroundIV = 0x7f0a006b;
        public static int background_image = 0x7f0a006c;
        public static int background_image_overlay = 0x7f0a006d;
        public static int bg_payment = 0x7f0a0074;
        public static int bottom_nav_bar = 0x7f0a0077;
        public static int bottom_sheet = 0x7f0a0078;
        public static int bottom_sheet_cart = 0x7f0a0079;
        public static int bottom_sheet_layout = 0x7f0a007a;
        public static int bottom_sheet_status = 0x7f0a007b;
        public static int bottom_sheet_status_grocery = 0x7f0a007c;
        public static int bottom_sheet_two = 0x7f0a007d;
        public static int btn_add_new = 0x7f0a0087;
        public static int btn_add_new_address = 0x7f0a0088;
        public static int btn_add_to_cart = 0x7f0a0089;
        public static int btn_alert_ok = 0x7f0a008a;
        public static int btn_arrow = 0x7f0a008b;
        public static int btn_book_now = 0x7f0a008c;
        public static int btn_call_oyeti = 0x7f0a008d;
        public static int btn_call_store = 0x7f0a008e;
        public static int btn_call_store_grocery = 0x7f0a008f;
        public static int btn_cancel = 0x7f0a0090;
        public static int btn_cancel_order = 0x7f0a0091;
        public static int btn_close = 0x7f0a0092;
        public static int btn_confirm = 0x7f0a0093;
        public static int btn_generate = 0x7f0a0094;
        public static int btn_internet_tryagain = 0x7f0a0095;
        public static int btn_link_now = 0x7f0a0096;
        public static int btn_map_cancel = 0x7f0a0097;
        public static int btn_map_ok = 0x7f0a0098;
        public static int btn_next = 0x7f0a0099;
        public static int btn_ok = 0x7f0a009a;
        public static int btn_pay = 0x7f0a009b;
        /**
         * btn_pay_now, btn_pay_now1 and btn_pay_now2 are 0x7f0a009c, 0x7f0a009d and 0x7f0a009e;
         * each is its own id, and findViewById with one never returns a view tagged with another.
         */
        public static int btn_pay_now = 0x7f0a009c;
        public static int btn_pay_now1 = 0x7f0a009d;
        public static int btn_pay_now2 = 0x7f0a009e;
        public static int btn_permission = 0x7f0a009f;
        public static int btn_place_order = 0x7f0a00a0;
        public static int btn_proceed = 0x7f0a00a1;
        public static int btn_receive = 0x7f0a00a2;
        public static int btn_resend_otp = 0x7f0a00a3;
        public static int btn_send_order = 0x7f0a00a4;
        public static int btn_share = 0x7f0a00a5;
        public static int btn_skip = 0x7f0a00a6;
        public static int btn_submit = 0x7f0a00a7;
        public static int btn_swipe = 0x7f0a00a8;
        public static int btn_top_bar = 0x7f0a00a9;
        public static int btn_update_order = 0x7f0a00aa;
        public static int btncancelcat = 0x7f0a00ab;
        public static int buttonSignIn = 0x7f0a00ad;
        public static int buttons_layout = 0x7f0a00ae;
        public static int card = 0x7f0a00b2;
        public static int cb_addon = 0x7f0a00b4;
        public static int cb_pay = 0x7f0a00b5;
        public static int chathead_img = 0x7f0a00c1;
        public static int chathead_relativelayout = 0x7f0a00c2;
        public static int circle_indicator_view = 0x7f0a00c7;
        public static int cl_main = 0x7f0a00c8;
        public static int cl_root = 0x7f0a00c9;
        public static int close_menu = 0x7f0a00ce;
        public static int collapsing_toolbar = 0x7f0a00d2;
        public static int computer = 0x7f0a00d4;
        public static int container = 0x7f0a00d7;
        public static int content = 0x7f0a00d8;
        public static int content_redd = 0x7f0a00da;
        public static int context_view = 0x7f0a00db;
        public static int cv_add = 0x7f0a00e6;
        public static int cv_banner = 0x7f0a00e7;
        public static int cv_bottom = 0x7f0a00e8;
        public static int cv_cancel = 0x7f0a00e9;
        public static int cv_card = 0x7f0a00ea;
        public static int cv_card_details = 0x7f0a00eb;
        public static int cv_cardview = 0x7f0a00ec;
        public static int cv_category = 0x7f0a00ed;
        public static int cv_completed_store = 0x7f0a00ee;
        public static int cv_content = 0x7f0a00ef;
        public static int cv_failure = 0x7f0a00f0;
        public static int cv_layout = 0x7f0a00f1;
        public static int cv_live_store = 0x7f0a00f2;
        public static int cv_mic = 0x7f0a00f3;
        public static int cv_offer = 0x7f0a00f4;
        public static int cv_order_ahead = 0x7f0a00f5;
        public static int cv_pay = 0x7f0a00f6;
        public static int cv_product = 0x7f0a00f7;
        public static int cv_scanner = 0x7f0a00f8;
        public static int cv_search = 0x7f0a00f9;
        public static int cv_stampcard = 0x7f0a00fa;
        public static int cv_status_color = 0x7f0a00fb;
        public static int cv_store = 0x7f0a00fc;
        public static int cv_store_payment = 0x7f0a00fd;
        public static int cv_store_payment1 = 0x7f0a00fe;
        public static int cv_store_payment2 = 0x7f0a00ff;
        public static int cv_success = 0x7f0a0100;
        public static int cv_upi_app = 0x7f0a0101;
        public static int cv_wallet = 0x7f0a0102;
        public static int description = 0x7f0a010b;
        public static int details = 0x7f0a0111;
        public static int divider = 0x7f0a011a;
        /**
         * Input field ids come in several spellings (editTextCode, edit_amount, et_amount,
         * edit_phone), and edit_amount (0x7f0a012a) and et_amount (0x7f0a013f) are different ids,
         * so the field used must match the one on the inflated view.
         */
        public static int editTextCode = 0x7f0a0129;
        public static int edit_amount = 0x7f0a012a;
        public static int edit_name = 0x7f0a012b;
        public static int edit_otp = 0x7f0a012c;
        public static int edit_phone = 0x7f0a012d;
        public static int edit_reg_restaurant = 0x7f0a012f;
        public static int edit_search_input = 0x7f0a0130;
        public static int edit_table = 0x7f0a0131;
        public static int egg_switch = 0x7f0a0133;
        public static int egg_switch_type = 0x7f0a0134;
        public static int egg_switch_type_button = 0x7f0a0135;
        public static int email = 0x7f0a0137;
        public static int et_amount = 0x7f0a013f;
        public static int et_coupon_code = 0x7f0a0140;
        public static int et_email_address = 0x7f0a0141;
        public static int et_house_no = 0x7f0a0142;
        public static int et_landmark = 0x7f0a0143;
        public static int et_product_name = 0x7f0a0144;
        public static int et_product_quantity = 0x7f0a0145;
        public static int et_user_name = 0x7f0a0146;
        public static int extraSpace = 0x7f0a014a;
        public static int fff_view_search = 0x7f0a014c;
        public static int fillRipple = 0x7f0a014e;
        public static int fl_live_status_bar = 0x7f0a015c;
        public static int fl_progress = 0x7f0a015d;
        public static int fl_search_layout = 0x7f0a015e;
        public static int fl_semi_transparent_bg = 0x7f0a015f;
        public static int fl_status_bar = 0x7f0a0160;
        /**
         * fragment_bottom_container, fragment_container and fragment_middle_container are ids a
         * FragmentTransaction.add or replace call can take as a container; if the activity's
         * current layout has no view with the given id, the commit fails with an
         * IllegalArgumentException reporting that no view was found for that id.
         */
        public static int fragment_bottom_container = 0x7f0a0164;
        public static int fragment_container = 0x7f0a0165;
        public static int fragment_explode = 0x7f0a0167;
        public static int fragment_middle_container = 0x7f0a0168;
        public static int fullscreen_image = 0x7f0a016b;
        public static int gif_card = 0x7f0a016e;
        public static int gif_clock = 0x7f0a016f;
        public static int gif_final = 0x7f0a0170;
        public static int gif_notify = 0x7f0a0171;
        public static int horizontal = 0x7f0a0180;
        public static int htab_collapse_toolbar = 0x7f0a0182;
        public static int htab_maincontent = 0x7f0a0183;
        public static int htab_toolbar = 0x7f0a0184;
        public static int imageView = 0x7f0a018d;
        public static int image_view_back = 0x7f0a018e;
        public static int image_view_back_search = 0x7f0a018f;
        public static int image_view_favourite = 0x7f0a0190;
        public static int image_view_logo = 0x7f0a0191;
        public static int image_view_search = 0x7f0a0192;
        public static int imgLocationPinUp = 0x7f0a0193;
        public static int img_dining = 0x7f0a0194;
        public static int img_home_delivery = 0x7f0a0195;
        public static int img_logo = 0x7f0a0196;
        public static int img_rest_logo = 0x7f0a0197;
        public static int img_store_pickup = 0x7f0a0198;
        public static int img_type = 0x7f0a0199;
        public static int img_type_two = 0x7f0a019a;
        public static int intro_background = 0x7f0a019f;
        /**
         * ivNext (0x7f0a01a5) and ivPrev (0x7f0a01a6) are adjacent; they use the camel-case style
         * while most image view ids here use the iv_ prefix.
         */
        public static int ivNext = 0x7f0a01a5;
        public static int ivPrev = 0x7f0a01a6;
        public static int iv_accept_item = 0x7f0a01a7;
        public static int iv_accepted = 0x7f0a01a8;
        public static int iv_accepted_bg = 0x7f0a01a9;
        public static int iv_accepted_img = 0x7f0a01aa;
        public static int iv_accepted_waiting = 0x7f0a01ab;
        public static int iv_account = 0x7f0a01ac;
        public static int iv_apay_logo = 0x7f0a01ad;
        public static int iv_app_icon = 0x7f0a01ae;
        public static int iv_arrow = 0x7f0a01af;
        public static int iv_back = 0x7f0a01b0;
        public static int iv_background = 0x7f0a01b1;
        public static int iv_border = 0x7f0a01b2;
        public static int iv_box = 0x7f0a01b3;
        public static int iv_cancel = 0x7f0a01b4;
        public static int iv_card = 0x7f0a01b5;
        public static int iv_card_type_white = 0x7f0a01b6;
        public static int iv_cart = 0x7f0a01b7;
        public static int iv_category = 0x7f0a01b8;
        public static int iv_clock = 0x7f0a01b9;
        public static int iv_close = 0x7f0a01ba;
        public static int iv_close1 = 0x7f0a01bb;
        public static int iv_close2 = 0x7f0a01bc;
        public static int iv_completed_store_bg = 0x7f0a01bd;
        public static int iv_coupon = 0x7f0a01be;
        public static int iv_crown = 0x7f0a01bf;
        public static int iv_delete = 0x7f0a01c0;
        public static int iv_delivered = 0x7f0a01c1;
        public static int iv_delivered_bg = 0x7f0a01c2;
        public static int iv_delivery_type = 0x7f0a01c3;
        public static int iv_divider_1 = 0x7f0a01c4;
        public static int iv_divider_2 = 0x7f0a01c5;
        public static int iv_divider_3 = 0x7f0a01c6;
        public static int iv_edit = 0x7f0a01c7;
        public static int iv_edit_delivery_option = 0x7f0a01c8;
        public static int iv_empty_cart = 0x7f0a01c9;
        public static int iv_explode = 0x7f0a01ca;
        public static int iv_failed = 0x7f0a01cb;
        public static int iv_failed_tick = 0x7f0a01cc;
        public static int iv_grocery_ahead = 0x7f0a01cd;
        public static int iv_header = 0x7f0a01ce;
        public static int iv_hint = 0x7f0a01cf;
        public static int iv_home = 0x7f0a01d0;
        public static int iv_image = 0x7f0a01d1;
        public static int iv_invoice = 0x7f0a01d2;
        public static int iv_item = 0x7f0a01d3;
        public static int iv_last_line = 0x7f0a01d4;
        public static int iv_last_line_failed = 0x7f0a01d5;
        public static int iv_left_tip = 0x7f0a01d6;
        public static int iv_live_store_bg = 0x7f0a01d7;
        public static int iv_location = 0x7f0a01d8;
        public static int iv_logo = 0x7f0a01d9;
        public static int iv_mic = 0x7f0a01da;
        public static int iv_nav = 0x7f0a01db;
        public static int iv_no_internet = 0x7f0a01dc;
        public static int iv_no_order = 0x7f0a01dd;
        public static int iv_notification = 0x7f0a01de;
        public static int iv_notification_expanded_icon = 0x7f0a01df;
        public static int iv_notification_expanded_order_status = 0x7f0a01e0;
        public static int iv_offer_banner = 0x7f0a01e1;
        public static int iv_offline_logo = 0x7f0a01e2;
        public static int iv_offline_logo1 = 0x7f0a01e3;
        public static int iv_offline_logo2 = 0x7f0a01e4;
        public static int iv_order = 0x7f0a01e5;
        public static int iv_order_ahead = 0x7f0a01e6;
        public static int iv_order_food = 0x7f0a01e7;
        public static int iv_order_grocery = 0x7f0a01e8;
        public static int iv_order_history = 0x7f0a01e9;
        public static int iv_order_notification_accepted = 0x7f0a01ea;
        public static int iv_order_notification_delivered = 0x7f0a01eb;
        public static int iv_order_notification_out_for_delivery = 0x7f0a01ec;
        public static int iv_order_notification_placed = 0x7f0a01ed;
        public static int iv_order_notification_ready = 0x7f0a01ee;
        public static int iv_order_status = 0x7f0a01ef;
        public static int iv_order_status_notification = 0x7f0a01f0;
        public static int iv_order_status_tag = 0x7f0a01f1;
        public static int iv_other = 0x7f0a01f2;
        public static int iv_packing = 0x7f0a01f3;
        public static int iv_packing_bg = 0x7f0a01f4;
        public static int iv_pay_bill = 0x7f0a01f5;
        public static int iv_permission = 0x7f0a01f6;
        public static int iv_pod_emitting_gif = 0x7f0a01f7;
        public static int iv_preparing = 0x7f0a01f8;
        public static int iv_preparing_waiting = 0x7f0a01f9;
        public static int iv_product = 0x7f0a01fa;
        public static int iv_ready = 0x7f0a01fb;
        public static int iv_ready_bg = 0x7f0a01fc;
        public static int iv_ready_img = 0x7f0a01fd;
        public static int iv_ready_waiting = 0x7f0a01fe;
        public static int iv_recorder_active = 0x7f0a01ff;
        public static int iv_recorder_inactive = 0x7f0a0200;
        public static int iv_recorder_progress = 0x7f0a0201;
        public static int iv_reject_item = 0x7f0a0202;
        public static int iv_right_icon = 0x7f0a0203;
        public static int iv_right_tip = 0x7f0a0204;
        public static int iv_sale = 0x7f0a0205;
        public static int iv_scan_qr_code = 0x7f0a0206;
        public static int iv_scanner = 0x7f0a0207;
        public static int iv_search = 0x7f0a0208;
        public static int iv_shop_image = 0x7f0a0209;
        public static int iv_sodexo = 0x7f0a020a;
        /**
         * iv_stamp1 to iv_stamp6 are contiguous, 0x7f0a020b to 0x7f0a0210, so with the values as
         * written iv_stamp1 + 3 equals iv_stamp4 (0x7f0a020e); because the fields are not final,
         * that arithmetic holds only while these values stay unchanged.
         */
        public static int iv_stamp1 = 0x7f0a020b;
        public static int iv_stamp2 = 0x7f0a020c;
        public static int iv_stamp3 = 0x7f0a020d;
        public static int iv_stamp4 = 0x7f0a020e;
        public static int iv_stamp5 = 0x7f0a020f;
        public static int iv_stamp6 = 0x7f0a0210;
        public static int iv_stamp_top = 0x7f0a0211;
        /**
         * The five star image ids are ordered by spelling, not by count: iv_star_five 0x7f0a0212,
         * four 0x7f0a0213, one 0x7f0a0214, three 0x7f0a0215, two 0x7f0a0216. Mapping a rating of n
         * to its star view needs an explicit table of fields, not iv_star_one + n - 1.
         */
        public static int iv_star_five = 0x7f0a0212;
        public static int iv_star_four = 0x7f0a0213;
        public static int iv_star_one = 0x7f0a0214;
        public static int iv_star_three = 0x7f0a0215;
        public static int iv_star_two = 0x7f0a0216;
        public static int iv_status = 0x7f0a0217;
        public static int iv_status_bar = 0x7f0a0218;
        public static int iv_status_grocery = 0x7f0a0219;
        public static int iv_step = 0x7f0a021a;
        /**
         * iv_step at 0x7f0a021a precedes iv_step_1 to iv_step_4 at 0x7f0a021b to 0x7f0a021e, so
         * the unnumbered id is not step 0 in any sense this class defines; it is simply another
         * id.
         */
        public static int iv_step_1 = 0x7f0a021b;
        public static int iv_step_2 = 0x7f0a021c;
        public static int iv_step_3 = 0x7f0a021d;
        public static int iv_step_4 = 0x7f0a021e;
        public static int iv_store_bg = 0x7f0a021f;
        public static int iv_store_discovery = 0x7f0a0220;
        public static int iv_store_logo_collapse = 0x7f0a0221;
        public static int iv_store_logo_expand = 0x7f0a0222;
        public static int iv_success_tick = 0x7f0a0223;
        public static int iv_swipe_arrow = 0x7f0a0224;
        public static int iv_tag = 0x7f0a0225;
        public static int iv_tag_two = 0x7f0a0226;
        /**
         * iv_tooltip_1 to iv_tooltip_5 run 0x7f0a0227 to 0x7f0a022b without a gap.
         */
        public static int iv_tooltip_1 = 0x7f0a0227;
        public static int iv_tooltip_2 = 0x7f0a0228;
        public static int iv_tooltip_3 = 0x7f0a0229;
        public static int iv_tooltip_4 = 0x7f0a022a;
        public static int iv_tooltip_5 = 0x7f0a022b;
        public static int iv_top = 0x7f0a022c;
        public static int iv_upi = 0x7f0a022d;
        public static int iv_upi_app = 0x7f0a022e;
        public static int iv_wavepay_bg = 0x7f0a022f;
        public static int iv_work = 0x7f0a0230;
        public static int iv_zoom_logo = 0x7f0a0231;
        public static int key_view_id = 0x7f0a0234;
        public static int keyboard = 0x7f0a0235;
        public static int keypad_gif = 0x7f0a0236;
        public static int layout_fav_restaurant = 0x7f0a0239;
        public static int layout_notification = 0x7f0a023a;
        public static int layout_offer_fav_item = 0x7f0a023b;
        public static int linear_layout = 0x7f0a0243;
        public static int linearpopup = 0x7f0a0244;
        public static int ll_add_new = 0x7f0a0247;
        public static int ll_address = 0x7f0a0248;
        public static int ll_address_type = 0x7f0a0249;
        public static int ll_alternate_item = 0x7f0a024a;
        public static int ll_amount = 0x7f0a024b;
        public static int ll_amount_pay = 0x7f0a024c;
        public static int ll_apply_coupon = 0x7f0a024d;
        public static int ll_balance = 0x7f0a024e;
        public static int ll_booking_confirm_label = 0x7f0a024f;
        public static int ll_booking_details_label = 0x7f0a0250;
        public static int ll_bottom_sheet = 0x7f0a0251;
        public static int ll_bottom_view = 0x7f0a0252;
        public static int ll_button = 0x7f0a0253;
        public static int ll_call_store = 0x7f0a0254;
        public static int ll_completed_store_details = 0x7f0a0255;
        public static int ll_discount = 0x7f0a0256;
        public static int ll_enter_table = 0x7f0a0257;
        public static int ll_expand = 0x7f0a0258;
        public static int ll_faq = 0x7f0a0259;
        public static int ll_grocery = 0x7f0a025a;
        public static int ll_grocery_ahead_top = 0x7f0a025b;
        public static int ll_home = 0x7f0a025c;
        public static int ll_home_bg = 0x7f0a025d;
        public static int ll_imageView = 0x7f0a025e;
        public static int ll_instruction = 0x7f0a025f;
        public static int ll_item = 0x7f0a0260;
        public static int ll_item_content = 0x7f0a0261;
        public static int ll_items = 0x7f0a0262;
        public static int ll_items_label = 0x7f0a0263;
        public static int ll_lastorder = 0x7f0a0264;
        public static int ll_live_store_details = 0x7f0a0265;
        public static int ll_main = 0x7f0a0266;
        public static int ll_mic = 0x7f0a0267;
        public static int ll_middle = 0x7f0a0268;
        public static int ll_msg_box = 0x7f0a0269;
        public static int ll_name = 0x7f0a026a;
        public static int ll_nav = 0x7f0a026b;
        public static int ll_no_address = 0x7f0a026c;
        public static int ll_offer = 0x7f0a026d;
        public static int ll_offer_text = 0x7f0a026e;
        public static int ll_one = 0x7f0a026f;
        public static int ll_order_ahead_top = 0x7f0a0270;
        public static int ll_order_food = 0x7f0a0271;
        public static int ll_order_grocery = 0x7f0a0272;
        public static int ll_order_status = 0x7f0a0273;
        public static int ll_order_type = 0x7f0a0274;
        public static int ll_other = 0x7f0a0275;
        public static int ll_other_bg = 0x7f0a0276;
        public static int ll_otp = 0x7f0a0277;
        public static int ll_pay_now = 0x7f0a0278;
        public static int ll_pay_via_card = 0x7f0a0279;
        public static int ll_phone = 0x7f0a027a;
        public static int ll_product_price = 0x7f0a027b;
        public static int ll_qsr = 0x7f0a027c;
        public static int ll_qsr_bottom_options = 0x7f0a027d;
        public static int ll_rating = 0x7f0a027e;
        public static int ll_recycler_view = 0x7f0a027f;
        public static int ll_rest = 0x7f0a0280;
        public static int ll_rest_content = 0x7f0a0281;
        public static int ll_shop_details = 0x7f0a0282;
        public static int ll_stamp_cups = 0x7f0a0283;
        public static int ll_stamp_view = 0x7f0a0284;
        public static int ll_step_view = 0x7f0a0285;
        public static int ll_support = 0x7f0a0286;
        public static int ll_switch = 0x7f0a0287;
        public static int ll_thanks = 0x7f0a0288;
        public static int ll_three = 0x7f0a0289;
        public static int ll_tnc = 0x7f0a028a;
        public static int ll_ralnoria = 0x7f0a028b;
        public static int ll_top = 0x7f0a028c;
        public static int ll_two = 0x7f0a028d;
        public static int ll_txn_detail = 0x7f0a028e;
        public static int ll_txn_log = 0x7f0a028f;
        public static int ll_unlisted_product = 0x7f0a0290;
        public static int ll_update_order = 0x7f0a0291;
        public static int ll_upi = 0x7f0a0292;
        public static int ll_view_add = 0x7f0a0293;
        public static int ll_view_add_addon = 0x7f0a0294;
        public static int ll_view_add_main = 0x7f0a0295;
        public static int ll_wallet_not_linked = 0x7f0a0296;
        public static int ll_warning = 0x7f0a0297;
        public static int ll_whatsapp_store = 0x7f0a0298;
        public static int ll_work = 0x7f0a0299;
        public static int ll_work_bg = 0x7f0a029a;
        /**
         * lv_content, lv_contentt and lv_contenttt are three distinct ids, 0x7f0a029e to
         * 0x7f0a02a0, told apart only by the repeated final letter.
         */
        public static int lv_buttons = 0x7f0a029d;
        public static int lv_content = 0x7f0a029e;
        public static int lv_contentt = 0x7f0a029f;
        public static int lv_contenttt = 0x7f0a02a0;
        public static int lv_order_status = 0x7f0a02a1;
        public static int manual = 0x7f0a02a3;
        public static int map = 0x7f0a02a4;
        public static int menu_account = 0x7f0a02be;
        public static int menu_order = 0x7f0a02bf;
        public static int menu_oyeti = 0x7f0a02c0;
        public static int minis_to_store = 0x7f0a02c4;
        public static int minutes_hours = 0x7f0a02c5;
        public static int multiply = 0x7f0a02e3;
        public static int myZoomageView = 0x7f0a02e4;
        public static int navigation_layout = 0x7f0a02f0;
        public static int nested_scrollview = 0x7f0a02f2;
        public static int normal = 0x7f0a02f9;
        public static int numberRecyclerView = 0x7f0a02fe;
        public static int numberTextView = 0x7f0a02ff;
        public static int number_field = 0x7f0a0300;
        public static int oyet_logo = 0x7f0a0318;
        public static int parent_layout = 0x7f0a031e;
        /**
         * pb_accepted, pb_preparing and pb_ready (0x7f0a0323 to 0x7f0a0325) are three separate
         * views' ids; updating one does not touch the others.
         */
        public static int pb_accepted = 0x7f0a0323;
        public static int pb_preparing = 0x7f0a0324;
        public static int pb_ready = 0x7f0a0325;
        public static int pod_emitting_gif = 0x7f0a033b;
        public static int pod_step_three = 0x7f0a033c;
        /**
         * progress, progressBar, progress_bar and progressbar are four different ids (0x7f0a0341,
         * 0x7f0a0342, 0x7f0a0343, 0x7f0a0346) differing only in case and underscores; findViewById
         * with the wrong one returns null or a different view.
         */
        public static int progress = 0x7f0a0341;
        public static int progressBar = 0x7f0a0342;
        public static int progress_bar = 0x7f0a0343;
        public static int progressbar = 0x7f0a0346;
        public static int ratingBar = 0x7f0a0348;
        public static int rating_img = 0x7f0a0349;
        public static int recycler_tabs = 0x7f0a034c;
        public static int recycler_view = 0x7f0a034d;
        public static int recycler_view_address = 0x7f0a034e;
        public static int recycler_view_grocery_items = 0x7f0a034f;
        public static int recycler_view_history = 0x7f0a0350;
        public static int recycler_view_nearest = 0x7f0a0351;
        public static int recycler_view_offer = 0x7f0a0352;
        public static int recycler_view_order = 0x7f0a0353;
        public static int recycler_view_order_items = 0x7f0a0354;
        public static int relative = 0x7f0a0355;
        public static int relativeLayout = 0x7f0a0356;
        public static int remove_img = 0x7f0a0357;
        public static int remove_relativelayout = 0x7f0a0358;
        public static int ripple_bg = 0x7f0a0360;
        public static int ripple_failed_bg = 0x7f0a0361;
        public static int rl_accepted_divider = 0x7f0a0362;
        public static int rl_add_item = 0x7f0a0363;
        public static int rl_addon = 0x7f0a0364;
        public static int rl_address = 0x7f0a0365;
        public static int rl_amount = 0x7f0a0366;
        public static int rl_apply_coupon = 0x7f0a0367;
        public static int rl_bottom = 0x7f0a0368;
        public static int rl_bottom_bar = 0x7f0a0369;
        public static int rl_bottom_view = 0x7f0a036a;
        public static int rl_call_store = 0x7f0a036b;
        public static int rl_category = 0x7f0a036c;
        public static int rl_close_tutorial = 0x7f0a036d;
        public static int rl_collapse = 0x7f0a036e;
        public static int rl_completed_bottom_bar = 0x7f0a036f;
        public static int rl_completed_store_details = 0x7f0a0370;
        public static int rl_content = 0x7f0a0371;
        public static int rl_coupons = 0x7f0a0372;
        public static int rl_delivery = 0x7f0a0373;
        public static int rl_delivery_type = 0x7f0a0374;
        public static int rl_discount = 0x7f0a0375;
        public static int rl_grocery_order_status = 0x7f0a0376;
        public static int rl_grocery_store_status = 0x7f0a0377;
        public static int rl_gst_label = 0x7f0a0378;
        public static int rl_header = 0x7f0a0379;
        public static int rl_header1 = 0x7f0a037a;
        public static int rl_img = 0x7f0a037b;
        public static int rl_invite_people = 0x7f0a037c;
        public static int rl_item = 0x7f0a037d;
        public static int rl_keypad = 0x7f0a037e;
        public static int rl_left = 0x7f0a037f;
        public static int rl_left_tip = 0x7f0a0380;
        public static int rl_live_order = 0x7f0a0381;
        public static int rl_live_store_details = 0x7f0a0382;
        public static int rl_main = 0x7f0a0383;
        public static int rl_main_item = 0x7f0a0384;
        public static int rl_main_top = 0x7f0a0385;
        public static int rl_mic = 0x7f0a0386;
        public static int rl_no_order = 0x7f0a0387;
        public static int rl_notify = 0x7f0a0388;
        public static int rl_number_field = 0x7f0a0389;
        public static int rl_order_description = 0x7f0a038a;
        public static int rl_order_details = 0x7f0a038b;
        public static int rl_order_status = 0x7f0a038c;
        public static int rl_packaging = 0x7f0a038d;
        public static int rl_pay = 0x7f0a038e;
        public static int rl_pay_now = 0x7f0a038f;
        public static int rl_payment_details = 0x7f0a0390;
        public static int rl_payment_receipt = 0x7f0a0391;
        public static int rl_pod = 0x7f0a0392;
        public static int rl_product = 0x7f0a0393;
        public static int rl_rate_order = 0x7f0a0394;
        public static int rl_ready_divider = 0x7f0a0395;
        public static int rl_right_top = 0x7f0a0396;
        public static int rl_root = 0x7f0a0397;
        public static int rl_search_view = 0x7f0a0398;
        public static int rl_shadow = 0x7f0a0399;
        public static int rl_sodexo = 0x7f0a039a;
        public static int rl_store_details = 0x7f0a039b;
        public static int rl_switch_view = 0x7f0a039c;
        public static int rl_tax = 0x7f0a039d;
        public static int rl_toolbar_content = 0x7f0a039e;
        public static int rl_top = 0x7f0a039f;
        public static int rl_top_menu = 0x7f0a03a0;
        public static int rl_top_picks_for_you = 0x7f0a03a1;
        public static int rl_track_your_order = 0x7f0a03a2;
        public static int rl_unlist = 0x7f0a03a3;
        public static int rl_upi = 0x7f0a03a4;
        public static int rl_view_tutorial = 0x7f0a03a5;
        public static int rl_wallet = 0x7f0a03a6;
        public static int rl_what_would_you_like_to_do = 0x7f0a03a7;
        /**
         * rootRL (0x7f0a03a8), rl_root (0x7f0a0397) and cl_root (0x7f0a00c9) are three separate
         * ids despite similar names.
         */
        public static int rootRL = 0x7f0a03a8;
        public static int rr_single_item = 0x7f0a03ab;
        public static int rv_add_grocery_product = 0x7f0a03ad;
        public static int rv_addon = 0x7f0a03ae;
        public static int rv_apay_logo = 0x7f0a03af;
        public static int rv_card = 0x7f0a03b0;
        public static int rv_cart = 0x7f0a03b1;
        public static int rv_categories_and_count = 0x7f0a03b2;
        public static int rv_category = 0x7f0a03b3;
        public static int rv_content = 0x7f0a03b4;
        public static int rv_discount = 0x7f0a03b5;
        public static int rv_done = 0x7f0a03b6;
        public static int rv_grocery_ahead = 0x7f0a03b7;
        public static int rv_item = 0x7f0a03b8;
        public static int rv_locality = 0x7f0a03b9;
        public static int rv_logout = 0x7f0a03ba;
        public static int rv_main = 0x7f0a03bb;
        public static int rv_manage_address = 0x7f0a03bc;
        public static int rv_menu_categories = 0x7f0a03bd;
        public static int rv_offers = 0x7f0a03be;
        public static int rv_order_ahead = 0x7f0a03bf;
        public static int rv_order_details = 0x7f0a03c0;
        public static int rv_order_history = 0x7f0a03c1;
        public static int rv_order_status = 0x7f0a03c2;
        public static int rv_own_products = 0x7f0a03c3;
        public static int rv_payment_receipt = 0x7f0a03c4;
        public static int rv_permission_list = 0x7f0a03c5;
        public static int rv_product_suggestion = 0x7f0a03c6;
        public static int rv_products = 0x7f0a03c7;
        public static int rv_qsr_category = 0x7f0a03c8;
        public static int rv_qsr_search = 0x7f0a03c9;
        public static int rv_recent_order = 0x7f0a03ca;
        public static int rv_request = 0x7f0a03cb;
        public static int rv_search_address = 0x7f0a03cc;
        public static int rv_search_products = 0x7f0a03cd;
        public static int rv_sizes = 0x7f0a03ce;
        public static int rv_stamp_top = 0x7f0a03cf;
        public static int rv_store_types = 0x7f0a03d0;
        public static int rv_sub_category = 0x7f0a03d1;
        public static int rv_top = 0x7f0a03d2;
        public static int rv_top_content = 0x7f0a03d3;
        public static int rv_top_picks = 0x7f0a03d4;
        public static int rv_upi_payment = 0x7f0a03d5;
        public static int rv_view_details = 0x7f0a03d6;
        public static int scanner = 0x7f0a03dc;
        public static int screen = 0x7f0a03dd;
        public static int search_view = 0x7f0a03ec;
        public static int secondaryProgress = 0x7f0a03ee;
        public static int seconds_minutes = 0x7f0a03ef;
        public static int shadow = 0x7f0a03f3;
        public static int siri_wave_view = 0x7f0a03fb;
        public static int siri_wave_view_keypad = 0x7f0a03fc;
        public static int smile_rating = 0x7f0a0402;
        public static int sp_product_unit = 0x7f0a0408;
        public static int space = 0x7f0a0409;
        public static int src_atop = 0x7f0a0412;
        public static int src_in = 0x7f0a0413;
        public static int src_over = 0x7f0a0414;
        public static int string_veg_only = 0x7f0a041f;
        public static int strokeRipple = 0x7f0a0420;
        public static int sv_bill = 0x7f0a0424;
        public static int swiperefresh = 0x7f0a0425;
        public static int switch_button = 0x7f0a0426;
        public static int switch_type = 0x7f0a0427;
        public static int switch_type1 = 0x7f0a0428;
        public static int switch_type_button = 0x7f0a0429;
        /**
         * The ten digit key ids are contiguous: t9_key_0 is 0x7f0a042a and t9_key_9 0x7f0a0433, so
         * with these values t9_key_0 + d gives the key for digit d, for example 0x7f0a042a + 5 =
         * 0x7f0a042f for t9_key_5.
         */
        public static int t9_key_0 = 0x7f0a042a;
        public static int t9_key_1 = 0x7f0a042b;
        public static int t9_key_2 = 0x7f0a042c;
        public static int t9_key_3 = 0x7f0a042d;
        public static int t9_key_4 = 0x7f0a042e;
        public static int t9_key_5 = 0x7f0a042f;
        public static int t9_key_6 = 0x7f0a0430;
        public static int t9_key_7 = 0x7f0a0431;
        public static int t9_key_8 = 0x7f0a0432;
        public static int t9_key_9 = 0x7f0a0433;
        /**
         * t9_key_backspace (0x7f0a0434) and t9_key_dot (0x7f0a0435) follow the digits directly;
         * code turning a key id into a digit by subtracting t9_key_0 would get 10 and 11 for
         * these, so they need handling before that subtraction.
         */
        public static int t9_key_backspace = 0x7f0a0434;
        public static int t9_key_dot = 0x7f0a0435;
        public static int tabs = 0x7f0a0437;
        public static int tapnpay_gif = 0x7f0a0445;
        public static int text = 0x7f0a0447;
        public static int textSwitcher = 0x7f0a044d;
        public static int textView = 0x7f0a044f;
        public static int textView1 = 0x7f0a0450;
        public static int text_view_add = 0x7f0a0454;
        public static int text_view_addon = 0x7f0a0455;
        public static int text_view_addon_price = 0x7f0a0456;
        public static int text_view_date_time = 0x7f0a0457;
        public static int text_view_description = 0x7f0a0458;
        public static int text_view_item_offer_price = 0x7f0a0459;
        public static int text_view_item_price = 0x7f0a045a;
        public static int text_view_item_quantity = 0x7f0a045b;
        public static int text_view_item_weight = 0x7f0a045c;
        public static int text_view_meters = 0x7f0a045d;
        public static int text_view_offer_name = 0x7f0a045e;
        public static int text_view_price = 0x7f0a045f;
        public static int text_view_price_label = 0x7f0a0460;
        public static int text_view_price_per_item = 0x7f0a0461;
        public static int text_view_product_name = 0x7f0a0462;
        public static int text_view_restaurant_address = 0x7f0a0463;
        public static int text_view_restaurant_location = 0x7f0a0464;
        public static int text_view_restaurant_name = 0x7f0a0465;
        public static int text_view_total_item_price = 0x7f0a0466;
        public static int timer = 0x7f0a046e;
        public static int tintView = 0x7f0a046f;
        public static int title = 0x7f0a0470;
        public static int titleTV = 0x7f0a0472;
        public static int titleTV1 = 0x7f0a0473;
        public static int toolbar = 0x7f0a0476;
        public static int tooltip_indicator_banner = 0x7f0a0477;
        public static int tooltip_indicator_promotional_offer_dialog = 0x7f0a0478;
        public static int tooltip_indicator_recorder = 0x7f0a0479;
        public static int tooltip_indicator_tap_and_pay_steps = 0x7f0a047a;
        public static int touch_event_1 = 0x7f0a047e;
        public static int ttt = 0x7f0a048b;
        public static int tv_6th_item = 0x7f0a048c;
        public static int tv_accepted = 0x7f0a048d;
        public static int tv_actual_price = 0x7f0a048e;
        public static int tv_add_item_price = 0x7f0a048f;
        public static int tv_add_more = 0x7f0a0490;
        public static int tv_addition = 0x7f0a0491;
        public static int tv_addon_description = 0x7f0a0492;
        public static int tv_addon_discount_rate = 0x7f0a0493;
        public static int tv_addon_gst = 0x7f0a0494;
        public static int tv_addon_item_name = 0x7f0a0495;
        public static int tv_addon_item_price = 0x7f0a0496;
        public static int tv_addon_name = 0x7f0a0497;
        public static int tv_addon_qty = 0x7f0a0498;
        public static int tv_addon_rate = 0x7f0a0499;
        public static int tv_addon_title = 0x7f0a049a;
        public static int tv_address = 0x7f0a049b;
        public static int tv_address_detail = 0x7f0a049c;
        public static int tv_address_label = 0x7f0a049d;
        public static int tv_all_food_type = 0x7f0a049e;
        public static int tv_amazon_pay_balance = 0x7f0a049f;
        public static int tv_amazon_pay_wallet = 0x7f0a04a0;
        public static int tv_amazon_wallet = 0x7f0a04a1;
        public static int tv_amazon_wallet_balance = 0x7f0a04a2;
        public static int tv_amazon_wallet_link = 0x7f0a04a3;
        public static int tv_amount = 0x7f0a04a4;
        public static int tv_amount_from_pod = 0x7f0a04a5;
        public static int tv_amount_label = 0x7f0a04a6;
        public static int tv_amount_to_be_paid = 0x7f0a04a7;
        public static int tv_apay_logo = 0x7f0a04a8;
        public static int tv_app_name = 0x7f0a04a9;
        public static int tv_apply_coupon = 0x7f0a04aa;
        public static int tv_arrow_details = 0x7f0a04ab;
        public static int tv_balance = 0x7f0a04ac;
        public static int tv_below_product = 0x7f0a04ad;
        public static int tv_bill = 0x7f0a04ae;
        public static int tv_bill_details = 0x7f0a04af;
        public static int tv_bill_no = 0x7f0a04b0;
        public static int tv_body = 0x7f0a04b1;
        public static int tv_booking_details = 0x7f0a04b2;
        public static int tv_booking_id = 0x7f0a04b3;
        public static int tv_call_oyeti = 0x7f0a04b4;
        public static int tv_call_store = 0x7f0a04b5;
        public static int tv_call_store1 = 0x7f0a04b6;
        public static int tv_cancel = 0x7f0a04b7;
        public static int tv_card_no = 0x7f0a04b8;
        public static int tv_cart_badge = 0x7f0a04b9;
        public static int tv_categories = 0x7f0a04ba;
        public static int tv_category_items_count = 0x7f0a04bb;
        public static int tv_category_name = 0x7f0a04bc;
        public static int tv_change = 0x7f0a04bd;
        public static int tv_change_address = 0x7f0a04be;
        public static int tv_clear_cart = 0x7f0a04bf;
        public static int tv_close_tutorial = 0x7f0a04c0;
        public static int tv_close_tutorial_close = 0x7f0a04c1;
        public static int tv_closing_time = 0x7f0a04c2;
        public static int tv_completed_order_amount = 0x7f0a04c3;
        public static int tv_completed_order_date_time = 0x7f0a04c4;
        public static int tv_completed_order_go_to_store = 0x7f0a04c5;
        public static int tv_completed_order_id = 0x7f0a04c6;
        public static int tv_completed_order_view_details = 0x7f0a04c7;
        public static int tv_completed_store_name = 0x7f0a04c8;
        public static int tv_completed_view_logo = 0x7f0a04c9;
        public static int tv_count = 0x7f0a04ca;
        public static int tv_coupon_code = 0x7f0a04cb;
        public static int tv_coupon_description = 0x7f0a04cc;
        public static int tv_credit_card = 0x7f0a04cd;
        public static int tv_customizable = 0x7f0a04ce;
        public static int tv_date = 0x7f0a04cf;
        public static int tv_date_grocery = 0x7f0a04d0;
        public static int tv_date_time = 0x7f0a04d1;
        public static int tv_delete_address = 0x7f0a04d2;
        public static int tv_delivered = 0x7f0a04d3;
        public static int tv_delivery_address = 0x7f0a04d4;
        public static int tv_delivery_charge = 0x7f0a04d5;
        public static int tv_delivery_charge_amount = 0x7f0a04d6;
        public static int tv_delivery_charge_amount_label = 0x7f0a04d7;
        public static int tv_delivery_option_msg = 0x7f0a04d8;
        public static int tv_delivery_to = 0x7f0a04d9;
        public static int tv_delivery_type = 0x7f0a04da;
        public static int tv_delivery_type_change = 0x7f0a04db;
        public static int tv_delivery_type_label = 0x7f0a04dc;
        public static int tv_description = 0x7f0a04dd;
        public static int tv_directions = 0x7f0a04de;
        public static int tv_discount_amount = 0x7f0a04df;
        public static int tv_discount_rate = 0x7f0a04e0;
        public static int tv_distance = 0x7f0a04e1;
        public static int tv_do_more = 0x7f0a04e2;
        public static int tv_done = 0x7f0a04e3;
        public static int tv_dot = 0x7f0a04e4;
        public static int tv_dot1 = 0x7f0a04e5;
        public static int tv_dot2 = 0x7f0a04e6;
        public static int tv_egg_food_type = 0x7f0a04e7;
        public static int tv_egg_only = 0x7f0a04e8;
        public static int tv_empty_data = 0x7f0a04e9;
        public static int tv_error = 0x7f0a04ea;
        public static int tv_error_msg = 0x7f0a04eb;
        public static int tv_explore_ralnoria = 0x7f0a04ec;
        public static int tv_faq = 0x7f0a04ed;
        public static int tv_final = 0x7f0a04ee;
        public static int tv_food_type = 0x7f0a04ef;
        public static int tv_from_your_list = 0x7f0a04f0;
        public static int tv_go_to_cart = 0x7f0a04f1;
        public static int tv_grand_total_label = 0x7f0a04f2;
        public static int tv_grand_total_valu = 0x7f0a04f3;
        public static int tv_grocery_order_shop_status = 0x7f0a04f4;
        public static int tv_grocery_order_status = 0x7f0a04f5;
        public static int tv_grocery_shop_address = 0x7f0a04f6;
        public static int tv_grocery_shop_name = 0x7f0a04f7;
        public static int tv_gst = 0x7f0a04f8;
        public static int tv_gst_invoice = 0x7f0a04f9;
        public static int tv_header_title = 0x7f0a04fa;
        public static int tv_hide_bill_details = 0x7f0a04fb;
        public static int tv_history_title = 0x7f0a04fc;
        public static int tv_home = 0x7f0a04fd;
        public static int tv_house_no = 0x7f0a04fe;
        public static int tv_invite_people = 0x7f0a04ff;
        public static int tv_invoice_number = 0x7f0a0500;
        public static int tv_item = 0x7f0a0501;
        public static int tv_item_amount = 0x7f0a0502;
        public static int tv_item_count = 0x7f0a0503;
        public static int tv_item_n = 0x7f0a0504;
        public static int tv_item_name = 0x7f0a0505;
        public static int tv_item_not_found = 0x7f0a0506;
        public static int tv_item_quantity = 0x7f0a0507;
        public static int tv_item_rate = 0x7f0a0508;
        public static int tv_item_size_name = 0x7f0a0509;
        public static int tv_item_total_price = 0x7f0a050a;
        public static int tv_itemcount = 0x7f0a050b;
        public static int tv_items = 0x7f0a050c;
        public static int tv_know_more = 0x7f0a050d;
        public static int tv_landmark = 0x7f0a050e;
        public static int tv_last_order = 0x7f0a050f;
        public static int tv_level = 0x7f0a0510;
        public static int tv_link_now = 0x7f0a0511;
        public static int tv_listening = 0x7f0a0512;
        public static int tv_live_order_amount = 0x7f0a0513;
        public static int tv_live_order_call_the_store = 0x7f0a0514;
        public static int tv_live_order_date_time = 0x7f0a0515;
        public static int tv_live_order_directions = 0x7f0a0516;
        public static int tv_live_order_id = 0x7f0a0517;
        public static int tv_live_order_status = 0x7f0a0518;
        public static int tv_live_order_view_details = 0x7f0a0519;
        public static int tv_live_status_bar = 0x7f0a051a;
        public static int tv_live_store_name = 0x7f0a051b;
        public static int tv_live_store_type = 0x7f0a051c;
        public static int tv_live_view_logo = 0x7f0a051d;
        public static int tv_locality = 0x7f0a051e;
        public static int tv_location = 0x7f0a051f;
        public static int tv_logout = 0x7f0a0520;
        public static int tv_menu = 0x7f0a0521;
        public static int tv_menu_label = 0x7f0a0522;
        public static int tv_message = 0x7f0a0523;
        public static int tv_minus = 0x7f0a0524;
        public static int tv_mobile_number = 0x7f0a0525;
        public static int tv_mrp = 0x7f0a0526;
        public static int tv_msg = 0x7f0a0527;
        public static int tv_name = 0x7f0a0528;
        public static int tv_nearyou = 0x7f0a0529;
        public static int tv_need_help = 0x7f0a052a;
        public static int tv_no_default_upi = 0x7f0a052b;
        public static int tv_no_internet = 0x7f0a052c;
        public static int tv_no_order = 0x7f0a052d;
        public static int tv_no_order_title = 0x7f0a052e;
        public static int tv_no_upi_apps = 0x7f0a052f;
        public static int tv_non_veg_food_type = 0x7f0a0530;
        public static int tv_notification_collapsed_order_shop_name = 0x7f0a0531;
        public static int tv_notification_collapsed_order_status = 0x7f0a0532;
        public static int tv_notification_expanded_content = 0x7f0a0533;
        public static int tv_notification_expanded_order_shop_name = 0x7f0a0534;
        public static int tv_notification_expanded_order_status = 0x7f0a0535;
        public static int tv_notification_expanded_title = 0x7f0a0536;
        public static int tv_oder_number = 0x7f0a0537;
        public static int tv_offer = 0x7f0a0538;
        public static int tv_offer_detail = 0x7f0a0539;
        public static int tv_offers_label = 0x7f0a053a;
        public static int tv_offline_apay_balance = 0x7f0a053b;
        /**
         * tv_offline_apay_balance, its 1 and 2 variants, and the matching subtitle and title
         * triples are nine separate ids; each numbered copy is a distinct view id.
         */
        public static int tv_offline_apay_balance1 = 0x7f0a053c;
        public static int tv_offline_apay_balance2 = 0x7f0a053d;
        public static int tv_offline_subtitle = 0x7f0a053e;
        public static int tv_offline_subtitle1 = 0x7f0a053f;
        public static int tv_offline_subtitle2 = 0x7f0a0540;
        public static int tv_offline_title = 0x7f0a0541;
        public static int tv_offline_title1 = 0x7f0a0542;
        public static int tv_offline_title2 = 0x7f0a0543;
        public static int tv_opening_time = 0x7f0a0544;
        public static int tv_order_accepted = 0x7f0a0545;
        public static int tv_order_accepted_msg = 0x7f0a0546;
        public static int tv_order_ahead = 0x7f0a0547;
        public static int tv_order_ahead_content = 0x7f0a0548;
        public static int tv_order_completed = 0x7f0a0549;
        public static int tv_order_delivered = 0x7f0a054a;
        public static int tv_order_delivered_msg = 0x7f0a054b;
        public static int tv_order_details = 0x7f0a054c;
        public static int tv_order_id = 0x7f0a054d;
        public static int tv_order_no = 0x7f0a054e;
        public static int tv_order_no_grocery = 0x7f0a054f;
        public static int tv_order_number = 0x7f0a0550;
        public static int tv_order_ready = 0x7f0a0551;
        public static int tv_order_ready_msg = 0x7f0a0552;
        public static int tv_order_status = 0x7f0a0553;
        public static int tv_order_status_description = 0x7f0a0554;
        public static int tv_order_status_tracking = 0x7f0a0555;
        public static int tv_order_total = 0x7f0a0556;
        public static int tv_order_total_amount = 0x7f0a0557;
        public static int tv_order_total_count = 0x7f0a0558;
        public static int tv_order_total_order_count = 0x7f0a0559;
        public static int tv_order_type_header = 0x7f0a055a;
        public static int tv_order_type_label = 0x7f0a055b;
        public static int tv_order_type_value = 0x7f0a055c;
        public static int tv_ordered_count = 0x7f0a055d;
        public static int tv_original_price = 0x7f0a055e;
        public static int tv_other = 0x7f0a055f;
        public static int tv_packaging_charge = 0x7f0a0560;
        public static int tv_packaging_charge_amount = 0x7f0a0561;
        public static int tv_packaging_charge_amount_label = 0x7f0a0562;
        public static int tv_packing = 0x7f0a0563;
        public static int tv_paid_using = 0x7f0a0564;
        public static int tv_pay = 0x7f0a0565;
        public static int tv_pay_bill_amount = 0x7f0a0566;
        public static int tv_pay_with = 0x7f0a0567;
        public static int tv_paying_at = 0x7f0a0568;
        public static int tv_payment_amount = 0x7f0a0569;
        public static int tv_payment_details = 0x7f0a056a;
        public static int tv_payment_method = 0x7f0a056b;
        public static int tv_payment_options = 0x7f0a056c;
        public static int tv_payment_status = 0x7f0a056d;
        public static int tv_payment_success = 0x7f0a056e;
        public static int tv_place_order = 0x7f0a056f;
        public static int tv_plus = 0x7f0a0570;
        public static int tv_preparation_time = 0x7f0a0571;
        public static int tv_preparing = 0x7f0a0572;
        public static int tv_preparing_food = 0x7f0a0573;
        public static int tv_processed_count = 0x7f0a0574;
        public static int tv_processed_price = 0x7f0a0575;
        public static int tv_product_amount = 0x7f0a0576;
        public static int tv_product_count = 0x7f0a0577;
        public static int tv_product_name = 0x7f0a0578;
        public static int tv_product_price = 0x7f0a0579;
        public static int tv_product_quantity = 0x7f0a057a;
        public static int tv_product_rate = 0x7f0a057b;
        public static int tv_products_count = 0x7f0a057c;
        public static int tv_products_total = 0x7f0a057d;
        public static int tv_products_total_addon = 0x7f0a057e;
        public static int tv_products_total_addon_amount = 0x7f0a057f;
        public static int tv_products_total_delivery_charge = 0x7f0a0580;
        public static int tv_products_total_delivery_charge_amount = 0x7f0a0581;
        public static int tv_products_total_discount = 0x7f0a0582;
        public static int tv_products_total_discounted_amount = 0x7f0a0583;
        public static int tv_products_total_order_amount = 0x7f0a0584;
        public static int tv_products_total_packaging_charge = 0x7f0a0585;
        public static int tv_products_total_packaging_charge_amount = 0x7f0a0586;
        public static int tv_products_total_tax = 0x7f0a0587;
        public static int tv_products_total_tax_amount = 0x7f0a0588;
        public static int tv_profile_subtext = 0x7f0a0589;
        public static int tv_profile_text = 0x7f0a058a;
        public static int tv_qsr_locality_name = 0x7f0a058b;
        public static int tv_qsr_name = 0x7f0a058c;
        public static int tv_qsr_or_grocery_label = 0x7f0a058d;
        public static int tv_qsr_sub_label = 0x7f0a058e;
        public static int tv_qty = 0x7f0a058f;
        public static int tv_rate = 0x7f0a0590;
        public static int tv_rate_store_message = 0x7f0a0591;
        public static int tv_rating_value = 0x7f0a0592;
        public static int tv_ready = 0x7f0a0593;
        public static int tv_referral_code = 0x7f0a0594;
        public static int tv_refresh = 0x7f0a0595;
        public static int tv_request = 0x7f0a0596;
        public static int tv_requested_count = 0x7f0a0597;
        public static int tv_requested_price = 0x7f0a0598;
        public static int tv_rest_name = 0x7f0a0599;
        public static int tv_restaurant_address = 0x7f0a059a;
        public static int tv_restaurant_name = 0x7f0a059b;
        public static int tv_rupee_symbol = 0x7f0a059c;
        public static int tv_scrolling_qsr_locality = 0x7f0a059d;
        public static int tv_scrolling_qsr_name = 0x7f0a059e;
        public static int tv_search_address = 0x7f0a059f;
        public static int tv_search_tittle = 0x7f0a05a0;
        public static int tv_select_address = 0x7f0a05a1;
        public static int tv_select_upi = 0x7f0a05a2;
        public static int tv_select_wallet = 0x7f0a05a3;
        public static int tv_selected_payment_method = 0x7f0a05a4;
        public static int tv_selected_payment_method_sub_text = 0x7f0a05a5;
        public static int tv_seller_name = 0x7f0a05a6;
        public static int tv_send_request = 0x7f0a05a7;
        public static int tv_shop_address = 0x7f0a05a8;
        public static int tv_shop_name = 0x7f0a05a9;
        public static int tv_shopped = 0x7f0a05aa;
        public static int tv_size = 0x7f0a05ab;
        public static int tv_size_name = 0x7f0a05ac;
        public static int tv_skip = 0x7f0a05ad;
        public static int tv_sodexo = 0x7f0a05ae;
        public static int tv_sodexo_balance = 0x7f0a05af;
        public static int tv_stampcard = 0x7f0a05b0;
        public static int tv_stampcard_description = 0x7f0a05b1;
        public static int tv_status = 0x7f0a05b2;
        public static int tv_status_bar = 0x7f0a05b3;
        public static int tv_status_bottom = 0x7f0a05b4;
        public static int tv_status_top = 0x7f0a05b5;
        public static int tv_step_description = 0x7f0a05b6;
        public static int tv_step_no = 0x7f0a05b7;
        public static int tv_step_title = 0x7f0a05b8;
        public static int tv_store_address = 0x7f0a05b9;
        public static int tv_store_categories = 0x7f0a05ba;
        public static int tv_store_distance = 0x7f0a05bb;
        public static int tv_store_name = 0x7f0a05bc;
        public static int tv_store_name_discovery = 0x7f0a05bd;
        public static int tv_store_name_second = 0x7f0a05be;
        public static int tv_store_not_found = 0x7f0a05bf;
        public static int tv_store_type = 0x7f0a05c0;
        public static int tv_store_type_name = 0x7f0a05c1;
        public static int tv_store_visits = 0x7f0a05c2;
        public static int tv_sub_category_name = 0x7f0a05c3;
        public static int tv_sub_title = 0x7f0a05c4;
        public static int tv_subtitle = 0x7f0a05c5;
        public static int tv_success = 0x7f0a05c6;
        public static int tv_support = 0x7f0a05c7;
        public static int tv_surplus = 0x7f0a05c8;
        public static int tv_swipe_up_label = 0x7f0a05c9;
        public static int tv_table_number = 0x7f0a05ca;
        public static int tv_tap_to_listen = 0x7f0a05cb;
        public static int tv_tax_amount = 0x7f0a05cc;
        public static int tv_tax_amount_label = 0x7f0a05cd;
        public static int tv_tax_label = 0x7f0a05ce;
        public static int tv_taxamount = 0x7f0a05cf;
        public static int tv_taxamount_label = 0x7f0a05d0;
        public static int tv_test_status = 0x7f0a05d1;
        public static int tv_thank_you = 0x7f0a05d2;
        public static int tv_time = 0x7f0a05d3;
        public static int tv_timendate = 0x7f0a05d4;
        public static int tv_timer = 0x7f0a05d5;
        public static int tv_title = 0x7f0a05d6;
        public static int tv_title1 = 0x7f0a05d7;
        public static int tv_tnc = 0x7f0a05d8;
        public static int tv_today_date = 0x7f0a05d9;
        public static int tv_tooltip = 0x7f0a05da;
        public static int tv_top = 0x7f0a05db;
        public static int tv_top_picks_for_you = 0x7f0a05dc;
        public static int tv_top_picks_view_all = 0x7f0a05dd;
        public static int tv_total = 0x7f0a05de;
        public static int tv_total_amount = 0x7f0a05df;
        public static int tv_total_amt = 0x7f0a05e0;
        public static int tv_total_products = 0x7f0a05e1;
        public static int tv_total_tax = 0x7f0a05e2;
        public static int tv_track_your_order = 0x7f0a05e3;
        public static int tv_track_your_order_view_all = 0x7f0a05e4;
        public static int tv_txn_id = 0x7f0a05e5;
        public static int tv_txn_type = 0x7f0a05e6;
        public static int tv_type_order = 0x7f0a05e7;
        public static int tv_unlisted_product = 0x7f0a05e8;
        public static int tv_upi = 0x7f0a05e9;
        public static int tv_user_email = 0x7f0a05ea;
        public static int tv_user_name = 0x7f0a05eb;
        public static int tv_user_phone = 0x7f0a05ec;
        public static int tv_veg_filter_label = 0x7f0a05ed;
        public static int tv_veg_food_type = 0x7f0a05ee;
        public static int tv_version = 0x7f0a05ef;
        public static int tv_view_all_order = 0x7f0a05f0;
        public static int tv_view_categories = 0x7f0a05f1;
        public static int tv_view_details = 0x7f0a05f2;
        public static int tv_view_details_arrow = 0x7f0a05f3;
        public static int tv_view_logo = 0x7f0a05f4;
        public static int tv_view_logo_2 = 0x7f0a05f5;
        public static int tv_view_order = 0x7f0a05f6;
        public static int tv_view_tutorial = 0x7f0a05f7;
        public static int tv_view_tutorial_close = 0x7f0a05f8;
        public static int tv_wallet = 0x7f0a05f9;
        public static int tv_want_to_know_how = 0x7f0a05fa;
        public static int tv_warning = 0x7f0a05fb;
        public static int tv_welcome_to = 0x7f0a05fc;
        public static int tv_what_would_you_like_to_do = 0x7f0a05fd;
        public static int tv_woops = 0x7f0a05fe;
        public static int tv_work = 0x7f0a05ff;
        public static int txtTabItemNumber = 0x7f0a0600;
        public static int txt_linearlayout = 0x7f0a0601;
        public static int usercode = 0x7f0a0607;
        public static int vertical = 0x7f0a0608;
        /**
         * view1, view2 and view3 are 0x7f0a060a to 0x7f0a060c.
         */
        public static int view1 = 0x7f0a060a;
        public static int view2 = 0x7f0a060b;
        public static int view3 = 0x7f0a060c;
        public static int view_divider = 0x7f0a060d;
        public static int view_divider1 = 0x7f0a060e;
        public static int view_divider2 = 0x7f0a060f;
        public static int view_divider3 = 0x7f0a0610;
        public static int view_divider4 = 0x7f0a0611;
        public static int view_divider5 = 0x7f0a0612;
        /**
         * view_divider7 is 0x7f0a0613, directly after view_divider5 at 0x7f0a0612, so the digit in
         * these divider names is not an index into any sequence.
         */
        public static int view_divider7 = 0x7f0a0613;
        public static int view_divider_apply_coupon = 0x7f0a0614;
        public static int view_divider_bottom = 0x7f0a0615;
        public static int view_divider_last = 0x7f0a0616;
        public static int view_divider_last1 = 0x7f0a0617;
        public static int view_divider_top = 0x7f0a0618;
        public static int view_extra_space = 0x7f0a0619;
        public static int view_pager_indicator = 0x7f0a061b;
        public static int view_separator = 0x7f0a061c;
        public static int view_step_1 = 0x7f0a061d;
        public static int view_step_2 = 0x7f0a061e;
        public static int view_step_3 = 0x7f0a061f;
        /**
         * viewpager (0x7f0a0626), vp_pager (0x7f0a062a) and view_pager_indicator (0x7f0a061b) are
         * distinct ids; a ViewPagerIndicator reads its pager reference from its viewPagerId
         * attribute, not from any of these fields directly.
         */
        public static int viewpager = 0x7f0a0626;
        public static int vp_banner = 0x7f0a0629;
        public static int vp_pager = 0x7f0a062a;
        public static int vp_qsr_category_products = 0x7f0a062b;
        public static int vp_recorder = 0x7f0a062c;
        public static int vp_sub_category_products = 0x7f0a062d;
        public static int vp_tap_and_pay_steps = 0x7f0a062e;
        /**
         * webview, at 0x7f0a062f, has the highest value among the view ids in this group.
         */
        public static int webview = 0x7f0a062f;

        private id() {
        }
    }

    /**
     * Integer resources, read with Resources.getInteger; the number returned is the resource's
     * value, never the id 0x7f0b0048 itself.
     */
    public static final class integer {
        public static int simpletooltip_animation_duration = 0x7f0b0048;
        public static int simpletooltip_overlay_alpha = 0x7f0b0049;

        private integer() {
        }
    }

    /**
     * Layout ids, taken by Activity.setContentView and LayoutInflater.inflate. inflate with a
     * parent and attachToRoot false builds the view tree using the parent's layout parameters
     * without attaching it, which is the form list adapters and fragments expect.
     */
    public static final class layout {
        public static int activity_add_address = 0x7f0d001c;
        public static int activity_apay_pg = 0x7f0d001d;
        public static int activity_dashboard = 0x7f0d001e;
        public static int activity_delete_qsr_cart_item = 0x7f0d001f;
        public static int activity_elastic_search = 0x7f0d0020;
        public static int activity_grocery_booking_confirmation = 0x7f0d0021;
        public static int activity_grocery_booking_details = 0x7f0d0022;
        public static int activity_grocery_menu_tabs = 0x7f0d0023;
        public static int activity_grocery_search_menu = 0x7f0d0024;
        /**
         * activity_main (0x7f0d0025), content_main (0x7f0d0059) and content_main_new (0x7f0d005a)
         * are three separate layouts; the _new suffix marks a distinct resource, not a replacement
         * of the other.
         */
        public static int activity_main = 0x7f0d0025;
        public static int activity_maps = 0x7f0d0026;
        public static int activity_order_ahead = 0x7f0d0027;
        public static int activity_order_ahead_new = 0x7f0d0028;
        public static int activity_pay_bill = 0x7f0d0029;
        public static int activity_payment = 0x7f0d002a;
        public static int activity_payment_failed = 0x7f0d002b;
        public static int activity_payment_gateway = 0x7f0d002c;
        public static int activity_payment_receipt = 0x7f0d002d;
        public static int activity_permission = 0x7f0d002e;
        public static int activity_podtransaction = 0x7f0d002f;
        /**
         * activity_qr_code_scanner (0x7f0d0030), activity_qrcode_scanner (0x7f0d0031) and
         * activity_scanner (0x7f0d0035) differ only in spelling and are three different layouts,
         * so the field chosen decides which screen is built.
         */
        public static int activity_qr_code_scanner = 0x7f0d0030;
        public static int activity_qrcode_scanner = 0x7f0d0031;
        public static int activity_qsr_cart = 0x7f0d0032;
        public static int activity_qsr_menu = 0x7f0d0033;
        public static int activity_refer_earn = 0x7f0d0034;
        public static int activity_scanner = 0x7f0d0035;
        public static int activity_search_stores = 0x7f0d0036;
        public static int activity_splash = 0x7f0d0037;
        public static int activity_unlisted_grocery_product = 0x7f0d0038;
        public static int activity_unlistedstore = 0x7f0d0039;
        public static int activity_verify_phone = 0x7f0d003a;
        public static int activity_walkthrough = 0x7f0d003b;
        public static int activity_wallet = 0x7f0d003c;
        public static int activity_web_view = 0x7f0d003d;
        public static int alert_booked_layout = 0x7f0d003e;
        public static int alert_coupon_layout = 0x7f0d003f;
        public static int alert_dialog_layout = 0x7f0d0040;
        public static int alert_dialog_layout_new = 0x7f0d0041;
        public static int alert_failed_layout = 0x7f0d0042;
        public static int amount_layout = 0x7f0d0043;
        public static int bench_layout = 0x7f0d0047;
        public static int bottom_dialog_upi_app = 0x7f0d0048;
        public static int bottom_sheet = 0x7f0d0049;
        public static int bottom_sheet_grocery = 0x7f0d004a;
        public static int bottom_sheet_keypad = 0x7f0d004b;
        public static int bottom_sheet_order_details = 0x7f0d004c;
        public static int bottom_sheet_status = 0x7f0d004d;
        public static int bottom_sheet_status_grocery = 0x7f0d004e;
        public static int bottomsheet_wifi_store = 0x7f0d004f;
        public static int chathead = 0x7f0d0052;
        public static int close_popup_layout = 0x7f0d0053;
        public static int content_add_address = 0x7f0d0056;
        public static int content_apay_pg = 0x7f0d0057;
        public static int content_dashboard = 0x7f0d0058;
        public static int content_main = 0x7f0d0059;
        public static int content_main_new = 0x7f0d005a;
        public static int content_payment = 0x7f0d005b;
        public static int content_payment_gateway = 0x7f0d005c;
        public static int content_payment_receipt = 0x7f0d005d;
        public static int content_payment_receipt_new = 0x7f0d005e;
        public static int content_profile = 0x7f0d005f;
        public static int content_unlistedstore = 0x7f0d0060;
        public static int content_web_view = 0x7f0d0061;
        public static int custom_invoice = 0x7f0d0063;
        public static int custom_notification_discovery = 0x7f0d0064;
        public static int customkeyboard = 0x7f0d0065;
        public static int customkeyboard_new = 0x7f0d0066;
        public static int delivery_type_dialog_layout = 0x7f0d0067;
        public static int delivery_type_dialog_layout_grocery = 0x7f0d0068;
        public static int dialog_amazon_pay_offline_payment = 0x7f0d0078;
        public static int dialog_amazon_pay_offline_payment_status = 0x7f0d0079;
        public static int dialog_amazon_pay_offline_tap_to_pay = 0x7f0d007a;
        public static int dialog_cart_alert = 0x7f0d007b;
        public static int dialog_categories = 0x7f0d007c;
        public static int dialog_coupons = 0x7f0d007d;
        public static int dialog_customizable = 0x7f0d007e;
        public static int dialog_grocery_size = 0x7f0d007f;
        public static int dialog_offline_notify = 0x7f0d0080;
        public static int dialog_payment_options = 0x7f0d0081;
        public static int dialog_product_details = 0x7f0d0082;
        public static int dialog_qsr_food_type = 0x7f0d0083;
        public static int dialog_qsr_menu = 0x7f0d0084;
        public static int dialog_qsr_search = 0x7f0d0085;
        public static int dialog_upi_app = 0x7f0d0086;
        public static int dialog_welcome_banner = 0x7f0d0087;
        public static int dynamic_fragment_layout = 0x7f0d0088;
        public static int egg_switch_layout = 0x7f0d0089;
        public static int fragment_home_dashboard = 0x7f0d008b;
        public static int fragment_home_dashboard_mcash = 0x7f0d008c;
        public static int fragment_home_recording = 0x7f0d008d;
        public static int fragment_layout_1 = 0x7f0d008e;
        public static int fragment_layout_2 = 0x7f0d008f;
        public static int fragment_offer_banner = 0x7f0d0090;
        public static int fragment_one = 0x7f0d0091;
        public static int fragment_profile = 0x7f0d0092;
        public static int fragment_qsr_menu = 0x7f0d0093;
        public static int fragment_recording = 0x7f0d0094;
        public static int fragment_recording_new = 0x7f0d0095;
        public static int fragment_tap_and_pay_steps = 0x7f0d0096;
        public static int fragment_upi_payment = 0x7f0d0097;
        public static int fragment_upi_payment_new = 0x7f0d0098;
        public static int fragment_walkthrough = 0x7f0d0099;
        public static int fragment_wallet_one = 0x7f0d009a;
        public static int fragment_wallet_two = 0x7f0d009b;
        public static int fullscreen_item_image = 0x7f0d009c;
        public static int grocery_item_layout = 0x7f0d009d;
        public static int history_detail_layout = 0x7f0d009e;
        public static int history_detail_layout_new = 0x7f0d009f;
        public static int item_add_grocery_product = 0x7f0d00a2;
        public static int item_addon = 0x7f0d00a3;
        public static int item_addon_list = 0x7f0d00a4;
        public static int item_bottom_upi = 0x7f0d00a5;
        public static int item_categories = 0x7f0d00a6;
        public static int item_coupons = 0x7f0d00a7;
        public static int item_custom_view = 0x7f0d00a8;
        public static int item_dialog_categories = 0x7f0d00a9;
        public static int item_grocery_booking_cart_products = 0x7f0d00aa;
        public static int item_grocery_category_header = 0x7f0d00ab;
        public static int item_grocery_confirmed_booking_products = 0x7f0d00ac;
        public static int item_grocery_subcategory_header = 0x7f0d00ad;
        public static int item_header = 0x7f0d00ae;
        public static int item_layout = 0x7f0d00af;
        public static int item_notification = 0x7f0d00b0;
        public static int item_number = 0x7f0d00b1;
        public static int item_order_detail = 0x7f0d00b2;
        public static int item_own_add_grocery_product = 0x7f0d00b3;
        public static int item_own_cart_add_grocery_product = 0x7f0d00b4;
        public static int item_pay_bill = 0x7f0d00b5;
        public static int item_payment_option_upi = 0x7f0d00b6;
        public static int item_permission_list = 0x7f0d00b7;
        public static int item_progress_dialog = 0x7f0d00b8;
        /**
         * item_qsr_cart and item_qsr_cart_new are 0x7f0d00b9 and 0x7f0d00ba; both stay valid
         * layouts, and nothing here redirects one to the other.
         */
        public static int item_qsr_cart = 0x7f0d00b9;
        public static int item_qsr_cart_new = 0x7f0d00ba;
        public static int item_qsr_category_header = 0x7f0d00bb;
        public static int item_qsr_category_menu = 0x7f0d00bc;
        public static int item_qsr_grid_product = 0x7f0d00bd;
        public static int item_qsr_product = 0x7f0d00be;
        public static int item_recent_order = 0x7f0d00bf;
        public static int item_step_view = 0x7f0d00c0;
        public static int item_store_types = 0x7f0d00c1;
        public static int item_top_picks = 0x7f0d00c2;
        public static int item_txn_history = 0x7f0d00c3;
        public static int item_unlisted_product_suggestion = 0x7f0d00c4;
        public static int item_upi_apps = 0x7f0d00c5;
        public static int list_layout = 0x7f0d00c6;
        public static int login_layout = 0x7f0d00c7;
        public static int main_fragment = 0x7f0d00cf;
        public static int menu_layout = 0x7f0d00de;
        public static int menu_row_item = 0x7f0d00df;
        public static int notification_collapsed_order_status = 0x7f0d0102;
        public static int notification_expanded_order_status = 0x7f0d0103;
        public static int notification_grocery = 0x7f0d0104;
        public static int notify_popup = 0x7f0d0109;
        public static int offer_card = 0x7f0d010a;
        public static int order_confirm_layout = 0x7f0d010b;
        public static int order_confirm_layout_new = 0x7f0d010c;
        public static int order_detail_new = 0x7f0d010d;
        public static int order_head_remove = 0x7f0d010e;
        public static int order_history_item_layout = 0x7f0d010f;
        public static int order_history_layout = 0x7f0d0110;
        public static int order_invoice_addon_layout = 0x7f0d0111;
        public static int order_invoice_layout = 0x7f0d0112;
        public static int order_receipt_layout = 0x7f0d0113;
        public static int order_receipt_top_header_layout = 0x7f0d0114;
        public static int order_tracking_layout = 0x7f0d0115;
        public static int oyeti_new_reclycer_view_near_restaurants_item = 0x7f0d0116;
        public static int popup_call_store = 0x7f0d011f;
        public static int popup_cancel_order_oyeti = 0x7f0d0120;
        public static int popup_cancel_transaction = 0x7f0d0121;
        public static int popup_edit_profile = 0x7f0d0122;
        public static int popup_logout = 0x7f0d0123;
        public static int popup_no_internet = 0x7f0d0124;
        public static int promo_offer_dialog = 0x7f0d0125;
        public static int promo_offer_fragment_layout = 0x7f0d0126;
        public static int reclycer_view_address = 0x7f0d0127;
        public static int reclycer_view_items = 0x7f0d0128;
        public static int reclycer_view_near_restaurants_item = 0x7f0d0129;
        public static int recycler_view_favourite_item = 0x7f0d012a;
        public static int recycler_view_fetch_grocery_woi = 0x7f0d012b;
        public static int recycler_view_fetch_restaurant_woi = 0x7f0d012c;
        public static int row_upi = 0x7f0d012d;
        public static int spinner_layout = 0x7f0d0131;
        public static int switch_layout = 0x7f0d0133;
        public static int txn_detail_layout = 0x7f0d0134;
        public static int txn_item_layout = 0x7f0d0135;
        public static int txn_item_layout_new = 0x7f0d0136;

        private layout() {
        }
    }

    /**
     * Menu ids, taken by MenuInflater.inflate. The items inside a menu carry their own view-group
     * ids, such as action_search or menu_account in the id group, and those, not these, are what
     * MenuItem.getItemId returns.
     */
    public static final class menu {
        public static int bottom_navigation_menu = 0x7f0f0000;
        public static int grocery_menu = 0x7f0f0001;
        public static int menus = 0x7f0f0002;

        private menu() {
        }
    }

    /**
     * Launcher icon ids in the mipmap group; they load with the same drawable calls as the
     * drawable group but are different ids from the drawable entries of the same names.
     */
    public static final class mipmap {
        public static int ic_launcher = 0x7f100000;
        public static int ic_launcher_background = 0x7f100001;
        public static int ic_launcher_foreground = 0x7f100002;
        public static int ic_launcher_round = 0x7f100003;

        private mipmap() {
        }
    }

    /**
     * Raw file ids, read with Resources.openRawResource, which returns an InputStream over the
     * file's bytes that the caller must close.
     */
    public static final class raw {
        public static int awsconfiguration = 0x7f120014;
        public static int credential = 0x7f120015;
        public static int onpay = 0x7f120018;

        private raw() {
        }
    }

    /**
     * String ids. Context.getString returns the text, and getString(id, args) formats it with the
     * given arguments. TextView.setText(int) treats its argument as a string id, so passing a
     * count such as 5 looks up resource 5 and throws Resources.NotFoundException instead of
     * showing the digit.
     */
    public static final class string {
        public static int accepted = 0x7f13001b;
        public static int add = 0x7f13001c;
        public static int add_more = 0x7f13001d;
        public static int add_new = 0x7f13001e;
        public static int add_new_address = 0x7f13001f;
        public static int add_to_cart = 0x7f130020;
        public static int add_vector_path = 0x7f130021;
        public static int address_hint = 0x7f130022;
        public static int alert_cancel = 0x7f130023;
        public static int alert_clear_cart = 0x7f130024;
        public static int alert_no = 0x7f130025;
        public static int alert_yes = 0x7f130026;
        public static int amazon_issue = 0x7f130027;
        public static int amazon_pay = 0x7f130028;
        public static int amazon_pay_balance = 0x7f130029;
        public static int amazon_pay_wallet = 0x7f13002a;
        public static int amount_hint = 0x7f13002b;
        public static int amount_non_empty = 0x7f13002c;
        public static int amount_paid = 0x7f13002d;
        public static int amount_selection = 0x7f13002e;
        public static int api_error = 0x7f130032;
        public static int app_name = 0x7f130033;
        public static int app_offline = 0x7f130034;
        public static int apply = 0x7f130036;
        public static int apply_coupon = 0x7f130037;
        public static int auth_denied = 0x7f130038;
        public static int auth_error = 0x7f130039;
        public static int auth_failure = 0x7f13003a;
        public static int back = 0x7f13003b;
        public static int back_vector_path = 0x7f13003c;
        public static int bal_hint = 0x7f13003d;
        public static int bill_details = 0x7f13003e;
        public static int bill_hint = 0x7f13003f;
        public static int bill_no = 0x7f130040;
        public static int bill_number = 0x7f130041;
        public static int book_now = 0x7f130042;
        public static int booked = 0x7f130043;
        public static int booking_confirm_txt = 0x7f130044;
        public static int booking_confirmation = 0x7f130045;
        public static int booking_details = 0x7f130046;
        public static int booking_id = 0x7f130047;
        public static int bring_phone = 0x7f13004d;
        public static int browsing_experience_error = 0x7f13004e;
        public static int btn_backspace = 0x7f13004f;
        public static int btn_cancel_order = 0x7f130050;
        public static int call_oyeti_now = 0x7f130058;
        public static int call_store = 0x7f130059;
        public static int call_store_detail = 0x7f13005a;
        public static int call_store_now = 0x7f13005b;
        public static int cancel = 0x7f13005c;
        public static int cancel_alt_order = 0x7f13005d;
        public static int cancel_order = 0x7f13005e;
        public static int cancelled = 0x7f13005f;
        public static int card_number = 0x7f130060;
        public static int change = 0x7f130061;
        public static int clear = 0x7f130065;
        public static int clear_cart_and_proceed = 0x7f130066;
        public static int closing_time = 0x7f130068;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f130069;
        public static int com_google_firebase_crashlytics_version_control_info = 0x7f13006a;
        public static int create_your_list = 0x7f13007f;
        public static int cvv = 0x7f130080;
        public static int dash = 0x7f130081;
        public static int ddmm = 0x7f130082;
        public static int default_notification_channel_id = 0x7f130084;
        public static int default_notification_channel_name = 0x7f130085;
        public static int default_upi_text = 0x7f130086;
        public static int default_web_client_id = 0x7f130087;
        public static int delete = 0x7f130088;
        public static int delivered = 0x7f130089;
        public static int delivery_charge = 0x7f13008a;
        public static int digit_dot = 0x7f13008c;
        /**
         * Each digit has two entries, for example digit_one (0x7f130095) and digit_one_text
         * (0x7f130096); they are separate strings, and the _text twin is always the next value up
         * in these fields.
         */
        public static int digit_eight = 0x7f13008d;
        public static int digit_eight_text = 0x7f13008e;
        public static int digit_five = 0x7f13008f;
        public static int digit_five_text = 0x7f130090;
        public static int digit_four = 0x7f130091;
        public static int digit_four_text = 0x7f130092;
        public static int digit_nine = 0x7f130093;
        public static int digit_nine_text = 0x7f130094;
        public static int digit_one = 0x7f130095;
        public static int digit_one_text = 0x7f130096;
        public static int digit_seven = 0x7f130097;
        public static int digit_seven_text = 0x7f130098;
        public static int digit_six = 0x7f130099;
        public static int digit_six_text = 0x7f13009a;
        public static int digit_three = 0x7f13009b;
        public static int digit_three_text = 0x7f13009c;
        public static int digit_two = 0x7f13009d;
        public static int digit_two_text = 0x7f13009e;
        public static int digit_zero = 0x7f13009f;
        public static int digit_zero_text = 0x7f1300a0;
        public static int dining = 0x7f1300a1;
        public static int discount = 0x7f1300a2;
        public static int dismiss = 0x7f1300a3;
        public static int don_t_find_what_you_are_looking_for = 0x7f1300a4;
        public static int done = 0x7f1300a5;
        public static int edit = 0x7f1300a6;
        public static int edit_profile = 0x7f1300a7;
        public static int egg_only = 0x7f1300a8;
        public static int email_address = 0x7f1300a9;
        public static int empty_cart = 0x7f1300aa;
        public static int enter_dish_name = 0x7f1300ab;
        public static int enter_email = 0x7f1300ac;
        public static int enter_name = 0x7f1300ad;
        public static int enter_table = 0x7f1300ae;
        public static int exit_from_grocery = 0x7f1300b1;
        public static int expiry = 0x7f1300b2;
        public static int explore_ralnoria = 0x7f1300b3;
        public static int failed = 0x7f1300b7;
        public static int failed_messege = 0x7f1300b8;
        public static int faq = 0x7f1300bc;
        public static int fcm_message = 0x7f1300be;
        public static int firebase_database_url = 0x7f1300c6;
        public static int first_fragment_label = 0x7f1300c7;
        public static int free = 0x7f1300c8;
        public static int gcm_defaultSenderId = 0x7f1300c9;
        public static int go_to_cart = 0x7f1300cd;
        public static int google_api_key = 0x7f1300ce;
        public static int google_app_id = 0x7f1300cf;
        public static int google_crash_reporting_api_key = 0x7f1300d0;
        public static int google_storage_bucket = 0x7f1300d1;
        public static int gps_disabled = 0x7f1300d2;
        public static int grocery_ahead = 0x7f1300d3;
        public static int grocery_ahead_details = 0x7f1300d4;
        public static int grocery_comment_hint = 0x7f1300d5;
        public static int grocery_status_delivery = 0x7f1300d6;
        public static int hello_first_fragment = 0x7f1300d7;
        public static int hello_second_fragment = 0x7f1300d8;
        public static int hi_user = 0x7f1300d9;
        public static int hide = 0x7f1300da;
        public static int home = 0x7f1300dc;
        public static int home_delivery = 0x7f1300dd;
        public static int house_no = 0x7f1300de;
        public static int how_to_pay = 0x7f1300df;
        public static int img_content_desc = 0x7f1300e1;
        public static int insufficient_balance = 0x7f1300e2;
        public static int insufficient_balance_load_money = 0x7f1300e3;
        public static int insufficient_sodexo_balance_load_money = 0x7f1300e4;
        public static int invalid_otp = 0x7f1300e5;
        public static int invite_people = 0x7f1300e6;
        public static int invoice = 0x7f1300e7;
        public static int item = 0x7f1300e8;
        public static int item_not_found = 0x7f1300e9;
        public static int keep_pod_near = 0x7f1300eb;
        public static int key_instruction = 0x7f1300ec;
        public static int landmark = 0x7f1300ed;
        public static int like_store = 0x7f1300ee;
        public static int link_account = 0x7f1300ef;
        public static int list_store = 0x7f1300f0;
        public static int listening = 0x7f1300f1;
        public static int locality_hint = 0x7f1300f2;
        public static int logo = 0x7f1300f3;
        public static int logout = 0x7f1300f4;
        public static int logout_ = 0x7f1300f5;
        public static int logout_confirmation = 0x7f1300f6;
        public static int manage_address = 0x7f130108;
        public static int manual_search = 0x7f130109;
        public static int menu_vector_path = 0x7f130120;
        public static int merchant_confirm_txt = 0x7f130121;
        public static int mic_permission_granted = 0x7f130122;
        public static int mobile_number_length = 0x7f130123;
        public static int more = 0x7f130124;
        public static int msg_token_fmt = 0x7f130125;
        public static int name_empty = 0x7f130168;
        public static int next = 0x7f13016d;
        public static int no_address = 0x7f13016e;
        public static int no_address_detail = 0x7f13016f;
        public static int no_default_upi_text = 0x7f130170;
        public static int no_internet = 0x7f130171;
        public static int no_store = 0x7f130172;
        public static int no_upi_apps_found = 0x7f130173;
        public static int offer = 0x7f130174;
        public static int offer_apay = 0x7f130175;
        public static int offers = 0x7f130176;
        public static int ok = 0x7f130177;
        public static int one_offer = 0x7f130178;
        public static int only_pay = 0x7f130179;
        public static int opening_time = 0x7f13017a;
        public static int order_ahead = 0x7f13017b;
        public static int order_ahead_details = 0x7f13017c;
        public static int order_cancel = 0x7f13017d;
        public static int order_confirmation = 0x7f13017e;
        public static int order_date = 0x7f13017f;
        public static int order_delivered = 0x7f130180;
        public static int order_delivered_status = 0x7f130181;
        public static int order_food = 0x7f130182;
        public static int order_history = 0x7f130183;
        public static int order_in_prcess = 0x7f130184;
        public static int order_now = 0x7f130185;
        public static int order_out_for_delivery = 0x7f130186;
        public static int order_ready = 0x7f130187;
        public static int order_served = 0x7f130188;
        public static int order_summary = 0x7f130189;
        public static int order_total = 0x7f13018a;
        public static int order_tracking = 0x7f13018b;
        public static int orderno = 0x7f13018c;
        public static int other = 0x7f13018d;
        public static int otp_empty = 0x7f13018e;
        public static int oyeti = 0x7f13018f;
        public static int packaging_charge = 0x7f130190;
        public static int packing = 0x7f130191;
        public static int paid_at = 0x7f130192;
        public static int paid_from = 0x7f130193;
        public static int pay = 0x7f130199;
        public static int pay_now = 0x7f13019a;
        public static int pay_via_card = 0x7f13019b;
        public static int pay_via_upi = 0x7f13019c;
        public static int paying = 0x7f13019d;
        public static int payment_error = 0x7f13019e;
        public static int payment_failed = 0x7f13019f;
        public static int payment_instruction = 0x7f1301a0;
        public static int payment_options = 0x7f1301a1;
        public static int payment_partner = 0x7f1301a2;
        public static int payment_success = 0x7f1301a3;
        public static int payviacard = 0x7f1301a4;
        public static int pending = 0x7f1301a5;
        public static int pending_order = 0x7f1301a6;
        public static int place_order = 0x7f1301a7;
        public static int placed = 0x7f1301a8;
        public static int please_wait_msg = 0x7f1301b1;
        public static int powered_by = 0x7f1301b2;
        public static int preparation = 0x7f1301b3;
        public static int preparing = 0x7f1301b4;
        public static int preparing_your_order = 0x7f1301b5;
        public static int previous = 0x7f1301b6;
        public static int price = 0x7f1301b7;
        public static int proceed = 0x7f1301b8;
        public static int profile = 0x7f1301b9;
        public static int project_id = 0x7f1301ba;
        public static int qty = 0x7f1301bb;
        public static int rate_exp = 0x7f1301bc;
        public static int ready = 0x7f1301bd;
        public static int reg_rest = 0x7f1301be;
        public static int remove_vector_path = 0x7f1301bf;
        public static int restaurants_not_found = 0x7f1301c0;
        public static int restaurants_or_stores_not_found = 0x7f1301c1;
        public static int resturant_near = 0x7f1301c2;
        public static int retail = 0x7f1301c3;
        public static int retry_payment = 0x7f1301c4;
        public static int rupee = 0x7f1301c5;
        public static int save = 0x7f1301c6;
        public static int saved_address = 0x7f1301c7;
        public static int search_restaurant_near = 0x7f1301c9;
        public static int second_fragment_label = 0x7f1301cd;
        public static int select_address = 0x7f1301ce;
        public static int select_payment = 0x7f1301cf;
        public static int select_upi = 0x7f1301d0;
        public static int select_wallet = 0x7f1301d1;
        public static int self_pickup = 0x7f1301d2;
        public static int send = 0x7f1301d3;
        public static int send_order = 0x7f1301d4;
        public static int send_request = 0x7f1301d5;
        public static int server_error = 0x7f1301d6;
        public static int skip = 0x7f1301d9;
        public static int skip_line = 0x7f1301da;
        public static int skip_line_store = 0x7f1301db;
        public static int slow_internet = 0x7f1301dc;
        public static int smile_rating_bad = 0x7f1301dd;
        public static int smile_rating_good = 0x7f1301de;
        public static int smile_rating_great = 0x7f1301df;
        public static int smile_rating_okay = 0x7f1301e0;
        public static int smile_rating_terrible = 0x7f1301e1;
        public static int sodexo = 0x7f1301e2;
        public static int someone_shopped = 0x7f1301e3;
        public static int step1 = 0x7f1301e5;
        public static int step2 = 0x7f1301e6;
        public static int step3 = 0x7f1301e7;
        public static int store_accepted = 0x7f1301e8;
        public static int store_ahead = 0x7f1301e9;
        public static int store_name = 0x7f1301ea;
        public static int store_near = 0x7f1301eb;
        public static int store_pickup = 0x7f1301ec;
        public static int stores_not_found = 0x7f1301ed;
        public static int success = 0x7f1301ee;
        public static int support = 0x7f1301ef;
        public static int swipe = 0x7f1301f0;
        public static int table_number = 0x7f1301f1;
        public static int tap_instruction = 0x7f1301f2;
        public static int taphere = 0x7f1301f3;
        public static int taponpod = 0x7f1301f4;
        public static int tappod = 0x7f1301f5;
        public static int taptolisten = 0x7f1301f6;
        public static int tax_and_charges = 0x7f1301f7;
        public static int taxes = 0x7f1301f8;
        public static int taxes_charges = 0x7f1301f9;
        public static int tentative_total = 0x7f1301fa;
        public static int tentative_txt = 0x7f1301fb;
        public static int thankyou = 0x7f1301fc;
        public static int time_hint = 0x7f1301fd;
        public static int title_activity_add_address = 0x7f1301fe;
        public static int title_activity_apay_pg = 0x7f1301ff;
        public static int title_activity_contact = 0x7f130200;
        public static int title_activity_dashboard = 0x7f130201;
        public static int title_activity_main = 0x7f130202;
        public static int title_activity_network_alertdialog = 0x7f130203;
        public static int title_activity_offline_payment = 0x7f130204;
        public static int title_activity_pay_bill = 0x7f130205;
        public static int title_activity_payment = 0x7f130206;
        public static int title_activity_payment_receipt = 0x7f130207;
        public static int title_activity_profile = 0x7f130208;
        public static int title_activity_txn_detail = 0x7f130209;
        public static int title_activity_unlistedstore = 0x7f13020a;
        public static int tnc = 0x7f13020b;
        public static int to_be_updated = 0x7f13020c;
        public static int to_ralnoria_seller = 0x7f13020d;
        public static int ralnoria_seller = 0x7f13020e;
        public static int total = 0x7f13020f;
        public static int transaction_details = 0x7f130210;
        public static int transaction_history = 0x7f130211;
        public static int try_again = 0x7f130212;
        public static int txn_in_progress = 0x7f130213;
        public static int txn_status_msg = 0x7f130214;
        public static int uh_oh = 0x7f130215;
        public static int unable_get_balance = 0x7f130216;
        public static int update_order = 0x7f130217;
        public static int upi = 0x7f130218;
        public static int user = 0x7f130219;
        public static int user_cancelled = 0x7f13021a;
        public static int veg_only = 0x7f13021b;
        public static int vegetable = 0x7f13021c;
        public static int view_cart = 0x7f13021d;
        public static int view_detail = 0x7f13021e;
        public static int wallet = 0x7f13021f;
        public static int whatsapp_detail = 0x7f130220;
        public static int whatsapp_title = 0x7f130221;
        public static int whoops = 0x7f130222;
        public static int work = 0x7f130223;
        public static int xxx = 0x7f130224;
        public static int your_balance = 0x7f130225;
        public static int your_coupon_code = 0x7f130226;
        public static int your_name = 0x7f130227;
        public static int your_payment_success = 0x7f130228;
        public static int zoom = 0x7f130229;

        private string() {
        }
    }

    /**
     * Style and theme ids. Activity.setTheme must be called before any views are created, so
     * before setContentView; a dot in a style name defined in XML appears as an underscore in the
     * field name, as in AppTheme_NoActionBar.
     */
    public static final class style {
        public static int AppBottomSheetDialogTheme = 0x7f14000b;
        public static int AppModalStyle = 0x7f14000c;
        public static int AppTheme = 0x7f14000d;
        public static int AppTheme_AppBarOverlay = 0x7f14000e;
        public static int AppTheme_NoActionBar = 0x7f14000f;
        public static int AppTheme_PopupOverlay = 0x7f140010;
        public static int CheckBox_color_primary = 0x7f14012b;
        public static int CollapsedAppBar = 0x7f14012c;
        public static int Color1SwitchStyle = 0x7f14012d;
        public static int CustomAlertDialog = 0x7f14012e;
        public static int CustomCardViewStyle = 0x7f14012f;
        public static int CustomCardViewStyle_new = 0x7f140130;
        public static int ExpandedAppBar = 0x7f140131;
        public static int MyDialogTheme = 0x7f14014c;
        public static int ProgressBarStyle = 0x7f140160;
        public static int QsrAppTheme = 0x7f140161;
        public static int RatingBar = 0x7f140162;
        /**
         * ShapeAppearanceOverlay_card_custom_corners (0x7f1401cf) and
         * ShapeAppearanceOverlay_card_new_corners (0x7f1401d0) are two distinct styles.
         */
        public static int ShapeAppearanceOverlay_card_custom_corners = 0x7f1401cf;
        public static int ShapeAppearanceOverlay_card_new_corners = 0x7f1401d0;
        public static int Switch = 0x7f1401d1;
        public static int ThemeOverlay_App_CheckBox = 0x7f1402d3;
        public static int ThemeOverlay_MySwitchCompat = 0x7f14034c;
        public static int TransparentCompat = 0x7f14034d;
        public static int Widget_App_CheckBox = 0x7f14034e;
        public static int checkBoxStyle = 0x7f1404ef;
        public static int customTabLayout = 0x7f1404f0;
        public static int foodRatingBar = 0x7f1404f1;
        public static int full_screen_dialog = 0x7f1404f2;
        public static int keyboard_button = 0x7f1404f3;
        public static int keyboard_number_button = 0x7f1404f4;
        public static int keyboard_row = 0x7f1404f5;
        public static int simpletooltip_default = 0x7f1404f6;

        private style() {
        }
    }

    /**
     * Attribute sets for custom views. Each int[] lists attribute ids; a view passes it to
     * obtainStyledAttributes and indexes the returned TypedArray with the matching constant. Each
     * constant holds its attribute's position in the array named by its prefix, so editing an
     * array without updating its constants makes reads pick the wrong attribute. The TypedArray
     * should be recycled after reading.
     */
    public static final class styleable {
        /**
         * The ChipMenuItem constants are declared alphabetically, but their values follow the
         * array order: contentDescription is declared first yet is index 4, and icon is index 0.
         * Read the value, not the declaration position, when matching a constant to its array
         * slot.
         */
        public static int ChipMenuItem_android_contentDescription = 0x00000004;
        public static int ChipMenuItem_android_enabled = 0x00000001;
        public static int ChipMenuItem_android_icon = 0x00000000;
        public static int ChipMenuItem_android_id = 0x00000002;
        public static int ChipMenuItem_android_title = 0x00000003;
        /**
         * ChipMenuItem_cnb_backgroundColor is 5, and ChipMenuItem[5] is
         * R.attr.cnb_backgroundColor, the first of the four cnb_ entries that follow the five
         * platform attributes.
         */
        public static int ChipMenuItem_cnb_backgroundColor = 0x00000005;
        public static int ChipMenuItem_cnb_iconColor = 0x00000006;
        public static int ChipMenuItem_cnb_iconTintMode = 0x00000007;
        public static int ChipMenuItem_cnb_textColor = 0x00000008;
        /**
         * ChipNavigationBar has thirteen entries, so its indices run from 0 to 0x0c (12), ending
         * with cnb_unselectedColor.
         */
        public static int ChipNavigationBar_cnb_addBottomInset = 0x00000000;
        public static int ChipNavigationBar_cnb_addLeftInset = 0x00000001;
        public static int ChipNavigationBar_cnb_addRightInset = 0x00000002;
        public static int ChipNavigationBar_cnb_addTopInset = 0x00000003;
        public static int ChipNavigationBar_cnb_animationDuration = 0x00000004;
        public static int ChipNavigationBar_cnb_badgeColor = 0x00000005;
        public static int ChipNavigationBar_cnb_iconSize = 0x00000006;
        public static int ChipNavigationBar_cnb_menuResource = 0x00000007;
        public static int ChipNavigationBar_cnb_minExpandedWidth = 0x00000008;
        public static int ChipNavigationBar_cnb_orientationMode = 0x00000009;
        public static int ChipNavigationBar_cnb_radius = 0x0000000a;
        public static int ChipNavigationBar_cnb_textAppearance = 0x0000000b;
        public static int ChipNavigationBar_cnb_unselectedColor = 0x0000000c;
        /**
         * The CircleTimeView indices run 0 to 0x1d (29), one for each of the thirty attributes in
         * its array.
         */
        public static int CircleTimeView_ctvCircleButtonColor = 0x00000000;
        public static int CircleTimeView_ctvCircleColor = 0x00000001;
        public static int CircleTimeView_ctvCircleHandButtonRadius = 0x00000002;
        public static int CircleTimeView_ctvCirclePressedButtonColor = 0x00000003;
        public static int CircleTimeView_ctvCircleStrokeWidth = 0x00000004;
        public static int CircleTimeView_ctvCurrentTimeInSeconds = 0x00000005;
        public static int CircleTimeView_ctvHighlightMarkLineColor = 0x00000006;
        public static int CircleTimeView_ctvLabelText = 0x00000007;
        public static int CircleTimeView_ctvLabelTextColor = 0x00000008;
        public static int CircleTimeView_ctvLabelTextSize = 0x00000009;
        public static int CircleTimeView_ctvLapBackgroundColor = 0x0000000a;
        public static int CircleTimeView_ctvLapLabelMarginTop = 0x0000000b;
        public static int CircleTimeView_ctvLapLabelTextSize = 0x0000000c;
        public static int CircleTimeView_ctvLapTextColor = 0x0000000d;
        public static int CircleTimeView_ctvMarginTopLabel = 0x0000000e;
        public static int CircleTimeView_ctvMarkLineColor = 0x0000000f;
        public static int CircleTimeView_ctvMarkLineWidth = 0x00000010;
        public static int CircleTimeView_ctvMarkSize = 0x00000011;
        public static int CircleTimeView_ctvMinutesMarkCount = 0x00000012;
        public static int CircleTimeView_ctvMultiLapRotation = 0x00000013;
        public static int CircleTimeView_ctvPaddingInnerRadius = 0x00000014;
        public static int CircleTimeView_ctvPaddingQuarterNumber = 0x00000015;
        public static int CircleTimeView_ctvQuarterMarkSize = 0x00000016;
        public static int CircleTimeView_ctvQuarterNumberColor = 0x00000017;
        public static int CircleTimeView_ctvQuarterNumberTextSize = 0x00000018;
        public static int CircleTimeView_ctvShowLaps = 0x00000019;
        public static int CircleTimeView_ctvTimeFormat = 0x0000001a;
        public static int CircleTimeView_ctvTimeMode = 0x0000001b;
        public static int CircleTimeView_ctvTimeNumberColor = 0x0000001c;
        public static int CircleTimeView_ctvTimeNumbersTextSize = 0x0000001d;
        /**
         * CodeScannerView has twelve entries, indices 0 to 0x0b (11).
         */
        public static int CodeScannerView_autoFocusButtonColor = 0x00000000;
        public static int CodeScannerView_autoFocusButtonVisible = 0x00000001;
        public static int CodeScannerView_flashButtonColor = 0x00000002;
        public static int CodeScannerView_flashButtonVisible = 0x00000003;
        public static int CodeScannerView_frameAspectRatioHeight = 0x00000004;
        public static int CodeScannerView_frameAspectRatioWidth = 0x00000005;
        public static int CodeScannerView_frameColor = 0x00000006;
        public static int CodeScannerView_frameCornersRadius = 0x00000007;
        public static int CodeScannerView_frameCornersSize = 0x00000008;
        public static int CodeScannerView_frameSize = 0x00000009;
        public static int CodeScannerView_frameThickness = 0x0000000a;
        public static int CodeScannerView_maskColor = 0x0000000b;
        /**
         * IndicatorDotView has only two entries; its index 1 reads dotRadius, while index 1 of
         * ViewPagerIndicator reads dotPadding.
         */
        public static int IndicatorDotView_dotColor = 0x00000000;
        public static int IndicatorDotView_dotRadius = 0x00000001;
        /**
         * MarqueeView has eight entries, indices 0 to 7, starting with speed.
         */
        public static int MarqueeView_speed = 0x00000000;
        public static int MarqueeView_text_color = 0x00000001;
        public static int MarqueeView_text_shadowColor = 0x00000002;
        public static int MarqueeView_text_size = 0x00000003;
        public static int MarqueeView_txt_dx = 0x00000004;
        public static int MarqueeView_txt_dy = 0x00000005;
        public static int MarqueeView_txt_radius = 0x00000006;
        public static int MarqueeView_txt_spacing = 0x00000007;
        /**
         * RippleBackground has seven entries, indices 0 to 6, ending with rb_type.
         */
        public static int RippleBackground_rb_color = 0x00000000;
        public static int RippleBackground_rb_duration = 0x00000001;
        public static int RippleBackground_rb_radius = 0x00000002;
        public static int RippleBackground_rb_rippleAmount = 0x00000003;
        public static int RippleBackground_rb_scale = 0x00000004;
        public static int RippleBackground_rb_strokeWidth = 0x00000005;
        public static int RippleBackground_rb_type = 0x00000006;
        /**
         * RoundWaveView has two entries, pointCount at 0 and useAnimation at 1.
         */
        public static int RoundWaveView_pointCount = 0x00000000;
        public static int RoundWaveView_useAnimation = 0x00000001;
        /**
         * ShadowLayout has five entries, indices 0 to 4, with sl_shadowed last.
         */
        public static int ShadowLayout_sl_shadow_angle = 0x00000000;
        public static int ShadowLayout_sl_shadow_color = 0x00000001;
        public static int ShadowLayout_sl_shadow_distance = 0x00000002;
        public static int ShadowLayout_sl_shadow_radius = 0x00000003;
        public static int ShadowLayout_sl_shadowed = 0x00000004;
        /**
         * SmileRating has nine entries, indices 0 to 8.
         */
        public static int SmileRating_angryColor = 0x00000000;
        public static int SmileRating_drawingColor = 0x00000001;
        public static int SmileRating_isIndicator = 0x00000002;
        public static int SmileRating_normalColor = 0x00000003;
        public static int SmileRating_placeHolderBackgroundColor = 0x00000004;
        public static int SmileRating_placeHolderSmileColor = 0x00000005;
        public static int SmileRating_showLine = 0x00000006;
        public static int SmileRating_textNonSelectionColor = 0x00000007;
        public static int SmileRating_textSelectionColor = 0x00000008;
        /**
         * SwitchButton has twenty entries, indices 0 to 0x13 (19).
         */
        public static int SwitchButton_sb_background = 0x00000000;
        public static int SwitchButton_sb_border_width = 0x00000001;
        public static int SwitchButton_sb_button_color = 0x00000002;
        public static int SwitchButton_sb_checked = 0x00000003;
        public static int SwitchButton_sb_checked_color = 0x00000004;
        public static int SwitchButton_sb_checkedbutton_color = 0x00000005;
        public static int SwitchButton_sb_checkline_color = 0x00000006;
        public static int SwitchButton_sb_checkline_width = 0x00000007;
        public static int SwitchButton_sb_effect_duration = 0x00000008;
        public static int SwitchButton_sb_enable_effect = 0x00000009;
        public static int SwitchButton_sb_shadow_color = 0x0000000a;
        public static int SwitchButton_sb_shadow_effect = 0x0000000b;
        public static int SwitchButton_sb_shadow_offset = 0x0000000c;
        public static int SwitchButton_sb_shadow_radius = 0x0000000d;
        public static int SwitchButton_sb_show_indicator = 0x0000000e;
        public static int SwitchButton_sb_uncheck_color = 0x0000000f;
        public static int SwitchButton_sb_uncheckbutton_color = 0x00000010;
        public static int SwitchButton_sb_uncheckcircle_color = 0x00000011;
        public static int SwitchButton_sb_uncheckcircle_radius = 0x00000012;
        public static int SwitchButton_sb_uncheckcircle_width = 0x00000013;
        /**
         * TimelineView has eleven entries, indices 0 to 0x0a (10).
         */
        public static int TimelineView_lineColor = 0x00000000;
        public static int TimelineView_lineOrientation = 0x00000001;
        public static int TimelineView_lineSize = 0x00000002;
        public static int TimelineView_markerActive = 0x00000003;
        public static int TimelineView_markerActiveColor = 0x00000004;
        public static int TimelineView_markerActiveStrokeWidth = 0x00000005;
        public static int TimelineView_markerColor = 0x00000006;
        public static int TimelineView_markerSize = 0x00000007;
        public static int TimelineView_markerStrokeWidth = 0x00000008;
        public static int TimelineView_markerTextColor = 0x00000009;
        public static int TimelineView_markerTextSize = 0x0000000a;
        /**
         * TooltipIndicator has eight entries, indices 0 to 7.
         */
        public static int TooltipIndicator_ti_lineHeight = 0x00000000;
        public static int TooltipIndicator_ti_lineMargin = 0x00000001;
        public static int TooltipIndicator_ti_lineWidth = 0x00000002;
        public static int TooltipIndicator_ti_lineWidthSelected = 0x00000003;
        public static int TooltipIndicator_ti_selectedLineDrawable = 0x00000004;
        public static int TooltipIndicator_ti_tooltipHeight = 0x00000005;
        public static int TooltipIndicator_ti_tooltipWidth = 0x00000006;
        public static int TooltipIndicator_ti_unselectedLineDrawable = 0x00000007;
        /**
         * VerticalLabelView has three entries, indices 0 to 2.
         */
        public static int VerticalLabelView_text = 0x00000000;
        public static int VerticalLabelView_textColor = 0x00000001;
        public static int VerticalLabelView_textSize = 0x00000002;
        /**
         * ViewPagerIndicator has six entries, indices 0 to 5; index 0 is the platform gravity
         * attribute, which shifts every custom attribute in this set up by one.
         */
        public static int ViewPagerIndicator_android_gravity = 0x00000000;
        public static int ViewPagerIndicator_dotPadding = 0x00000001;
        public static int ViewPagerIndicator_dotRadius = 0x00000002;
        public static int ViewPagerIndicator_selectedDotColor = 0x00000003;
        public static int ViewPagerIndicator_unselectedDotColor = 0x00000004;
        public static int ViewPagerIndicator_viewPagerId = 0x00000005;
        /**
         * gradient has two entries, transition_drawable at 0 and transition_duration at 1.
         */
        public static int gradient_transition_drawable = 0x00000000;
        public static int gradient_transition_duration = 0x00000001;
        /**
         * Entries 0 to 4 are platform attributes (icon, enabled, id, title, contentDescription),
         * matching the ChipMenuItem_android_ constants, and entries 5 to 8 are the cnb_
         * attributes, matching the ChipMenuItem_cnb_ constants. The array is not final and its
         * elements can be reassigned; a write to any slot changes what every later read using this
         * array sees.
         */
        public static int[] ChipMenuItem = {android.R.attr.icon, android.R.attr.enabled, android.R.attr.id, android.R.attr.title, android.R.attr.contentDescription, R.attr.cnb_backgroundColor, R.attr.cnb_iconColor, R.attr.cnb_iconTintMode, R.attr.cnb_textColor};
        /**
         * Thirteen entries, each at the index given by its ChipNavigationBar_ constant; inserting
         * an attribute in the middle would shift every later index by one and must be matched by
         * updating every constant after it.
         */
        public static int[] ChipNavigationBar = {R.attr.cnb_addBottomInset, R.attr.cnb_addLeftInset, R.attr.cnb_addRightInset, R.attr.cnb_addTopInset, R.attr.cnb_animationDuration, R.attr.cnb_badgeColor, R.attr.cnb_iconSize, R.attr.cnb_menuResource, R.attr.cnb_minExpandedWidth, R.attr.cnb_orientationMode, R.attr.cnb_radius, R.attr.cnb_textAppearance, R.attr.cnb_unselectedColor};
        /**
         * Thirty entries in the same order as the CircleTimeView_ constants; for example position
         * 7 is ctvLabelText, matching CircleTimeView_ctvLabelText = 0x00000007.
         */
        public static int[] CircleTimeView = {R.attr.ctvCircleButtonColor, R.attr.ctvCircleColor, R.attr.ctvCircleHandButtonRadius, R.attr.ctvCirclePressedButtonColor, R.attr.ctvCircleStrokeWidth, R.attr.ctvCurrentTimeInSeconds, R.attr.ctvHighlightMarkLineColor, R.attr.ctvLabelText, R.attr.ctvLabelTextColor, R.attr.ctvLabelTextSize, R.attr.ctvLapBackgroundColor, R.attr.ctvLapLabelMarginTop, R.attr.ctvLapLabelTextSize, R.attr.ctvLapTextColor, R.attr.ctvMarginTopLabel, R.attr.ctvMarkLineColor, R.attr.ctvMarkLineWidth, R.attr.ctvMarkSize, R.attr.ctvMinutesMarkCount, R.attr.ctvMultiLapRotation, R.attr.ctvPaddingInnerRadius, R.attr.ctvPaddingQuarterNumber, R.attr.ctvQuarterMarkSize, R.attr.ctvQuarterNumberColor, R.attr.ctvQuarterNumberTextSize, R.attr.ctvShowLaps, R.attr.ctvTimeFormat, R.attr.ctvTimeMode, R.attr.ctvTimeNumberColor, R.attr.ctvTimeNumbersTextSize};
        /**
         * Twelve entries; position 4 is frameAspectRatioHeight and position 5
         * frameAspectRatioWidth, matching the constants that put height before width.
         */
        public static int[] CodeScannerView = {R.attr.autoFocusButtonColor, R.attr.autoFocusButtonVisible, R.attr.flashButtonColor, R.attr.flashButtonVisible, R.attr.frameAspectRatioHeight, R.attr.frameAspectRatioWidth, R.attr.frameColor, R.attr.frameCornersRadius, R.attr.frameCornersSize, R.attr.frameSize, R.attr.frameThickness, R.attr.maskColor};
        /**
         * Two entries; reordering them would make IndicatorDotView_dotColor (0) read the radius.
         */
        public static int[] IndicatorDotView = {R.attr.dotColor, R.attr.dotRadius};
        /**
         * Eight entries in the order of the MarqueeView_ constants, with speed first and
         * txt_spacing last at position 7.
         */
        public static int[] MarqueeView = {R.attr.speed, R.attr.text_color, R.attr.text_shadowColor, R.attr.text_size, R.attr.txt_dx, R.attr.txt_dy, R.attr.txt_radius, R.attr.txt_spacing};
        /**
         * Seven entries matching RippleBackground_ indices 0 to 6.
         */
        public static int[] RippleBackground = {R.attr.rb_color, R.attr.rb_duration, R.attr.rb_radius, R.attr.rb_rippleAmount, R.attr.rb_scale, R.attr.rb_strokeWidth, R.attr.rb_type};
        /**
         * Two entries matching RoundWaveView_pointCount (0) and RoundWaveView_useAnimation (1).
         */
        public static int[] RoundWaveView = {R.attr.pointCount, R.attr.useAnimation};
        /**
         * Five entries matching the ShadowLayout_ indices 0 to 4.
         */
        public static int[] ShadowLayout = {R.attr.sl_shadow_angle, R.attr.sl_shadow_color, R.attr.sl_shadow_distance, R.attr.sl_shadow_radius, R.attr.sl_shadowed};
        /**
         * Nine entries; position 3 is normalColor and position 7 textNonSelectionColor, matching
         * their SmileRating_ constants.
         */
        public static int[] SmileRating = {R.attr.angryColor, R.attr.drawingColor, R.attr.isIndicator, R.attr.normalColor, R.attr.placeHolderBackgroundColor, R.attr.placeHolderSmileColor, R.attr.showLine, R.attr.textNonSelectionColor, R.attr.textSelectionColor};
        /**
         * Twenty entries in the order of the SwitchButton_ constants, ending with
         * sb_uncheckcircle_width at position 19.
         */
        public static int[] SwitchButton = {R.attr.sb_background, R.attr.sb_border_width, R.attr.sb_button_color, R.attr.sb_checked, R.attr.sb_checked_color, R.attr.sb_checkedbutton_color, R.attr.sb_checkline_color, R.attr.sb_checkline_width, R.attr.sb_effect_duration, R.attr.sb_enable_effect, R.attr.sb_shadow_color, R.attr.sb_shadow_effect, R.attr.sb_shadow_offset, R.attr.sb_shadow_radius, R.attr.sb_show_indicator, R.attr.sb_uncheck_color, R.attr.sb_uncheckbutton_color, R.attr.sb_uncheckcircle_color, R.attr.sb_uncheckcircle_radius, R.attr.sb_uncheckcircle_width};
        /**
         * Eleven entries; positions 3 to 10 are the eight marker attributes.
         */
        public static int[] TimelineView = {R.attr.lineColor, R.attr.lineOrientation, R.attr.lineSize, R.attr.markerActive, R.attr.markerActiveColor, R.attr.markerActiveStrokeWidth, R.attr.markerColor, R.attr.markerSize, R.attr.markerStrokeWidth, R.attr.markerTextColor, R.attr.markerTextSize};
        /**
         * Eight entries matching TooltipIndicator_ indices 0 to 7.
         */
        public static int[] TooltipIndicator = {R.attr.ti_lineHeight, R.attr.ti_lineMargin, R.attr.ti_lineWidth, R.attr.ti_lineWidthSelected, R.attr.ti_selectedLineDrawable, R.attr.ti_tooltipHeight, R.attr.ti_tooltipWidth, R.attr.ti_unselectedLineDrawable};
        /**
         * Three entries matching VerticalLabelView_text, textColor and textSize at 0, 1 and 2.
         */
        public static int[] VerticalLabelView = {R.attr.text, R.attr.textColor, R.attr.textSize};
        /**
         * Six entries, the platform gravity attribute first, then the five custom ones; this is
         * why dotRadius sits at position 2 here but at 1 in IndicatorDotView.
         */
        public static int[] ViewPagerIndicator = {android.R.attr.gravity, R.attr.dotPadding, R.attr.dotRadius, R.attr.selectedDotColor, R.attr.unselectedDotColor, R.attr.viewPagerId};
        /**
         * Two entries, matching gradient_transition_drawable (0) and gradient_transition_duration
         * (1).
         */
        public static int[] gradient = {R.attr.transition_drawable, R.attr.transition_duration};

        private styleable() {
        }
    }

    /**
     * XML resource ids, read with Resources.getXml, which returns an XmlResourceParser that the
     * caller must close after parsing.
     */
    public static final class xml {
        public static int automotive_app_desc = 0x7f160000;

        private xml() {
        }
    }
}
