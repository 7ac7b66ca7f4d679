/*
 * Shows a read-only about screen. Two justified text blocks are filled from string resources and
 * given the same 13sp size, heading colour, line spacing and bundled bold font. The back image
 * only closes the activity.
 */
package ctit.ir.anzalicvoice;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import ctit.ir.anzalicvoice.Utils.JustifiedTextView;


public class AboutUs_Activity extends AppCompatActivity {

    JustifiedTextView justifiedTextView,justifiedTextView1;
    Typeface typeface;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        justifiedTextView = findViewById(R.id.about1);
        justifiedTextView1 = findViewById(R.id.about2);

        ImageView imgback = findViewById(R.id.imgback);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The font is loaded from assets once and shared by both text views. If the asset file is
        // missing, this call throws and onCreate is aborted.
        typeface=Typeface.createFromAsset(getAssets(),"fonts/IranSans_bold.ttf");
        // Both blocks get identical styling call by call, so any style change has to be repeated
        // for the second view.
        justifiedTextView.setText(getString(R.string.about1));
        justifiedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        justifiedTextView.setTextColor(getResources().getColor(R.color.colorHead));
        justifiedTextView.setLineSpacing(TypedValue.COMPLEX_UNIT_DIP,30);
        justifiedTextView.setTypeFace(typeface);
        justifiedTextView1.setText(getString(R.string.about2));
        justifiedTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        justifiedTextView1.setTextColor(getResources().getColor(R.color.colorHead));
        justifiedTextView1.setLineSpacing(TypedValue.COMPLEX_UNIT_DIP,30);
        justifiedTextView1.setTypeFace(typeface);
    }

}
