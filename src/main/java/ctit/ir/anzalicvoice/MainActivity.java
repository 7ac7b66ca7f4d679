/*
 * Main menu screen: after setting R.layout.main it wires the editProfile and aboutUs views to
 * start EditProfile_Activity and AboutUs_Activity. Neither click finishes this activity, so Back
 * from either screen returns here; the intents carry nothing and no state is kept.
 */
package ctit.ir.anzalicvoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        findViewById(R.id.editProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, EditProfile_Activity.class));
            }
        });
        findViewById(R.id.aboutUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AboutUs_Activity.class));
            }
        });
    }

}
