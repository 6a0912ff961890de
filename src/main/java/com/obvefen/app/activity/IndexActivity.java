/*
 * Shows a splash layout, and after a fixed delay opens Main168Activity and finishes itself, so
 * pressing back from the next screen does not return here.
 */
package com.obvefen.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.new168.activity.Main168Activity;

public class IndexActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // The splash stays 2.5 s, posted so that the main thread draws it meanwhile.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startActivity();
            }
        }, 2500);

    }

    /**
     * This overload takes no arguments and wraps the framework's startActivity(Intent). finish()
     * removes the splash from the back stack.
     */
    public  void   startActivity(){
        startActivity(new Intent().setClass(this, Main168Activity.class));
        finish();
    }
}
