/*
 * Binds a list of neighbourhood models to a spinner using the platform's built-in one-line
 * layouts: simple_spinner_item for the closed spinner and simple_spinner_dropdown_item for the
 * open list.
 */
package ctit.ir.anzalicvoice.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import ctit.ir.anzalicvoice.Models.SpinnerMahale_Model;

import java.util.ArrayList;

// Shows each neighbourhood's title (SpinnerMahale_Model.toString()).
public class SpinnerMahale_CustomAdapter extends ArrayAdapter<SpinnerMahale_Model> {

    public SpinnerMahale_CustomAdapter(Context context, ArrayList<SpinnerMahale_Model> arrayList) {
        super(context, android.R.layout.simple_spinner_item, arrayList);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
