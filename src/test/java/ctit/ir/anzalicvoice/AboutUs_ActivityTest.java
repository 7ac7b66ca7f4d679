/*
 * Checks JustifiedTextView through what it paints: Words replays a view's draw into a Canvas
 * subclass that records every drawText call. Native graphics mode gives real font metrics, and
 * xxhdpi sets density 3, which the unit conversions below rely on.
 */
package ctit.ir.anzalicvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import ctit.ir.anzalicvoice.Utils.JustifiedTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutUs_ActivityTest {

    // the words a view draws, and by baseline each one's left and right edge
    private static class Words extends Canvas {
        final List<String> words = new ArrayList<>();
        /**
         * Keyed by baseline y, so the TreeMap lists lines top to bottom; each entry holds one
         * word's left and right x.
         */
        final TreeMap<Float, List<float[]>> lines = new TreeMap<>();
        Paint paint;

        Words(View view) {
            // The view must already be measured and laid out, since its onDraw reads getWidth.
            view.draw(this);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Keeps the last paint seen; the view uses one Paint for every word.
            this.paint = paint;
            words.add(text);
            lines.computeIfAbsent(y, line -> new ArrayList<>()).add(new float[] {x, x + paint.measureText(text)});
        }
    }

    @Test
    public void showsBothParagraphsAndTheBackImageCloses() {
        AboutUs_Activity activity = Robolectric.setupActivity(AboutUs_Activity.class);
        Words about1 = new Words(activity.findViewById(R.id.about1));
        Words about2 = new Words(activity.findViewById(R.id.about2));
        // Joining with single spaces matches only if the resource has no repeated or edge
        // whitespace, since the view splits on whitespace runs.
        assertEquals(activity.getString(R.string.about1), String.join(" ", about1.words));
        assertEquals(activity.getString(R.string.about2), String.join(" ", about2.words));
        assertEquals(activity.getResources().getColor(R.color.colorHead), about2.paint.getColor());
        activity.findViewById(R.id.imgback).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linesSpanTheWidthRightToLeftInTheGivenUnits() {
        JustifiedTextView view = new JustifiedTextView(RuntimeEnvironment.getApplication(), null);
        view.setText("یک دو سه چهار پنج شش هفت هشت نه ده یازده دوازده سیزده");
        // Unit 2 is sp: 13 sp at scale 3 is the 39 px checked below.
        view.setTextSize(2, 13);
        view.setLineSpacing(1, 30);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, 300, view.getMeasuredHeight());
        Words drawn = new Words(view);

        assertEquals(39f, drawn.paint.getTextSize(), 0.01f);
        // 90 is the 30 dip from setLineSpacing at density 3.
        float lineHeight = drawn.paint.getFontSpacing() + 90;
        List<Float> baselines = new ArrayList<>(drawn.lines.keySet());
        assertEquals(4, baselines.size());
        assertEquals(baselines.get(0) + lineHeight, baselines.get(1), 0.01f);
        // With no padding and an UNSPECIFIED height spec (0), the measured height is the ceiling
        // of four line heights.
        assertEquals(Math.ceil(4 * lineHeight), view.getMeasuredHeight(), 0.01f);
        for (float baseline : baselines) {
            List<float[]> words = drawn.lines.get(baseline);
            for (int w = 1; w < words.size(); w++) {
                // Right-to-left: each word lies wholly left of the one before it.
                assertTrue(words.get(w)[1] < words.get(w - 1)[0]);
            }
            assertEquals(300f, words.get(0)[1], 0.01f);
            float left = words.get(words.size() - 1)[0];
            // Justified lines reach x 0; the last line keeps plain spaces, so it stops short of
            // the left edge.
            assertTrue(baseline < baselines.get(3) ? Math.abs(left) < 0.01f : left > 1);
        }
    }
}
