/*
 * Robolectric checks that SpacedTextView keeps the text it is given while laying out a lower-cased
 * copy with a no-break space between letters, each space carrying a ScaleXSpan whose factor
 * follows the spacing setting. Both text set in code and text given through an attribute set are
 * checked, with either constructor. The shownText helper measures the view so that a Layout
 * exists, then returns the text that Layout draws.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.view.View;
import android.view.ViewGroup;

import br.com.peldafen.bibliasagrada.mulher_ntlh.view.SpacedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpacedTextViewTest {

    @Test
    public void textIsShownLowerCasedWithScaledSpacesAndKeptRaw() {
        SpacedTextView view = new SpacedTextView(RuntimeEnvironment.getApplication());
        view.setText("Deus");
        assertEquals("Deus", view.getText());
        Spanned shown = shownText(view);
        assertEquals("d\u00A0e\u00A0u\u00A0s", shown.toString());
        ScaleXSpan[] spaces = shown.getSpans(0, shown.length(), ScaleXSpan.class);
        // Four letters leave three gaps, so there are three spans; the first starts at index 1,
        // the space after the d.
        assertEquals(3, spaces.length);
        assertEquals(1, shown.getSpanStart(spaces[0]));
        assertEquals(0.12f, spaces[0].getScaleX(), 0.0001);

        // Switching to spacingNone keeps the spaces but lays them out with factor 0.1 in place of
        // the default 0.12.
        view.setLetterSpacing(SpacedTextView.SpacingValues.spacingNone);
        shown = shownText(view);
        assertEquals(0.1f, shown.getSpans(0, shown.length(), ScaleXSpan.class)[0].getScaleX(), 0.0001);
    }

    @Test
    public void textFromALayoutIsSpacedOnce() {
        SpacedTextView view = new SpacedTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Ester").build());
        assertEquals("Ester", view.getText());
        Spanned shown = shownText(view);
        // Exactly one no-break space between letters shows the attribute text was spaced once, not
        // spaced again on top of its own spacing.
        assertEquals("e\u00A0s\u00A0t\u00A0e\u00A0r", shown.toString());
        assertEquals(0.12f, shown.getSpans(0, shown.length(), ScaleXSpan.class)[0].getScaleX(), 0.0001);

        view = new SpacedTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Ester").build(), 0);
        assertEquals("Ester", view.getText());
        shown = shownText(view);
        assertEquals(0.12f, shown.getSpans(0, shown.length(), ScaleXSpan.class)[0].getScaleX(), 0.0001);
    }

    private static Spanned shownText(SpacedTextView view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // getLayout stays null until the view has been measured, so this step must come before
        // reading the laid-out text.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return (Spanned) view.getLayout().getText();
    }
}
