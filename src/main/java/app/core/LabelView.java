/*
 * Custom view that draws a label centred on one line, with equal runs of a repeated separator on
 * each side, over a filled background. The constructor sets defaults and builds three anti-aliased
 * paints. updatePaints copies text size, typeface and colors into those paints, so it must be
 * called again after textScale, baseTextSize, boldText or the colors change. onMeasure sizes the
 * height from the label font, and onDraw works out the run length from the current width.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Objects;

public final class LabelView extends View {
    public final Paint backgroundPaint;
    public int backgroundColor;
    public boolean boldText;
    public String label;
    public int labelColor;
    public final Paint labelPaint;
    public int maxWidth;
    public int minWidth;
    public final Paint separatorPaint;
    public int separatorColor;
    public String separator;
    public float textScale;
    public float baseTextSize;

    public LabelView(Context context, AttributeSet attributeSet, int i) {
        // Bit 2 of the flags drops the attribute set; the two-argument constructor passes 4, and 4
        // & 2 is 0, so its attributes are kept.
        super(Objects.requireNonNull(context), (i & 2) != 0 ? null : attributeSet, 0);
        this.label = (String) Dictionaries.quoteMarks.get(0);
        this.separator = "=";
        this.backgroundColor = 869478191;
        this.labelColor = -4776932;
        this.separatorColor = -16777216;
        this.boldText = true;
        this.textScale = 1.0f;
        this.baseTextSize = 15.0f;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.backgroundPaint = new Paint(1);
        this.labelPaint = new Paint(1);
        this.separatorPaint = new Paint(1);
        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false);
        updatePaints();
    }

    public final void updatePaints() {
        // Unit 2 is scaled pixels, so the default 15 x 1.0 becomes 15 sp converted to pixels for
        // the display density; both text paints share this size.
        float applyDimension = TypedValue.applyDimension(2, this.baseTextSize * this.textScale, getResources().getDisplayMetrics());
        // Typeface style 1 is bold and 0 is normal.
        int i = this.boldText ? 1 : 0;
        Typeface typeface = Typeface.SANS_SERIF;
        Typeface create = Typeface.create(typeface, i);
        Paint paint = this.labelPaint;
        paint.setTypeface(create);
        paint.setTextSize(applyDimension);
        paint.setColor(this.labelColor);
        Typeface typeface2 = Typeface.MONOSPACE;
        Paint paint2 = this.separatorPaint;
        paint2.setTypeface(typeface2);
        paint2.setTextSize(applyDimension);
        paint2.setColor(this.separatorColor);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        // Content sits inside the horizontal padding; with no content width nothing is drawn, not
        // even the background.
        int width = (getWidth() - getPaddingLeft()) - getPaddingRight();
        if (width <= 0) {
            return;
        }
        Paint paint = this.backgroundPaint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.backgroundColor);
        // The background covers the whole view, padding included.
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), paint);
        Paint paint2 = this.labelPaint;
        Paint.FontMetrics fontMetrics = paint2.getFontMetrics();
        // Baseline that centres the text vertically, since ascent is negative: a 40 px tall view
        // with ascent -14 and descent 4 gives 20 + 5 = 25.
        float height = (getHeight() / 2.0f) - ((fontMetrics.ascent + fontMetrics.descent) / 2.0f);
        String str = this.separator;
        Paint paint3 = this.separatorPaint;
        float measureText = paint3.measureText(str);
        float measureText2 = paint2.measureText(this.label);
        // A separator narrower than half a pixel would make the division below give an enormous
        // copy count, so nothing more is drawn in that case, not even the label.
        if (measureText <= 0.5f) {
            return;
        }
        // With content width 300, label width 100 and separator width 10, the count is (300 - 100)
        // / 2 / 10 = 10 per side; any fraction is truncated by the int cast.
        double d = 2;
        // how many separator copies fit on each side of the label
        int repeatCount = (int) (((width - measureText2) / d) / measureText);
        // A label wider than the content area gives a negative count, which is clamped so that
        // only the label is drawn.
        if (repeatCount < 0) {
            repeatCount = 0;
        }
        String leftRun = StringEditor.repeat(this.separator, repeatCount);
        String rightRun = StringEditor.repeat(this.separator, repeatCount);
        float leftWidth = paint3.measureText(leftRun) + measureText2;
        // Centres the whole run by splitting its leftover space evenly: in the example above, 100
        // + 100 + 100 fills all 300, so x is just the left padding.
        float x = ((width - (paint3.measureText(rightRun) + leftWidth)) / 2.0f) + getPaddingLeft();
        if (repeatCount > 0) {
            canvas.drawText(leftRun, x, height, paint3);
            // Advances past the left run so the label starts exactly where the run ends.
            x += paint3.measureText(leftRun);
        }
        canvas.drawText(this.label, x, height, paint2);
        float x2 = x + measureText2;
        if (repeatCount > 0) {
            canvas.drawText(rightRun, x2, height, paint3);
        }
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        Paint.FontMetrics fontMetrics = this.labelPaint.getFontMetrics();
        // Height of one text line plus vertical padding, measured with the label paint.
        float textHeight = (fontMetrics.descent - fontMetrics.ascent) + getPaddingTop() + getPaddingBottom();
        int defaultSize = View.getDefaultSize(getSuggestedMinimumWidth(), i);
        int paddingTop = getPaddingTop();
        // Width follows the parent's spec. Height asks for 10 percent more than the text height
        // and never goes below the padding sum: ascent -14, descent 4 and padding 8 top and bottom
        // give 34 x 1.1 = 37.
        setMeasuredDimension(defaultSize, Math.max(getPaddingBottom() + paddingTop, View.resolveSize((int) (textHeight * 1.1f), i2)));
    }

    @Override // android.view.View
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Only a width change alters how many separators fit, so only then is a redraw requested.
        if (i != i3) {
            invalidate();
        }
    }

    public LabelView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4);
    }
}
