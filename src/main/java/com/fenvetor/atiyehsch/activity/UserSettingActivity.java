/*
 * Builds a settings screen that lets the user switch role and education year, change their
 * password, sign out and toggle stored flags. After a one-second delay it parses the JSON role
 * list kept by PrefManager into SpinKeyValue entries and fills a role spinner, filtered by a year
 * spinner when any entry carries a year. Confirming a role writes its year, key and label back to
 * PrefManager and reopens MainActivity. The password change is posted through the shared Volley
 * queue, and its listeners close the progress dialog held in a field. Switch changes are saved
 * through configService, and the two offline switches appear only when the stored role type starts
 * with 3.
 */
package com.fenvetor.atiyehsch.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mtali.versionupdater.LibraryUtils;
import com.fenvetor.atiyehsch.R;
import com.fenvetor.atiyehsch.dbService.configService;
import com.fenvetor.atiyehsch.model.KeyValue;
import com.fenvetor.atiyehsch.util.FormatHelper;
import com.fenvetor.atiyehsch.util.GlobalValues;
import com.fenvetor.atiyehsch.util.PrefManager;
import com.fenvetor.atiyehsch.util.RequestQueueSingleton;
import com.fenvetor.atiyehsch.util.SystemPagesUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The role spinner, year spinner and lists are filled by the delayed task posted from onCreate, so
 * selectRole stays unassigned until that task has run.
 */
public class UserSettingActivity extends AppCompatActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    private TextView Text_VersionNumberInfo;
    /**
     * Set to true in onCreate when the launching intent carries a non-empty "doSelectedRole"
     * extra.
     */
    public Boolean doSelectedRole = false;
    private Button btnExit;
    private Spinner selectRole;
    private Button btn;
    /**
     * Every role parsed from the stored JSON, in the order the JSON gives them.
     */
    ArrayList<SpinKeyValue> values;
    /**
     * The subset of values whose key ends in the selected year; it is rebuilt in place each time
     * the year spinner changes.
     */
    ArrayList<SpinKeyValue> new_values;
    /**
     * Distinct year labels in first-seen order, used as the year spinner's items. An empty list
     * means the year spinner is hidden and all roles are shown.
     */
    ArrayList<String> EducationYearIds;
    /**
     * Delay in milliseconds used both before building the role lists and before applying a chosen
     * role.
     */
    private static int SPLASH_TIME_OUT = 1000;
    /**
     * Holds whichever Runnable was posted last, so onBackPressed removes only the latest one from
     * the handler.
     */
    private Runnable runable;
    private Handler handle;
    private Spinner Spinner_SelectYear;
    private Context context;
    private EditText txtchangepassword_old;
    private EditText txtchangepassword_new;
    private EditText txtchangepassword_verifynew;
    private Button btn_changepassword;
    private ScrollView rootView;

    private RequestQueue requestQueue;
    /**
     * Shared between the password click handler, which creates and shows it, and the Volley
     * listeners, which dismiss it.
     */
    ProgressDialog mProgressDialog;
    private Switch education_offline_enable_switch;
    private Switch disiplanary_offline_enable_switch;
    private Switch auto_update_enable_switch;


    /**
     * Leading and trailing whitespace is trimmed, so a field holding only spaces counts as empty.
     */
    boolean IsEmpty(EditText edittext) {
        return edittext.getText().toString().trim().length() == 0;
    }

    /**
     * Inflates the custom warning layout, fills its title and content views, and shows it centred
     * vertically for the short toast duration.
     */
    private void MakeWarningToast(String pTitle, String pContent) {
        final LayoutInflater inflater = getLayoutInflater();
        final View layout = inflater.inflate(R.layout.custom_toast_warning, findViewById(R.id.custom_toast_layout_id));
        TextView text = layout.findViewById(R.id.txt_action_warning_title);
        TextView content = layout.findViewById(R.id.txt_action_warning_content);
        text.setText(pTitle);
        content.setText(pContent);
        final Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Same as MakeWarningToast but uses the success layout and the long toast duration.
     */
    private void MakeSuccessToast(String pTitle, String pContent) {
        final LayoutInflater inflater = getLayoutInflater();
        final View layout = inflater.inflate(R.layout.custom_toast_success, findViewById(R.id.custom_toast_layout_id));
        TextView text = layout.findViewById(R.id.txt_action_success_title);
        TextView content = layout.findViewById(R.id.txt_action_success_content);
        text.setText(pTitle);
        content.setText(pContent);
        final Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    private static final String SHOWCASE_ID = "User_Setting_UserGuide";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        SystemPagesUtility.ClearCache();
        context = this;
        handle = new Handler();
        // The view is looked up from the window's decor view after setContentView, so it resolves
        // within the inflated layout.
        this.rootView = getWindow().getDecorView().findViewById(R.id.usersetting_rootview);
        // Forces right-to-left layout when the system direction is left-to-right, so the screen
        // always lays out RTL.
        if (getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        // Non-cancelable spinner shown until the delayed role-list task dismisses it at its end.
        final ProgressDialog progressDialog = new ProgressDialog(UserSettingActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("لطفا منتظر بمانید");
        progressDialog.setMessage("در حال بررسی اطلاعات ...");
        progressDialog.show();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        // The template snackbar action is wired up, but the button is hidden so the user cannot
        // reach it.
        fab.setVisibility(View.INVISIBLE);

        requestQueue = RequestQueueSingleton.getInstance(getApplicationContext()).
                getRequestQueue(getApplicationContext());

        editText = findViewById(R.id.editText);
        editText.setVisibility(View.GONE);

        // A missing or empty extra leaves doSelectedRole false.
        String getSelectedRole = getIntent().getStringExtra("doSelectedRole");
        if (getSelectedRole != null && getSelectedRole.length() > 0) {
            doSelectedRole = true;
        }

        btn = findViewById(R.id.Btn_SelectRole);
        btn.setText("انتخاب نقش و ورود به صفحه اصلی");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Disabling the button stops repeat taps from posting several role changes. It is
                // re-enabled inside the delayed task or right away on the warning path.
                v.setClickable(false);
                if (selectRole.getSelectedItem() != null) {

                    // This replaces the list-building Runnable in the field, so a later back press
                    // removes this pending role change instead.
                    runable = new Runnable() {
                        public void run() {
                            PrefManager prefManager = new PrefManager(getApplicationContext());
                            SpinKeyValue selectedItem = (SpinKeyValue) selectRole.getSelectedItem();
                            // The stored year is the digit-converted label from
                            // FormatHelper.toPersianNumber, the same form later matched against
                            // EducationYearIds when the screen reopens.
                            prefManager.setEducationYear(selectedItem.EducationYear);
                            prefManager.setRoleType(selectedItem.RoleKey);
                            prefManager.setRoleValue(selectedItem.value);

                            MakeSuccessToast("تغییر ناحیه کاربری", " کاربری شما به " + selectedItem.value + " تغییر یافت ");
                            // Clears the global access-menu flag so that MainActivity sees it as
                            // unchecked after the role change.
                            GlobalValues.AccessMenu_Check = false;
                            v.setClickable(true);
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    };

                    // The role is applied one second after the tap, and MainActivity is started
                    // from the handler and not from the click.
                    handle.postDelayed(runable, SPLASH_TIME_OUT);
                } else {
                    MakeWarningToast("اخطار", "لطفا نقش را انتخاب نمایید !");
                    v.setClickable(true);
                }
            }
        });

        btnExit = findViewById(R.id.Btn_Exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sign-out clears the page cache and the stored user, then replaces this screen
                // with LoginActivity.
                SystemPagesUtility.ClearCache();
                new PrefManager(getBaseContext()).SignOutUser();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });


        // Runs once, one second after onCreate, to build the role lists from
        // PrefManager.RoleValues() and bind both spinners.
        runable = new Runnable() {

            public void run() {
                values = new ArrayList<SpinKeyValue>();
                new_values = new ArrayList<SpinKeyValue>();
                EducationYearIds = new ArrayList<String>();
                PrefManager prefManager = new PrefManager(getBaseContext());

                try {
                    // Each element needs string fields key, EducationYearId and value. A
                    // JSONException stops parsing, keeps the entries read so far and continues
                    // with binding.
                    JSONArray roleValues = new JSONArray(prefManager.RoleValues());
                    for (int i = 0; i < roleValues.length(); i++) {
                        JSONObject json = roleValues.getJSONObject(i);
                        String key = json.getString("key");
                        // The year is passed through FormatHelper.toPersianNumber before being
                        // used as a label and as part of the spinner key.
                        String educationYear = FormatHelper.toPersianNumber(json.getString("EducationYearId"));
                        String spinKey = key;
                        // For key "3" and year label Y, spinKey becomes "3_Y" and Y is added to
                        // EducationYearIds once, however many roles share it.
                        if (educationYear != null) {

                            spinKey = key + "_" + educationYear;
                            if (EducationYearIds.indexOf(educationYear) == -1)
                                EducationYearIds.add(educationYear);
                        }

                        String value = json.getString("value");

                        values.add(new SpinKeyValue(key, educationYear, spinKey, value));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                selectRole = findViewById(R.id.Spinner_selectRole);
                Spinner_SelectYear = findViewById(R.id.Spinner_SelectYear);
                // With years present, roles appear only after a year is selected. Without years,
                // every role goes straight into the role spinner.
                if (!EducationYearIds.isEmpty()) {

                    ArrayAdapter<String> areaSchoolLevels = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, EducationYearIds);
                    Spinner_SelectYear.setAdapter(areaSchoolLevels);

                    Spinner_SelectYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                            String selectedValue = (String) parent.getItemAtPosition(pos);
                            // new_values is the list backing the adapter built below, so it is
                            // cleared and refilled before a fresh adapter is created around it.
                            new_values.clear();
                            for (SpinKeyValue si : values) {
                                // Matching is by the year part after the key's underscore, so only
                                // entries of the selected year are offered.
                                if (si.key.endsWith("_" + selectedValue)) {
                                    new_values.add(si);
                                }
                            }
                            ArrayAdapter<SpinKeyValue> areaSchoolLevels = new ArrayAdapter<SpinKeyValue>(context, android.R.layout.simple_spinner_dropdown_item, new_values);
                            selectRole.setAdapter(areaSchoolLevels);
                            // Selects the role whose numeric prefix matches the stored role type
                            // among the roles of this year.
                            SetActiveRole(prefManager, new_values);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });

                    // Preselects the stored year when it appears in EducationYearIds. Otherwise
                    // the spinner keeps its default position, whose selection callback still
                    // filters the roles.
                    String educationYear = prefManager.UserEducationYear();
                    if (educationYear != null) {
                        Integer educationYearIndex = -1;
                        for (int i = 0; i < EducationYearIds.size(); i++) {
                            if (EducationYearIds.get(i).equals(educationYear)) {
                                educationYearIndex = i;
                                break;
                            }
                        }
                        if (educationYearIndex != -1)
                            Spinner_SelectYear.setSelection(educationYearIndex);
                    }
                } else {
                    // Without any year, the year spinner is removed from the layout and the role
                    // spinner shows the full list.
                    Spinner_SelectYear.setVisibility(View.GONE);

                    ArrayAdapter<SpinKeyValue> areaSchoolLevels = new ArrayAdapter<SpinKeyValue>(context, android.R.layout.simple_spinner_dropdown_item, values);
                    selectRole.setAdapter(areaSchoolLevels);
                    SetActiveRole(prefManager, values);
                }

                // Focus and the scroll to the top are applied after the adapters are set, then the
                // waiting dialog is closed.
                selectRole.requestFocus();

                progressDialog.dismiss();

                // Assumes the layout with id login_main_relativelayout sits directly inside a
                // ScrollView. The cast fails if its parent is any other view type.
                ScrollView parentScrollView = (ScrollView) findViewById(R.id.login_main_relativelayout).getParent();
                parentScrollView.fullScroll(ScrollView.FOCUS_UP);

            }
        };

        try {
            handle.postDelayed(runable, SPLASH_TIME_OUT);
        } catch (Exception ex) {

        }

        txtchangepassword_old = findViewById(R.id.txtchangepassword_old);
        txtchangepassword_new = findViewById(R.id.txtchangepassword_new);
        txtchangepassword_verifynew = findViewById(R.id.txtchangepassword_verifynew);
        btn_changepassword = findViewById(R.id.btn_changepassword);

        btn_changepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: old password present, new
                // password present, confirmation equal to the new password, new password at least
                // 6 characters.
                if (IsEmpty(txtchangepassword_old)) {
                    Toast.makeText(getApplicationContext(), "لطفا کلمه عبور قبلی را وارد نمایید !", Toast.LENGTH_SHORT).show();
                } else if (IsEmpty(txtchangepassword_new)) {
                    Toast.makeText(getApplicationContext(), "لطفا کلمه عبور جدید را وارد نمایید !", Toast.LENGTH_SHORT).show();
                } else if (!txtchangepassword_new.getText().toString().equals(txtchangepassword_verifynew.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "تکرار کلمه عبور جدید با کلمه عبور جدید همخوانی ندارد !", Toast.LENGTH_SHORT).show();
                } else if (txtchangepassword_new.getText().toString().length() < 6) {
                    Toast.makeText(getApplicationContext(), "کلمه عبور نمی تواند کمتر از 6 کاراکتر باشد !", Toast.LENGTH_SHORT).show();
                } else {

                    // Created from the clicked view's context and stored in the field so the
                    // response and error listeners can dismiss it.
                    mProgressDialog = new ProgressDialog(v.getContext());
                    mProgressDialog.setTitle("تغییر کلمه عبور");
                    mProgressDialog.setMessage("در حال بررسی اطلاعات ...");
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();

                    // Both passwords go through FormatHelper.toGeorgianNumber before sending. The
                    // confirmation was compared on the unconverted text.
                    String OldPassword = FormatHelper.toGeorgianNumber(txtchangepassword_old.getText().toString());
                    String NewPassword = FormatHelper.toGeorgianNumber(txtchangepassword_new.getText().toString());

                    ChangePasswordOnCloud(OldPassword, NewPassword);
                }
            }
        });


        Text_VersionNumberInfo = findViewById(R.id.VersionNumberInfo);
        Text_VersionNumberInfo.setText("شماره نسخه : " + LibraryUtils.appVersion(getApplicationContext()));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        PrefManager prefRole = new PrefManager(getApplicationContext());
        // Reads the number before the first underscore of the stored role type, so "3_x" gives 3.
        // Only role 3 gets the offline settings panel.
        Integer roleType = Integer.valueOf(prefRole.RoleType().split("_")[0]);
        View panelSettings = findViewById(R.id.pnl_otherconfig);
        final configService srv = new configService(this.getApplicationContext());
        if (roleType == 3) {
            panelSettings.setVisibility(View.VISIBLE);
            education_offline_enable_switch = findViewById(R.id.education_offline_enable_switch);
            // Each switch starts from its stored flag, default false, and writes the new state
            // back through configService on every change.
            education_offline_enable_switch.setChecked(srv.getBoolean("education_offline_enable", false));
            education_offline_enable_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    srv.SetConfig("education_offline_enable", isChecked);
                    // The text colour switches between two fixed colours by checked state. The
                    // same expression runs once after wiring so the first render matches the
                    // stored value.
                    education_offline_enable_switch.setTextColor(Color.parseColor(education_offline_enable_switch.isChecked() ? "#15c666" : "#ff9191"));
                }
            });
            education_offline_enable_switch.setTextColor(Color.parseColor(education_offline_enable_switch.isChecked() ? "#15c666" : "#ff9191"));

            disiplanary_offline_enable_switch = findViewById(R.id.disiplanary_offline_enable_switch);
            disiplanary_offline_enable_switch.setChecked(srv.getBoolean("disiplanary_offline_enable", false));
            disiplanary_offline_enable_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    srv.SetConfig("disiplanary_offline_enable", isChecked);
                    disiplanary_offline_enable_switch.setTextColor(Color.parseColor(disiplanary_offline_enable_switch.isChecked() ? "#15c666" : "#ff9191"));
                }
            });
            disiplanary_offline_enable_switch.setTextColor(Color.parseColor(disiplanary_offline_enable_switch.isChecked() ? "#15c666" : "#ff9191"));
        } else {
            panelSettings.setVisibility(View.GONE);
        }

        // The auto-update switch appears for every role, unlike the offline switches above it.
        auto_update_enable_switch = findViewById(R.id.auto_update_enable_switch);
        auto_update_enable_switch.setChecked(srv.getBoolean("auto_update_enable", false));
        auto_update_enable_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                srv.SetConfig("auto_update_enable", isChecked);
                auto_update_enable_switch.setTextColor(Color.parseColor(auto_update_enable_switch.isChecked() ? "#15c666" : "#ff9191"));
            }
        });
        auto_update_enable_switch.setTextColor(Color.parseColor(auto_update_enable_switch.isChecked() ? "#15c666" : "#ff9191"));

    }

    /**
     * Finds the first entry in values whose numeric key prefix equals the stored role id and
     * selects it in the role spinner.
     */
    private void SetActiveRole(PrefManager prefRole, ArrayList<SpinKeyValue> values) {
        String roleType = prefRole.RoleType();
        if (roleType != null) {
            // Takes the part before ':' and then before '_', so a stored role type "3_Y" or
            // "3:..." gives role id 3. A non-numeric prefix throws NumberFormatException.
            Integer roleId = Integer.valueOf(roleType.split(":")[0].split("_")[0]);
            Integer roleIndex = -1;
            for (int i = 0; i < values.size(); i++) {
                SpinKeyValue kv = values.get(i);
                // An entry key "3_Y" parses to 3, so any year variant of role 3 in the given list
                // matches.
                if (Integer.valueOf(kv.key.split("_")[0]).equals(roleId)) {
                    roleIndex = i;
                    break;
                }
            }
            // roleIndex stays -1 when no entry matches and is passed to setSelection as is.
            selectRole.setSelection(roleIndex);
        }
    }

    /**
     * A spinner item holding the raw role key and year label in addition to the combined key and
     * display value from KeyValue.
     */
    public class SpinKeyValue extends KeyValue {
        public String RoleKey;
        public String EducationYear;

        public SpinKeyValue(String roleKey, String educationYear, String key, String value) {
            super(key, value);
            RoleKey = roleKey;
            EducationYear = educationYear;
        }

        /**
         * ArrayAdapter shows an item by calling toString, so the spinners display only the role's
         * value text.
         */
        @Override
        public String toString() {
            return value;
        }
    }


    /**
     * Succeeds only when the body equals "true" ignoring case. Any other body dismisses the dialog
     * and shows the failure warning.
     */
    private Response.Listener<String> getPostResponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.toLowerCase().equals("true")) {
                    mProgressDialog.setMessage("تغییر گذرواژه با موفقیت انجام شد");
                    mProgressDialog.dismiss();
                    MakeSuccessToast("تغییر کلمه عبور", "تغییر گذرواژه با موفقیت انجام شد");
                } else {
                    mProgressDialog.dismiss();
                    MakeWarningToast("تغییر کلمه عبور", "بروز مشکل در تغییر گذرواژه");
                }
            }
        };
    }


    /**
     * Network or HTTP failures close the same progress dialog and show the same warning as an
     * unsuccessful reply.
     */
    private Response.ErrorListener getPostErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                MakeWarningToast("تغییر کلمه عبور", "بروز مشکل در تغییر گذرواژه");
            }
        };
    }

    /**
     * Posts the stored user token with the old and new passwords as form parameters to the
     * ChangePassword endpoint under the default host URL.
     */
    private void ChangePasswordOnCloud(String OldPassword, String NewPassword) {
        PrefManager prefClass = new PrefManager(UserSettingActivity.this);
        String url = PrefManager.GetDefaultHostUrl() + "MobileVersion/Setting/ChangePassword";
        final Map<String, String> postParams = new HashMap<>();
        postParams.put("token", prefClass.UserToken());
        postParams.put("OldPassword", OldPassword);
        postParams.put("NewPassword", NewPassword);
        // Volley sends the map returned by getParams as the form-encoded POST body. Results are
        // delivered on the main thread to the listeners above.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, getPostResponseListener(), getPostErrorListener()) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return postParams;
            }

        };
        // Adding request to request queue
        strReq.setTag("json_obj_req");
        // The request is queued on the app-wide queue from RequestQueueSingleton, which is set up
        // in onCreate before any click can reach this method.
        this.requestQueue.add(strReq);

    }


    /**
     * Assigned and hidden in onCreate. displayFirebaseRegId writes into it.
     */
    private EditText editText;

    /**
     * Shows the Firebase registration id in the text field.
     */
    private void displayFirebaseRegId() {
        String regId = new PrefManager(getApplicationContext()).GetGcmToken();

        // Only whether the token is present is logged, never its value.
        Log.e(TAG, "Firebase reg id: " + (TextUtils.isEmpty(regId) ? "missing" : "present"));

        if (!TextUtils.isEmpty(regId))
            editText.setText(regId);
    }


    @Override
    public void onBackPressed() {
        // A role switch still waiting for its delay is dropped with this screen.
        handle.removeCallbacks(runable);
        // The activity finishes before MainActivity is started, so back leads to a new
        // MainActivity rather than whatever screen was below.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow takes the same path as the back button, including removing the
        // pending Runnable.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true without inflating a menu resource, so the toolbar shows no extra menu items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
