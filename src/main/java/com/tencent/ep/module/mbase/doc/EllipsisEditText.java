/*
 * Single-line text field that shows a middle-ellipsized name while unfocused, and becomes editable
 * with the full text when focused. originText keeps the full text: setText stores it, and while
 * focused onTextChanged replaces it with what the user types. Gaining focus restores the full text
 * after 50 ms, brings back the saved key listener and shows the keyboard. Losing focus disables
 * input, shows the ellipsized text again and hides the keyboard. The context must be an Activity,
 * since both keyboard calls cast it.
 */
package com.tencent.ep.module.mbase.doc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.protocol.KeyboardUtils;

/**
 * 文档名显示用的文本输入框
 * 1，可以显示省略号
 * 2，不可以输入
 * 3，获取焦点后可以输入
 */
public class EllipsisEditText extends AppCompatEditText {
    private CharSequence originText;
    private KeyListener originalKeyListener;

    public EllipsisEditText(Context context) {
        super(context);

        init();
    }

    public EllipsisEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public EllipsisEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // The original key listener is saved so that focus can restore typing. Setting a null
        // listener leaves the field read-only until then.
        originalKeyListener = getKeyListener();
        setKeyListener(null);
        setCursorVisible(false);
        setSingleLine(true);
    }

    private CharSequence ellipsize(TextUtils.TruncateAt ellipsize) {
        // Fits the text to the current view width, so the result depends on layout; a zero width
        // can give an empty result.
        return TextUtils.ellipsize(originText, getPaint(), getWidth(), ellipsize);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        setOriginText(text);
        //非聚焦状态下才可以显示省略号
        if (!isFocused()) {
            CharSequence result = ellipsize(TextUtils.TruncateAt.MIDDLE);

            //省略后为空但原文不为空时，延迟50ms再设置一次文本
            if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(originText)) {
                // The retry passes the full text through setText again, so the ellipsis is
                // recomputed once the view may have a width. It is skipped if the field gained
                // focus in the meantime.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFocused()) {
                            setText(originText);
                        }
                    }
                }, 50);
            }

            text = result;
        }

        super.setText(text, type);
    }

    /**
     * 获取原文本内容
     */
    public CharSequence getOriginText() {
        return originText;
    }

    private void setOriginText(CharSequence text) {
        this.originText = text;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (focused) {
            //延迟50ms后恢复原文、允许输入并弹出键盘
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setText(originText);
                    if (getText() != null) {
                        setSelection(getText().length(), getText().length());
                    }
                    setKeyListener(originalKeyListener);
                    setCursorVisible(true);

                    KeyboardUtils.showKeyboard((Activity) getContext(), EllipsisEditText.this);
                }
            }, 50);
        } else {
            setKeyListener(null);
            setCursorVisible(false);
            setText(originText);

            KeyboardUtils.hideKeyboard((Activity) getContext(), this);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Ignored while unfocused, so the shortened text that setText displays never overwrites
        // the full name.
        if (isFocused()) {
            setOriginText(text);
        }
    }
}
