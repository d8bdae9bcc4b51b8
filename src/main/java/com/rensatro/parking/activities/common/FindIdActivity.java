/*
 * Looks up a user's id by phone number: the request button reads the phone field and sends the
 * lookup through the shared HttpsManager. A reply that holds an id is shown in a dialog; any other
 * outcome is shown as a toast.
 */
package com.rensatro.parking.activities.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.rensatro.parking.R;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.utils.UtilManager;

public class FindIdActivity extends AppCompatActivity implements View.OnClickListener, HttpsResponseListener {
    private EditText mEdtPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_id);

        mEdtPhone = findViewById(R.id.a_findid_edt_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_find_btn_back:
                finish();
                break;
            case R.id.a_findid_btn_req:
                String num = mEdtPhone.getText().toString();
                // TextUtils.isEmpty already covers null; only emptiness is checked, not the
                // number's format.
                if(num == null || TextUtils.isEmpty(num)) {
                    UtilManager.msg(getApplicationContext(), R.string.toast_empty_phone);
                    return;
                }

                // The listener is set on the shared singleton just before each call, so the reply
                // comes to this screen even if another screen registered itself earlier.
                HttpsManager.getInstance().setHttpResponseListener(this);
                HttpsManager.getInstance().findId(num);
                break;
        }
    }

    @Override
    public void onSuccess(String action, JsonObject obj) {
        Log.e("FindIdActiivity", "onSuccess ACTION : " + action);

        // Replies for other actions are ignored.
        if(action.compareTo("findUserId.json") == 0) {
            // A missing key and an explicit JSON null both give null, which leads to the failure
            // toast.
            String id = obj.has("user_id") && !obj.get("user_id").isJsonNull() ? obj.get("user_id").getAsString() : null;

            if(id != null) {
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle(R.string.btn_f_id);
                // Not cancelable, so only its single button closes it.
                b.setCancelable(false);
                b.setMessage("사용자님의 아이디는 : [" + id + "] 입니다.");
                b.setPositiveButton("종료", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = b.create();
                alertDialog.show();
            } else {
                UtilManager.msg(getApplicationContext(), R.string.toast_failed);
            }
        }
    }

    @Override
    public void onError(String action, int code, String msg) {
        // The server's message is shown as is, whatever the action or code.
        UtilManager.msg(getApplicationContext(), msg);
    }
}
