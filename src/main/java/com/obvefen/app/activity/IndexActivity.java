package com.obvefen.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.new168.activity.Main168Activity;

public class IndexActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        try {
            Thread.sleep(2500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        startActivity();

    }

    public  void   startActivity(){
        startActivity(new Intent().setClass(this, Main168Activity.class));
        finish();
    }
}
