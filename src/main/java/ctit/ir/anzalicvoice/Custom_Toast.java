/*
 * Builds and shows a short toast whose view is inflated from a custom layout. The given text goes
 * into its text field and a fixed background drawable is applied.
 */
package ctit.ir.anzalicvoice;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Custom_Toast {

    private LayoutInflater mInflater;
    public void add(Context c, String EnterText, int backgroundColor) {

        mInflater = LayoutInflater.from(c);
        View mView = mInflater.inflate(R.layout.custom_toast, null);
        TextView text1 = mView.findViewById(R.id.text);

        ImageView view = mView.findViewById(R.id.imageViewToast);

        mView.setBackgroundResource(R.drawable.custom_toast_bg);
        text1.setText(EnterText);

        Toast toast = new Toast(c);
        // Centred horizontally at the bottom edge and lifted 200 pixels above it.
        toast.setGravity(Gravity.BOTTOM, 0, 200);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(mView);
        toast.show();
    }

}
