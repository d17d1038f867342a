/*
 * Hosts an on-screen numeric keypad that types into its own text field instead of the system
 * keyboard. Construction inflates the keypad layout into this view and wires each key to onClick.
 * onClick appends digit labels or deletes before the cursor, and callers read or replace the text
 * through the getter and setter methods. The static amountValidation check stands apart from the
 * view and only inspects a string.
 */
package com.ralnoria.mywallet.keyboard;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.waveview.SiriWaveView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomKeyboardView extends FrameLayout implements View.OnClickListener {

	private static final String TAG = "CustomKeyboardView";
	/**
	 * Returning true marks every key event as handled, so a view this listener is attached to
	 * passes no hardware key input on.
	 */
	public View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			return true;
		}
	};
	SiriWaveView siri_wave_view_keypad;
	int pincount = 0;
	private EditText mPasswordField;
	private Context context;
	private RelativeLayout mRlKeyPad;
	/**
	 * Accepts digits with an optional dot followed by one or two decimals: "12.5" matches, while
	 * "12.", ".5" and "1.234" do not.
	 */
	private static final String AMOUNT_PATTERN = "^[0-9]+(\\.[0-9]{1,2})?$";

	public CustomKeyboardView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CustomKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public CustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	/**
	 * Matches the pattern first and then requires the value to be at least 1: "0.99" passes the
	 * pattern but fails the bound, and "1.00" is accepted.
	 */
	public static boolean amountValidation(String amount) {
		Pattern pattern = Pattern.compile(AMOUNT_PATTERN);
		Matcher matcher = pattern.matcher(amount);

		// Only parse once the text is known to be a number
		if (!matcher.matches())
			return false;
		float f = Float.parseFloat(amount);
		return f >= 1;
	}

	private void init() {
		// Passing this as the root attaches the layout's children to this view, which the lookups
		// in initViews depend on.
		View.inflate(getContext(), AppResources.layout.customkeyboard, this);
		initViews();
	}

	private void initViews() {

		mPasswordField = registerWidget(AppResources.id.number_field);
		mRlKeyPad = registerWidget(AppResources.id.rl_keypad);
		// Every key shares this class as its click handler, so onClick tells keys apart by tag or
		// id.
		registerWidget(AppResources.id.t9_key_0).setOnClickListener(this);
		registerWidget(AppResources.id.t9_key_1).setOnClickListener(this);
		registerWidget(AppResources.id.t9_key_2).setOnClickListener(this);
		registerWidget(AppResources.id.t9_key_3).setOnClickListener(this);
		registerWidget(AppResources.id.t9_key_4).setOnClickListener(this);
		registerWidget(AppResources.id.t9_key_5).setOnClickListener(this);
		registerWidget(AppResources.id.t9_key_6).setOnClickListener(this);
		registerWidget(AppResources.id.t9_key_7).setOnClickListener(this);
		registerWidget(AppResources.id.t9_key_8).setOnClickListener(this);
		registerWidget(AppResources.id.t9_key_9).setOnClickListener(this);
		registerWidget(AppResources.id.t9_key_dot).setOnClickListener(this);
		registerWidget(AppResources.id.t9_key_backspace).setOnClickListener(this);
	}

	public void disableSoftKeyboard(EditText editText) {
		editText.setRawInputType(1);
		editText.setTextIsSelectable(true);
	}

	/**
	 * Passing false leaves the dot key's visibility unchanged.
	 */
	public void enableDot(boolean status) {
		if (status)
			registerWidget(AppResources.id.t9_key_dot).setVisibility(View.VISIBLE);
	}

	/**
	 * Enabling Key Pad
	 */
	public void enableKeyPad(boolean status) {
		// INVISIBLE hides the keypad but keeps its space in the layout.
		if (status)
			registerWidget(AppResources.id.rl_keypad).setVisibility(View.VISIBLE);
		else
			registerWidget(AppResources.id.rl_keypad).setVisibility(View.INVISIBLE);
	}

	public EditText getEditText() {
		return mPasswordField;
	}

	public String getInputText() {
		return mPasswordField.getText().toString();
	}

	@Override
	public void onClick(View view) {
		// Keys tagged "number_button" add their label at the end of the text, whatever the cursor
		// position.
		if (view.getTag() != null && "number_button".equals(view.getTag())) {
			mPasswordField.append(((Button) view).getText());
			return;
		}

		if (view.getId() == AppResources.id.t9_key_backspace) {
			// Removes the character just before the cursor, and does nothing when the cursor is at
			// position 0 or the field is empty.
			int index = mPasswordField.getSelectionStart();
			Editable editable = mPasswordField.getText();
			if (editable.length() > 0 && index > 0) {
				editable.delete(index - 1, index);
			}
		}
	}

	public <T extends View> T registerWidget(int id) {
		// The cast is unchecked, so requesting the wrong view type fails only where the caller
		// assigns the result.
		return (T) super.findViewById(id);
	}

	public void setClearAmount() {
		mPasswordField.getText().clear();
	}

	public void setInputText(String text) {
		// Clearing first makes this call replace the field's text instead of adding to it.
		setClearAmount();
		mPasswordField.append(text);
	}

	public void setClearPin(int pin) {
	}

	public void setPinValues(int pin, String pinValues) {
	}
}
