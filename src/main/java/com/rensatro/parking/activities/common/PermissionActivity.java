/*
 * Shows a screen with one OK button that requests every permission in AppConstant.PERMISSION_LIST.
 * It then moves on to IntroActivity once the system returns the user's answers.
 */
package com.rensatro.parking.activities.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.rensatro.parking.R;
import com.rensatro.parking.model.AppConstant;

/**
 * Asks for the permissions in AppConstant.PERMISSION_LIST, then goes back to IntroActivity.
 */
public class PermissionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code passed to requestPermissions; the result callback treats every request code the
     * same way.
     */
    private final int PERMISSION_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.a_permission_btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ActivityCompat.requestPermissions(this, AppConstant.PERMISSION_LIST, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // IntroActivity opens whether the permissions were granted or refused. finish() removes
        // this screen, so Back does not return to it.
        startActivity(new Intent(this, IntroActivity.class));
        finish();
    }
}
