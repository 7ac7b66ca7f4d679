/*
 * Lays out and paints one string as wrapped, justified lines. The setters change the shared Paint
 * or lineSpacing and ask for layout; colour asks only for a redraw. onMeasure and onDraw both call
 * lines() with the width inside the padding, so the measured height and the painted lines agree
 * while the width is unchanged.
 */
package ctit.ir.anzalicvoice.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.Bidi;
import java.util.ArrayList;
import java.util.List;

// Draws its text in lines broken between words, in the text's direction, each line but the last full width.
public class JustifiedTextView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    /**
     * Extra pixels added to every line's font spacing, the last line's included; 0 until
     * setLineSpacing is called.
     */
    private float lineSpacing;

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
    }

    public void setTextSize(int unit, float size) {
        paint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setLineSpacing(int unit, int spacing) {
        // unit is a TypedValue COMPLEX_UNIT_* value; for example unit 1 (dip) with 30 at density 3
        // gives 90 px.
        lineSpacing = TypedValue.applyDimension(unit, spacing, getResources().getDisplayMetrics());
        requestLayout();
    }

    public void setTypeFace(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is line count times lineHeight; with a width of 0, every word gets a line of its
        // own.
        float height = lines(width - getPaddingLeft() - getPaddingRight()).size() * lineHeight();
        setMeasuredDimension(width, resolveSize(getPaddingTop() + getPaddingBottom() + (int) Math.ceil(height),
                heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The base direction comes from the first strong character; text with none counts as
        // left-to-right.
        boolean rightToLeft = !new Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight();
        List<List<String>> lines = lines(width);
        // ascent is negative, so the first baseline sits one ascent below the top padding.
        float y = getPaddingTop() - paint.ascent();
        float space = paint.measureText(" ");
        for (List<String> words : lines) {
            float gap = space;
            // This is an identity test: only the final list object, and any one-word line, keep a
            // plain space as the gap.
            if (words != lines.get(lines.size() - 1) && words.size() > 1) {
                gap = width;
                for (String word : words) {
                    gap -= paint.measureText(word);
                }
                // For example, width 300 and three words measuring 240 in total leave 60, so each
                // of the 2 gaps is 30.
                gap /= words.size() - 1;
            }
            float x = 0;
            for (String word : words) {
                float wordWidth = paint.measureText(word);
                // Right-to-left mirrors x: the first word ends at the right padding edge and later
                // words move left.
                canvas.drawText(word, getPaddingLeft() + (rightToLeft ? width - x - wordWidth : x), y, paint);
                x += wordWidth + gap;
            }
            y += lineHeight();
        }
    }

    private float lineHeight() {
        return paint.getFontSpacing() + lineSpacing;
    }

    private List<List<String>> lines(int width) {
        List<List<String>> lines = new ArrayList<>();
        List<String> line = new ArrayList<>();
        float space = paint.measureText(" ");
        float used = 0;
        // Leading and trailing whitespace is dropped; empty text still yields one empty word, so
        // one line is measured.
        for (String word : text.trim().split("\\s+")) {
            float wordWidth = paint.measureText(word);
            // A word wider than width still goes on a line, alone, and draws past the edge.
            if (!line.isEmpty() && used + space + wordWidth > width) {
                lines.add(line);
                line = new ArrayList<>();
            }
            used = line.isEmpty() ? wordWidth : used + space + wordWidth;
            line.add(word);
        }
        lines.add(line);
        return lines;
    }
}
