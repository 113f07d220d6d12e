/*
 * Stand-in for the TypeWriterView library, which no registry here serves: a TextView that types
 * its text one character per delay through its own posts and tells its listener. Music is accepted
 * and not played.
 */
package in.codeshuffle.typewriterview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypeWriterView extends TextView {
    private TypeWriterListener listener;
    private long delay = 100;
    private String text = "";
    private int index;

    private final Runnable typer = new Runnable() {
        @Override
        public void run() {
            if (index == 0 && listener != null)
                listener.onTypingStart(text);
            if (index < text.length()) {
                index++;
                setText(text.subSequence(0, index));
                if (listener != null)
                    listener.onCharacterTyped(text, index - 1);
                postDelayed(this, delay);
            } else if (listener != null) {
                listener.onTypingEnd(text);
            }
        }
    };

    public TypeWriterView(Context context) {
        super(context);
    }

    public TypeWriterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setWithMusic(boolean withMusic) {
    }

    public void setTypeWriterListener(TypeWriterListener listener) {
        this.listener = listener;
    }

    public void animateText(String text) {
        removeCallbacks(typer);
        this.text = text;
        index = 0;
        setText("");
        postDelayed(typer, delay);
    }

    public void removeAnimation() {
        removeCallbacks(typer);
        if (listener != null)
            listener.onTypingRemoved(text);
    }
}
