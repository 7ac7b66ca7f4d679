/*
 * Gates entry to MainActivity behind a locally stored username and password. A saved flag from a
 * previous successful login skips the check entirely. Otherwise the typed values are compared with
 * those kept in the localPs preferences, and a mismatch shows a red toast. A match opens
 * MainActivity, closes this screen and sets the flag for the next launch.
 */
package ctit.ir.anzalicvoice;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class LoginActivity_With_Pass extends AppCompatActivity{

    TextView login;
    EditText username,pass;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_with_pass);
        pass = findViewById(R.id.pass);
        username = findViewById(R.id.phone_number);
        login = findViewById(R.id.login);

        SharedPreferences sharedPreferencesIsLogin = getSharedPreferences("FirstLogin", MODE_PRIVATE);
        // Despite its name, true means a login has already succeeded; it is false until the
        // success branch below writes it.
        Boolean isFirstLogin = sharedPreferencesIsLogin.getBoolean("isFirstLogin", false);
        if (isFirstLogin)
        {

            Intent intentGoToMain =new Intent(LoginActivity_With_Pass.this,MainActivity.class);
            startActivity(intentGoToMain);
            finish();


        }
        else {

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences = getSharedPreferences("localPs",
                        MODE_PRIVATE);
                String savedPass = sharedPreferences.getString("pass", "");
                String savedUsername = sharedPreferences.getString("username", "");
                // An empty stored username always fails, so the screen cannot be passed until
                // credentials have been saved elsewhere. The username is checked before the
                // password, so only one error is shown at a time.
                if (savedUsername.isEmpty() || !username.getText().toString().equals(savedUsername))
                {
                    Custom_Toast custom_toast= new Custom_Toast();
                    custom_toast.add(LoginActivity_With_Pass.this,
                            "نام کاربری اشتباه است",R.color.red);

                }
                else if (!pass.getText().toString().equals(savedPass))
                {
                    Custom_Toast custom_toast= new Custom_Toast();
                    custom_toast.add(LoginActivity_With_Pass.this,
                            "رمز عبور اشتباه است",R.color.red);

                }else
                {
                    Intent intent = new Intent(LoginActivity_With_Pass.this,MainActivity.class);
                    startActivity(intent);
                    finish();


                    // Setting the flag after finish still completes, because finish only schedules
                    // the activity's destruction. commit writes it synchronously.
                    getSharedPreferences("FirstLogin", MODE_PRIVATE).edit()
                            .putBoolean("isFirstLogin",true).commit();
                }

            }
        });
    }}
}
