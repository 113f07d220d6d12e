/*
 * Stand-in for the TypeWriterView library's listener, which no registry here serves: the four
 * callbacks that the app implements.
 */
package in.codeshuffle.typewriterview;

public interface TypeWriterListener {

    void onTypingStart(String text);

    void onCharacterTyped(String text, int position);

    void onTypingEnd(String text);

    void onTypingRemoved(String text);
}
