/*
 * Lets a signed-in user view and change their profile. onCreate wires the views, reads the bearer
 * token and account name from the auth preferences, and starts GetUserInfo, which fills the name,
 * phone and email fields. Every onResume reloads the neighbourhood list into the spinner through
 * getMahale. Picking an entry stores its id in MahaleIdFinal and persists its index. The submit
 * button calls SetUserEditedData only when that id differs from the placeholder "1". All three
 * requests are Volley POSTs with the same token headers, and their responses arrive on the main
 * thread, where they update views directly.
 */
package ctit.ir.anzalicvoice;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ctit.ir.anzalicvoice.Adapter.SpinnerMahale_CustomAdapter;
import ctit.ir.anzalicvoice.JsonParser.SignUpJsonParser;
import ctit.ir.anzalicvoice.Models.EditProfile_Model;
import ctit.ir.anzalicvoice.Models.SpinnerMahale_Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile_Activity extends AppCompatActivity {


    FloatingActionButton fab;
    EditText EditText_Name,  EditText_phoneNum, EditText_email;
    View view;
    /**
     * Both are read once in onCreate from the auth preferences, defaulting to empty strings, and
     * are sent as headers on every request.
     */
    String user,token;
    SharedPreferences sharedPreferences;
    TextInputLayout textLeyout_Name,  textleyout_phoneNum;
    Spinner spinnerMahale;

    ArrayList<SpinnerMahale_Model> arrayListSpinnerMahale;
    SpinnerMahale_CustomAdapter arrayAdapterSpinnerMahale;
    /**
     * Starts at the placeholder id, so submitting is refused until the spinner listener has stored
     * a real selection.
     */
    String MahaleIdFinal = "1";
    String selectedMahaleId = "";
    /**
     * The spinner index from the user's last pick, restored from preferences so the list reopens
     * on the same entry.
     */
    int ProfileMahalePossishen = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile);
        Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/IranSans_bold.ttf");
        fab = findViewById(R.id.sabt);


        EditText_Name = findViewById(R.id.EditText_Name);
        EditText_phoneNum = findViewById(R.id.EditText_phoneNum);
        EditText_email = findViewById(R.id.EditText_email);
        view= findViewById(R.id.footerView2);
        textLeyout_Name=findViewById(R.id.textLeyout_Name);
        textleyout_phoneNum=findViewById(R.id.textleyout_phoneNum);
        spinnerMahale = findViewById(R.id.spinnerMahale);

        // The adapter is backed directly by this list. Code that changes the list must call
        // notifyDataSetChanged for the spinner to show the change.
        arrayListSpinnerMahale = new ArrayList<>();
        arrayAdapterSpinnerMahale = new SpinnerMahale_CustomAdapter(this,arrayListSpinnerMahale);
        spinnerMahale.setAdapter(arrayAdapterSpinnerMahale);


        // The phone number is shown but cannot be edited; its text is still sent back unchanged
        // when the profile is saved.
        EditText_phoneNum.setEnabled(false);

        sharedPreferences =getSharedPreferences("auth",MODE_PRIVATE);
        token = sharedPreferences.getString("auth_token", "");
        user = sharedPreferences.getString("account_name", "");

        // Runs asynchronously; the fields stay empty and the footer view stays visible until the
        // response or error arrives.
        GetUserInfo();
        ImageView imgback = findViewById(R.id.imgback);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // onCreate runs before onResume, so this index is already loaded when getMahale's response
        // tries to restore it.
        SharedPreferences sharedPreferences = getSharedPreferences("ProfileMahaleId",
                MODE_PRIVATE);
        ProfileMahalePossishen = sharedPreferences.getInt("ProfileMahalePossishen",0);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "1" is the placeholder entry, so a real neighbourhood must be picked first
                if (MahaleIdFinal.equals("1")) {

                    Custom_Toast custom_toast = new Custom_Toast();
                    custom_toast.add(EditProfile_Activity.this, "انتخاب محله الزامیست", R.color.red);

                } else {
                    // Reached only after a non-placeholder neighbourhood has been chosen.
                    SetUserEditedData();
                }


            }
        });

    }

    /**
     * Fetches the current profile and fills the form. The server replies with an envelope holding
     * an error flag, an error message and a data payload. The payload is itself a JSON object
     * string, which is parsed a second time for the individual fields.
     */
    private void GetUserInfo() {
        // The footer view acts as a busy indicator and is hidden again in both the success and
        // error listeners.
        view.setVisibility(View.VISIBLE);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = "http://api.example/Account/GetUserInfo";
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        view.setVisibility(View.GONE);


                        GsonBuilder gsonBuilder = new GsonBuilder ();
                        Gson gson=gsonBuilder.create();
                        // Gson maps the whole response onto the envelope type. The payload is then
                        // cast to String, which assumes the server sends the data as a JSON
                        // string.
                        SignUpJsonParser signUpJsonParser = gson.fromJson(response, SignUpJsonParser.class);
                        String s = (String) signUpJsonParser.getDataText();

                        // On a server-reported error, the message is shown and the fields are left
                        // untouched.
                        if (signUpJsonParser.getError())
                        {
                            Custom_Toast custom_toast =new Custom_Toast();
                            custom_toast.add(EditProfile_Activity.this,signUpJsonParser.getErrorMessage(),R.color.red);
                        }
                        else


                        {
                            try{
                                // Any missing key throws JSONException, which is only printed. In
                                // that case, fields set before the failing key keep their values
                                // and the rest stay empty.
                                JSONObject jsonObject = new JSONObject(s);
                                String fullName = jsonObject.getString("FullName");

                                String phoneNumber = jsonObject.getString("PhoneNumber");
                                String email = jsonObject.getString("Email");
                                String mahaleId = jsonObject.getString("MahaleId");

                                // org.json returns the text "null" for a JSON null value, so that
                                // case is shown as an empty field rather than the word.
                                if (email.equals("null"))
                                {

                                    EditText_email.setText("");
                                }
                                else
                                {
                                    EditText_email.setText(email);
                                }
                                EditText_Name.setText(fullName);
                                EditText_phoneNum.setText(phoneNumber);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }



                    }
                },

                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error){
                        view.setVisibility(View.GONE);

                       // Shows the raw Volley error message; unlike the other requests, a server
                       // response body is not used here.
                       Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }
        ){

            // Same token headers as the other two requests: the bearer token plus the account
            // name.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String,String> headers = new HashMap<String, String>();
                headers.put("grant_type","token");
                headers.put("Authorization", "Bearer " + token);
                headers.put("username", user);

                return headers;
            }
        };

        requestQueue.add(stringRequest);
    }


    @Override
    protected void onResume() {
        // The list is cleared after the request is queued. This still happens before the reply,
        // because Volley delivers responses on the main thread only after this method returns.
        // Each resume therefore rebuilds the list from empty instead of appending duplicates.
        getMahale();
        arrayListSpinnerMahale.clear();
        arrayAdapterSpinnerMahale.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Loads the neighbourhood list into the spinner. Index 0 is always a placeholder with id "1",
     * followed by one entry per object in the returned JSON array, using its id and title fields.
     */
    private void getMahale() {

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        String url = "http://api.example/Mahale/ListJson";

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            // The placeholder is added inside the try, before parsing. A malformed
                            // response therefore leaves a list holding only the placeholder.
                            arrayListSpinnerMahale.add(new SpinnerMahale_Model("1","انتخاب محله"));
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String idMahale = jsonObject.getString("id");
                                String titleMahale = jsonObject.getString("title");
                                // The tag is overwritten on every iteration, so after the loop it
                                // holds the last entry's id.
                                spinnerMahale.setTag(idMahale);
                                arrayListSpinnerMahale.add(new SpinnerMahale_Model(idMahale,titleMahale));

                                arrayAdapterSpinnerMahale.notifyDataSetChanged();
                                // Re-applied after each addition, so the saved index is selected
                                // once the list has grown to include it. For example, a saved
                                // index of 2 points at the second real entry, since index 0 is the
                                // placeholder.
                                spinnerMahale.setSelection(ProfileMahalePossishen);
                            }


                            // Attached only after a successful parse. Until a selection event
                            // reaches it, MahaleIdFinal keeps its current value.
                            spinnerMahale.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(android.widget.AdapterView<?> arg0, View v, int position, long id) {

                                    // The spinner position indexes the same list the adapter
                                    // shows. Choosing position 0 sets MahaleIdFinal back to "1",
                                    // which blocks submission again.
                                    SpinnerMahale_Model tempValue = arrayListSpinnerMahale.get(position);

                                    MahaleIdFinal = tempValue.getId();
                                    SharedPreferences sharedPreferences = getSharedPreferences("ProfileMahaleId",
                                            MODE_PRIVATE);

                                    SharedPreferences.Editor editor = sharedPreferences.edit();

                                    editor.putInt("ProfileMahalePossishen",position);

                                    // commit writes synchronously, so the saved index is on disk
                                    // before the next resume reads it.
                                    editor.commit();
                                }

                                @Override
                                public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

                                }
                            });


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },


                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        VolleyError error = volleyError;
                        // When the server sent a body, that text replaces the generic Volley
                        // message in the toast.
                        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                            error = new VolleyError(new String(volleyError.networkResponse.data));

                        }
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }


        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("grant_type", "token");
                headers.put("Authorization", "Bearer " + token);
                headers.put("username", user);

                return headers;

            }
        };


        requestQueue.add(stringRequest);

        int socketTimeout = 60000;//60 seconds
        // Allows a 60-second initial timeout, up to 10 retries, and the default backoff
        // multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 10, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

    }



    /**
     * Sends the edited profile. The form fields and the chosen neighbourhood id are serialised by
     * Gson into one JSON string, which is posted as a single form parameter. The reply uses the
     * same envelope format as GetUserInfo.
     */
    private void SetUserEditedData() {

        view.setVisibility(View.VISIBLE);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = "http://api.example/Account/SetUserInfo";

        // Only the email is trimmed; the name and phone are sent exactly as displayed.
        EditProfile_Model editProfile_model = new EditProfile_Model(EditText_Name.getText().toString()
                ,EditText_phoneNum.getText().toString(),EditText_email.getText().toString().trim()
                                                                                    ,MahaleIdFinal);
        Gson gson = new Gson();
        // Declared final so the anonymous request's getParams can read it when Volley builds the
        // body.
        final String s = gson.toJson(editProfile_model);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        view.setVisibility(View.GONE);


                        GsonBuilder gsonBuilder = new GsonBuilder ();
                        Gson gson=gsonBuilder.create();
                        SignUpJsonParser signUpJsonParser = gson.fromJson(response, SignUpJsonParser.class);
                        String s = (String) signUpJsonParser.getDataText();

                        if (signUpJsonParser.getError())
                        {
                            Custom_Toast custom_toast =new Custom_Toast();
                            custom_toast.add(EditProfile_Activity.this,signUpJsonParser.getErrorMessage(),R.color.red);
                        }
                        else


                        {

                            // A success toast is shown and the screen then closes on its own after
                            // a delay.
                            Custom_Toast custom_toast =new Custom_Toast();
                            custom_toast.add(EditProfile_Activity.this,"تغییر اطلاعات با موفقیت انجام شد",R.color.colorHead);

                                // close the screen after the toast has been visible for a moment
                                Runnable run  = new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            // The delay runs on a separate thread so the main
                                            // thread, and the toast, keep running for those 2.5
                                            // seconds.
                                            Thread.sleep(2500);
                                            // finish is posted back to the UI thread instead of
                                            // being called from the background thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            });
                                        } catch (InterruptedException e) {

                                            // If the sleep is interrupted, finish is never posted
                                            // and the screen stays open.
                                            e.printStackTrace();

                                        }


                                    }
                                };


                                Thread thread = new Thread(run);
                                thread.start();


                        }



                    }
                },

                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError volleyError){
                        // The busy indicator is hidden before the message is shown, matching the
                        // success path.
                        view.setVisibility(View.GONE);

                        VolleyError error = volleyError;
                        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                            error = new VolleyError(new String(volleyError.networkResponse.data));
                        }
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }
        ){
            // Volley form-encodes this map as the request body, so the profile arrives in a field
            // named jsonString.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("jsonString", s);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String,String> headers = new HashMap<String, String>();
                headers.put("grant_type","token");
                headers.put("Authorization", "Bearer " + token);
                headers.put("username", user);
                return headers;
            }

        };

        requestQueue.add(stringRequest);
        // Uses the same 60-second, 10-retry policy as getMahale, so a slow save can keep the busy
        // indicator visible for a long time.
        int socketTimeout = 60000;//60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 10,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
    }

}
