/*
 * A TextView that lower-cases its text and puts a non-breaking space between each pair of
 * characters. Each of those spaces is narrowed with a ScaleXSpan whose factor comes from
 * letterSpacing. setText and setLetterSpacing both store their value and rebuild the display
 * through applySpacing, while getText returns the stored raw text, not the spaced version.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class SpacedTextView extends AppCompatTextView {
    public static class SpacingValues {
        public static final float spacingNone = 0.00F;
        public static final float spacingSmall = 0.025F;
        public static final float spacingMedium = 0.05F;
        public static final float spacingLarge = 0.2F;
    }

    private float letterSpacing = SpacingValues.spacingLarge;
    private CharSequence text;

    public SpacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If the superclass constructor set text through the overridden setText, that happened
        // before letterSpacing got its initial value, so spacing is rebuilt here.
        applySpacing();
        invalidate();
    }

    public SpacedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applySpacing();
    }

    public SpacedTextView(Context context) {
        super(context);
    }

    // Lower-cases the text and puts a horizontally scaled non-breaking space between letters
    private void applySpacing() {
        if (this.text == null) return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(("" + text.charAt(i)).toLowerCase());
            if (i + 1 < text.length())
                builder.append("\u00A0");
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i = i + 2) {
                // Spaces sit at odd indices because every character but the last is followed by
                // one; with letterSpacing 0.2 the scale is (0.2 + 1) / 10 = 0.12.
                finalText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Calls the superclass directly so that the stored raw text is not overwritten by the
        // spaced text and applySpacing is not re-entered.
        super.setText(finalText, BufferType.SPANNABLE);
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public CharSequence getText() {
        return text;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        applySpacing();
    }

    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        applySpacing();

    }

}
