/*
 * Wraps EditText so soft keyboard input reaches a key listener and selection changes reach a
 * callback. onCreateInputConnection wraps the input method's connection in MyInputConnection. That
 * wrapper turns a one-character backward delete into a DEL key press and release. It also passes
 * each key event sent through it to the listener from setSoftKeyListener before default handling.
 */
package com.ixnodex.tplatform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class TPEditText extends EditText {
    /**
     * Stays null until setSoftKeyListener is called; the connection reads it through
     * getKeyListener.
     */
    private View.OnKeyListener keyListener;

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selStart, int selEnd);
    }
    private OnSelectionChangedListener selectionChangedListener;

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener){
        this.selectionChangedListener = listener;
    }

    public static View.OnKeyListener getKeyListener(TPEditText mTPEditText) {
        return mTPEditText.keyListener;
    }

    // 소프트 키보드의 삭제 입력을 KEYCODE_DEL 키 이벤트로 전달한다.
    private class MyInputConnection extends InputConnectionWrapper {
        public MyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only a delete of one character before the cursor with none after is rewritten; other
            // deletes keep default behavior.
            if (beforeLength == 1 && afterLength == 0) {
                // Actions 0 and 1 are press and release; the release is sent only if the press
                // returned true.
                return sendKeyEvent(new KeyEvent(0, 67 /*KeyEvent.KEYCODE_DEL*/))
                        && sendKeyEvent((new KeyEvent(1, 67 /*KeyEvent.KEYCODE_DEL*/)));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
        @Override
        public boolean sendKeyEvent(KeyEvent key) {
            // The listener's return value is ignored, so it cannot consume the event; super still
            // receives it.
            if(getKeyListener(TPEditText.this)!=null)
                getKeyListener(TPEditText.this).onKey(TPEditText.this, key.getKeyCode(), key);
            return super.sendKeyEvent(key);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new MyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }


    public TPEditText(Context context) {
        super(context);
    }

    public TPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TPEditText(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // Super runs first so the view's selection is updated before the listener sees it; the
        // null check covers calls made before a listener is set.
        super.onSelectionChanged(selStart, selEnd);

        if(this.selectionChangedListener!=null)
            this.selectionChangedListener.onSelectionChanged(selStart, selEnd);
    }

    public void setSoftKeyListener(View.OnKeyListener listener) {
        this.keyListener = listener;
    }

}
