/*
 * Builds and styles either a text Button or an ImageButton from a ButtonConfig whose type is
 * "text" or "image". bind creates the matching button the first time that type is seen and
 * attaches the click listener, then applies the ButtonStyle: parsed colours, a rounded
 * GradientDrawable from createBackground, gravity, text size and line spacing. Buttons persist in
 * the instance, so later bind calls restyle the existing button without re-creating it or
 * replacing its listener; getView returns whichever button exists, preferring the text one.
 */
package lu.torrarix.foza.SleepyFox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.utils.ColorUtils;

public class ButtonStyler {
    public Context context;
    public Button textButton;
    public ImageButton imageButton;
    /**
     * Holds whatever was last passed to bind, including null.
     */
    public ButtonConfig config;  // 当前按钮配置
    public ButtonStyler(Context context) {
        this.context = context;
    }

    /**
     * Returns a rectangle with the given fill, stroke and one corner radius for all corners; bind
     * passes the style's int values through unchanged.
     */
    public final Drawable createBackground(int bgColor, int strokeWidth, int strokeColor, float cornerRadius) {
        // 创建GradientDrawable对象
        GradientDrawable drawable = new GradientDrawable();
        // 设置背景颜色
        drawable.setColor(bgColor);
        // 设置边框
        drawable.setStroke(strokeWidth, strokeColor);
        // 设置形状为矩形
        drawable.setShape(GradientDrawable.RECTANGLE);
        // 设置圆角矩形的半径
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /**
     * Returns null until bind has created a button; if both exist, the text button wins.
     */
    public View getView() {
        if (null != textButton) {
            return textButton;
        } else if (null != imageButton) {
            return imageButton;
        }
        return null;
    }

    /**
     * The listener is only attached when a button is created, so listeners passed on later calls
     * are ignored. If an "image" bind is followed by a "text" bind, both buttons exist and only
     * the text branch below is styled from then on.
     */
    public void bind(ButtonConfig buttonConfig, View.OnClickListener onClickListener) {
        config = buttonConfig;
        // 按钮创建
        if (config != null) {
            if ("text".equals(config.type) && null == textButton) {
                textButton = new Button(context);
                textButton.setOnClickListener(onClickListener);
            } else if ("image".equals(config.type) && null == imageButton) {
                imageButton = new ImageButton(context);
                imageButton.setOnClickListener(onClickListener);
            }
        }

        // 按钮设置
        // 如果是文本按钮
        if (textButton != null && config != null) {
            // 设置按钮文字
            textButton.setText(config.text);
            // 设置按钮的内边距
            textButton.setPadding(0, 0, 0, 0);

            if (null != config.style) {
                // 设置按钮背景色
                int color = 0;
                if (!TextUtils.isEmpty(config.style.bgColor)) {
                    try {
                        color = ColorUtils.parseColor(config.style.bgColor);
                    } catch (Throwable e) {
                        QMLog.e("CustomButton", "setmTextButton bgColor error ", e);
                    }
                }
                // 设置边框颜色
                int strokeColor = 0;
                if (!TextUtils.isEmpty(config.style.strokeColor)) {
                    try {
                        strokeColor = ColorUtils.parseColor(config.style.strokeColor);
                    } catch (Throwable e) {
                        QMLog.e("CustomButton", "setmTextButton strokeColor error ", e);
                    }
                }
                textButton.setBackground(createBackground(color, config.style.strokeWidth, strokeColor, config.style.cornerRadius));
                // 设置文字颜色
                if (!TextUtils.isEmpty(config.style.textColor)) {
                    // Black is used only when textColor is non-empty but fails to parse; an empty
                    // textColor keeps the button's current colour.
                    int textColor = Color.BLACK;
                    try {
                        textColor = ColorUtils.parseColor(config.style.textColor);
                    } catch (Throwable e) {
                        QMLog.e("CustomButton", "setmTextButton textColor error ", e);
                    }
                    textButton.setTextColor(textColor);
                }
                // 设置按钮gravity
                if ("left".equals(config.style.gravity)) {
                    textButton.setGravity(Gravity.START);
                } else if ("center".equals(config.style.gravity)) {
                    textButton.setGravity(Gravity.CENTER_HORIZONTAL);
                } else if ("right".equals(config.style.gravity)) {
                    textButton.setGravity(Gravity.END);
                }
                // 设置字号
                if (config.style.textSize > 0) {
                    textButton.setTextSize(config.style.textSize);
                }
                // 设置按钮文字行间距
                if (config.style.lineSpacing > 0) {
                    // lineSpacing is treated as a target line height, so the extra spacing is that
                    // target minus the font height. The height is measured after setTextSize, so
                    // it reflects the new size: lineSpacing 60 with a font height of 42 gives an
                    // extra 18. A target below the font height gives a negative extra.
                    int textLineHeight = textButton.getPaint().getFontMetricsInt(null);
                    int newLineSpacing = config.style.lineSpacing - textLineHeight;
                    // 设置按钮文字的行间距
                    textButton.setLineSpacing(newLineSpacing, 1);
                    // Half the extra becomes top padding, with integer division truncating, so 18
                    // gives 9 and 19 also gives 9.
                    newLineSpacing = newLineSpacing / 2;
                    textButton.setPadding(0, newLineSpacing, 0, 0);
                }
            }

        } else if (imageButton != null && config != null) {
            if (null != config.style) {
                // 设置边框颜色
                int strokeColor = 0;
                if (!TextUtils.isEmpty(config.style.strokeColor)) {
                    try {
                        strokeColor = Color.parseColor(config.style.strokeColor);
                    } catch (Throwable e) {
                        QMLog.e("CustomButton", "setmImageButton strokeColor error ", e);
                    }
                }
                // Fill 0 is transparent, so only the stroke and the rounded shape are drawn around
                // the image.
                imageButton.setBackground(createBackground(0, config.style.strokeWidth, strokeColor, config.style.cornerRadius));
                // 内边距与边框宽度一致
                imageButton.setPadding(config.style.strokeWidth, config.style.strokeWidth, config.style.strokeWidth, config.style.strokeWidth);
            }
            // Applied even when style is null; stretches the image to the button's bounds
            // regardless of aspect ratio.
            imageButton.setScaleType(ImageView.ScaleType.FIT_XY);

        }
    }


    public static class ButtonConfig {
        public long id;
        public String type; // "text" or "image"
        public String text;
        public String image;
        public ButtonStyle style;
    }

    public static class ButtonStyle {
        public int marginLeft, marginRight, marginTop, marginBottom;
        public String bgColor;
        public int cornerRadius;
        public int strokeWidth;
        public String strokeColor;
        public String gravity;       // "left"、"center"、"right"
        public int textSize;
        public int lineSpacing;
        public String textColor;
    }
}
