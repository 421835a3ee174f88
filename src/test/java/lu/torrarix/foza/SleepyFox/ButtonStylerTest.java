/*
 * Checks that ButtonStyler turns a ButtonConfig into a styled view. Type text gives a Button and
 * type image gives an ImageButton, each on a GradientDrawable background taken from the style's
 * colours, stroke and radius. The config helper fills every style field, so each test changes only
 * what it is about. Later binds restyle the first view rather than build a new one.
 */
package lu.torrarix.foza.SleepyFox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowGradientDrawable;

@RunWith(RobolectricTestRunner.class)
public class ButtonStylerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Colours are given as strings and parsed by the styler. Text and text colour may be null, as
     * the image test passes them.
     */
    private static ButtonStyler.ButtonConfig config(String type, String text, String textColor) {
        ButtonStyler.ButtonConfig config = new ButtonStyler.ButtonConfig();
        config.type = type;
        config.text = text;
        config.style = new ButtonStyler.ButtonStyle();
        config.style.bgColor = "#112233";
        config.style.strokeColor = "#445566";
        config.style.strokeWidth = 3;
        config.style.cornerRadius = 8;
        config.style.textColor = textColor;
        config.style.gravity = "right";
        config.style.textSize = 20;
        config.style.lineSpacing = 40;
        return config;
    }

    @Test
    public void textConfigMakesAStyledButton() {
        ButtonStyler styler = new ButtonStyler(context);

        styler.bind(config("text", "打开", "#FF0000"), null);

        Button button = (Button) styler.getView();
        assertEquals("打开", button.getText().toString());
        GradientDrawable background = (GradientDrawable) button.getBackground();
        ShadowGradientDrawable shadow = shadowOf(background);
        // getLastSetColor reads the fill passed to setColor, which must be the style's bgColor.
        assertEquals(Color.parseColor("#112233"), shadow.getLastSetColor());
        assertEquals(3, shadow.getStrokeWidth());
        assertEquals(Color.parseColor("#445566"), shadow.getStrokeColor());
        assertEquals(8f, background.getCornerRadius(), 0f);
        assertEquals(Color.RED, button.getCurrentTextColor());
        // Gravity right must become END, the layout-direction-relative form, so only the relative
        // horizontal bits are compared.
        assertEquals(Gravity.END, button.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        assertEquals(20f, button.getTextSize(), 0.01f);
        // lineSpacing acts as a target line height. The extra spacing is 40 minus the font's
        // natural line height from getFontMetricsInt, and half of that extra goes into the top
        // padding. With a natural height of 23, the extra would be 17 and the top padding 8 by
        // integer division.
        int spacing = 40 - button.getPaint().getFontMetricsInt(null);
        assertEquals(spacing, button.getLineSpacingExtra(), 0.01f);
        assertEquals(spacing / 2, button.getPaddingTop());
    }

    @Test
    public void textColourThatDoesNotParseIsBlack() {
        ButtonStyler styler = new ButtonStyler(context);

        // A colour that does not parse must fall back to black rather than let Color.parseColor's
        // IllegalArgumentException escape.
        styler.bind(config("text", "打开", "not-a-colour"), null);

        assertEquals(Color.BLACK, ((Button) styler.getView()).getCurrentTextColor());
    }

    @Test
    public void noLineSpacingLeavesSpacingAndPaddingAlone() {
        ButtonStyler styler = new ButtonStyler(context);
        ButtonStyler.ButtonConfig config = config("text", "打开", "#FF0000");
        // Zero turns the spacing step off, so the test expects no extra spacing and a top padding
        // of 0.
        config.style.lineSpacing = 0;

        styler.bind(config, null);

        Button button = (Button) styler.getView();
        assertEquals(0f, button.getLineSpacingExtra(), 0.01f);
        assertEquals(0, button.getPaddingTop());
    }

    @Test
    public void imageConfigMakesAnImageButtonWithStrokeAndPadding() {
        ButtonStyler styler = new ButtonStyler(context);

        // The image config is bound with null text and a null text colour.
        styler.bind(config("image", null, null), null);

        ImageButton button = (ImageButton) styler.getView();
        ShadowGradientDrawable shadow = shadowOf((GradientDrawable) button.getBackground());
        // A last-set colour of 0 shows that bgColor was not applied to the image button; only the
        // stroke was.
        assertEquals(0, shadow.getLastSetColor());
        assertEquals(3, shadow.getStrokeWidth());
        assertEquals(Color.parseColor("#445566"), shadow.getStrokeColor());
        // The padding equals the stroke width of 3 on the sides checked here.
        assertEquals(3, button.getPaddingLeft());
        assertEquals(3, button.getPaddingBottom());
        assertEquals(ImageView.ScaleType.FIT_XY, button.getScaleType());
    }

    @Test
    public void aButtonIsMadeOnceAndRestyledByLaterBinds() {
        ButtonStyler styler = new ButtonStyler(context);
        styler.bind(config("text", "first", "#FF0000"), null);
        Button first = (Button) styler.getView();

        ButtonStyler.ButtonConfig second = config("text", "second", "#0000FF");
        // Left must map to START and replace the END from the first bind, which shows gravity is
        // set afresh on each bind rather than combined.
        second.style.gravity = "left";
        styler.bind(second, null);

        // The same Button instance shows that no new view was created.
        assertSame(first, styler.getView());
        assertEquals("second", first.getText().toString());
        assertEquals(Color.BLUE, first.getCurrentTextColor());
        assertTrue((first.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.START);
    }
}
