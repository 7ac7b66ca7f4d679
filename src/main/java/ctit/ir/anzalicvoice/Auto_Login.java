/*
 * Inflates the auto_login layout on creation and adds no other behaviour.
 */
package ctit.ir.anzalicvoice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class Auto_Login extends AppCompatActivity {




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_login);
    }

}
