/*
 * Collects a code of up to six characters from an on-screen KeyboardView and mirrors each
 * character into its own TextView. The constructor wires the view to this listener, starting on
 * the numeric layout. It also gathers the TextView children of the input row, in order, as display
 * boxes. onKey edits the buffer and reports it to the listener after each delete or accepted
 * character. setTvsText and setTvxTextEmpty rewrite the buffer without any callback.
 */
package com.android.yyc.util;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.alvivo.R;

/**
 * 6位码输入键盘: 键盘为 R.id.keyboard_view, 每个字符显示在输入框里的一个 TextView 中.
 */
public class KeyboardUtil implements KeyboardView.OnKeyboardActionListener {

	public interface InputListener {
		/** 未输满 */
		void inputIng(String str);

		/** 输满6位 */
		void inputHasOver(String str);
	}

	private static final int LENGTH = 6;

	private KeyboardView keyboardView;
	private Keyboard numKeyboard;
	private Keyboard letterKeyboard;
	private List<TextView> tvs = new ArrayList<TextView>();
	private StringBuilder text = new StringBuilder();
	private InputListener listener;

	public KeyboardUtil(Activity activity, LinearLayout inputLayout, InputListener listener) {
		this.listener = listener;
		numKeyboard = new Keyboard(activity, R.xml.symbols_num);
		letterKeyboard = new Keyboard(activity, R.xml.qwerty);
		keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(numKeyboard);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(this);
		for (int i = 0; i < inputLayout.getChildCount(); i++) {
			View child = inputLayout.getChildAt(i);
			// Children that are not TextViews are skipped, so box i is the i-th TextView, not the
			// i-th child.
			if (child instanceof TextView) {
				tvs.add((TextView) child);
			}
		}
	}

	public void showKeyboard() {
		keyboardView.setVisibility(View.VISIBLE);
	}

	public String getInputText() {
		return text.toString();
	}

	/** 清空输入 */
	public void setTvxTextEmpty() {
		text.setLength(0);
		showText();
	}

	/** 填入扫描得到的码, 不回调 listener */
	public void setTvsText(String str) {
		text.setLength(0);
		// Longer input is cut to six characters; for example "ABCDEFGH" is stored as "ABCDEF".
		text.append(str.length() > LENGTH ? str.substring(0, LENGTH) : str);
		showText();
	}

	private void showText() {
		for (int i = 0; i < tvs.size(); i++) {
			// Boxes past the end of the buffer are cleared. Characters beyond the last box are
			// kept but not shown.
			tvs.get(i).setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
		}
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
			// The mode key toggles between the two layouts and is never stored in the buffer.
			keyboardView.setKeyboard(keyboardView.getKeyboard() == numKeyboard ? letterKeyboard : numKeyboard);
			return;
		}
		if (primaryCode == Keyboard.KEYCODE_DELETE) {
			if (text.length() > 0) {
				text.deleteCharAt(text.length() - 1);
			}
		} else if (text.length() < LENGTH) {
			text.append((char) primaryCode);
		} else {
			// Once the buffer is full, further character keys are ignored with no callback. A
			// delete on an empty buffer still reports the unchanged empty string.
			return;
		}
		showText();
		// Typing "12345" then "6" calls inputHasOver("123456"); a following delete calls
		// inputIng("12345").
		if (text.length() == LENGTH) {
			listener.inputHasOver(text.toString());
		} else {
			listener.inputIng(text.toString());
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
