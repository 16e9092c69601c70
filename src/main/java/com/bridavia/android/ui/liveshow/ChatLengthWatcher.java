/*
 * Caps the length of chat text typed into an EditText, counting each bracketed token such as
 * "[smile]" as a single character. After every edit, afterTextChanged counts the whole text with
 * countChatLength; if the count is over maxLength, it shows a toast and trims text at the cursor.
 * The one Toast field is reused across calls, so each new warning replaces the one still on
 * screen.
 */
package com.bridavia.android.ui.liveshow;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.bridavia.android.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 限制appedittext的字数 且表情按一个字符 计数
 *
 */
public class ChatLengthWatcher implements TextWatcher {

	private Context context;
	private int maxLength;
	private EditText editText;
	/**
	 * Holds the last warning shown so the next overflow can cancel it before showing another.
	 */
	private Toast toast;

	public ChatLengthWatcher(Context context, int maxLength, EditText editText) {
		super();
		this.context = context;
		this.maxLength = maxLength;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		// Works only after the edit is applied, so the count covers the text exactly as it now
		// stands.
		int length = 0;
		// 输入框当前选中起始位置
		int selStart = editText.getSelectionStart();
		// 输入框当前选中结束位置
		int selEnd = editText.getSelectionEnd();
		// The whole text is counted each time, not just the inserted part, so pasted tokens are
		// measured too.
		length = countChatLength(s, 0, s.length());
		if (length > maxLength) {
			showMaxLengthToast();
			// Deletes from one character before the selection start through the selection end;
			// with a collapsed cursor this removes the single character just before it.
			s.delete(selStart - 1, selEnd);
		}
	}
	
	/**
	 * Walks the matches in order, adding the plain characters between them and then 1 per match.
	 * Example: "ab[smile]c" matches at 2..9, giving 2 + 1 = 3, then adds the 1 trailing character
	 * for 4.
	 */
	private int countChatLength(CharSequence content, int start, int end){
		// An opening bracket, one or more characters that are not a closing bracket, then a
		// closing bracket, so "[]" is not a token and counts as 2.
		String encodedPattern = "\\[[^\\]]+\\]";

		content = content.subSequence(start, end);
		Pattern p = Pattern.compile(encodedPattern);
		Matcher m = p.matcher(content);
		int length = 0;
		int lastEnd = 0;
		while (m.find()) {
			length += m.start() - lastEnd;
			length++;
			lastEnd = m.end();
		}
		// Adds the characters after the last match, or the whole length when nothing matched.
		length += content.length() - lastEnd;
		return length;
	}

	private void showMaxLengthToast() {
		// With a null context no toast is shown, but afterTextChanged still deletes the text.
		if (context != null) {
			if (toast != null) {
				toast.cancel();
			}

			// The format string receives maxLength as its single argument.
			String msg = String.format(
					context.getResources().getString(R.string.max_chat_length),
					maxLength);
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

			toast.show();
		}
	}

}
