/*
 * Settings screen for choosing between the built-in server host and a custom one. On open it
 * compares the current static host with NabuHostUrl to set both radio buttons and whether the
 * address field can be edited. When a custom host is active, it fills that field from stored
 * configuration. Saving writes the chosen host, with a trailing slash forced onto custom input, to
 * the persistent config and to the static PrefManager.DefaultHostUrl, then closes the screen.
 */
package com.fenvetor.atiyehsch.activity;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.fenvetor.atiyehsch.R;
import com.fenvetor.atiyehsch.dbService.configService;
import com.fenvetor.atiyehsch.util.PrefManager;

public class DefaultSettingActivity extends AppCompatActivity {
    RadioButton select_host_default;
    RadioButton select_host_custom;
    Button btn_save_host;
    EditText txt_host_address;
    PrefManager pref ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_setting);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Forces right-to-left layout whenever the window starts out left-to-right.
        if(this.getWindow().getDecorView().getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_LTR )
            this.getWindow().getDecorView().setLayoutDirection(ViewCompat.LAYOUT_DIRECTION_RTL );


        final configService srv=new configService(this.getApplicationContext());
        pref = new PrefManager(this);

        // True when the host currently in use equals the built-in one; it drives the initial state
        // of both radios and the field.
        boolean isDefaultHost=PrefManager.DefaultHostUrl.equals(PrefManager.NabuHostUrl());


        //region rd_defaulthost
        select_host_default=findViewById(R.id.rd_defaulthost);
         // setChecked runs before the listener is attached, so the fields the listener uses,
         // assigned further down, are never touched while still null.
         select_host_default.setChecked(isDefaultHost);
        select_host_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each listener unchecks the other button by hand, keeping the pair exclusive, and
                // toggles whether the address can be edited.
                if(isChecked)
                {
                    select_host_custom.setChecked(false);
                    txt_host_address.setEnabled(false);


                }
            }
        });
        //endregion

        //region rd_customhost

        select_host_custom=findViewById(R.id.rd_customhost);
        select_host_custom.setChecked(!isDefaultHost);
        select_host_custom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked)
                {
                    select_host_default.setChecked(false);
                    txt_host_address.setEnabled(true);
                }
            }
        });
        //endregion

        //region txt_host_address
        txt_host_address=findViewById(R.id.txt_host_address);
        txt_host_address.setEnabled(!isDefaultHost);
        if(!isDefaultHost)
        {
            // Prefilled only for a custom host; with the default host the field starts empty and
            // disabled.
            String customhost=srv.GetConfig("configuration_global_host_default");
            txt_host_address.setText(customhost);
        }


        //endregion

        //region btn_save_host
        btn_save_host=findViewById(R.id.btn_save_host);
        btn_save_host.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Default chosen: stores NabuHostUrl under the same config key custom hosts use,
                // so the saved value always reflects the current choice.
                if(select_host_default.isChecked())
                {
                    String defaulthost=pref.NabuHostUrl();
                    srv.SetConfig("configuration_global_host_default",defaulthost);
                    PrefManager.DefaultHostUrl=defaulthost;

                    DefaultSettingActivity.this.onBackPressed();
                }
                else
                {
                    // Empty input shows a toast and keeps the screen open without saving anything.
                    if(TextUtils.isEmpty(txt_host_address.getText()))
                    {
                        Toast.makeText(getApplicationContext(),"اطلاعات وارد نشده است",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        String txt_host_address_url=txt_host_address.getText().toString();
                         // For example, an entry ending in "api" is stored ending in "api/", so
                         // request paths can be appended directly.
                         if(!txt_host_address_url.endsWith("/"))
                         {   txt_host_address_url= txt_host_address_url+"/";
                         }

                        configService  srv=new configService(getApplicationContext());
                        srv.SetConfig("configuration_global_host_default",txt_host_address_url);
                        // Updating the static field makes the new host take effect in memory
                        // without reloading config.
                        PrefManager.DefaultHostUrl=txt_host_address_url;

                        DefaultSettingActivity.this.onBackPressed();

                    }

                }

            }
        });

        //endregion
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The action bar Up button behaves like Back and just closes the screen.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Public with a single View parameter, the shape android:onClick in layout XML requires;
     * clears the address and resets its input type to plain text.
     */
    public void btn_delete_txt_host_address(View view) {

        txt_host_address.setText("");
        txt_host_address.setInputType(InputType.TYPE_CLASS_TEXT);

    }

}
