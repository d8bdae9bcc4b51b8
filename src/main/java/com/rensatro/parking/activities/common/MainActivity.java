/*
 * Hosts the home screen: a drawer menu on the right edge and a container that is either empty or
 * holds a PaymentFragment. On each resume it registers itself again as the one response listener
 * on the HttpsManager singleton. It then asks for the user's info with the stored API key and
 * resets the container to the default page. The getUserInfo.json reply rebuilds UserInfo with its
 * cars and stores it on the application object, which the payment menu checks before it opens.
 * Drawer items swap the fragment, open TermsActivity, or log out and return to LoginActivity.
 */
package com.rensatro.parking.activities.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.ui.AppBarConfiguration;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rensatro.parking.R;
import com.rensatro.parking.fragments.PaymentFragment;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.https.HttpsResponseListener;
import com.rensatro.parking.model.CarInfo;
import com.rensatro.parking.model.UserInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 메인 화면
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, HttpsResponseListener {
    /**
     * Log tag used when logging server responses.
     */
    public static final String TAG = "MainActivity";

    /**
     * Status codes passed to showCurrentFragment. Only PAGE_DEFAULT and PAGE_PAYMENT have a case
     * there, so PAGE_MY_PARKING_LOCATION changes nothing.
     */
    public static final int PAGE_DEFAULT = 16;
    public static final int PAGE_MY_PARKING_LOCATION = 17;
    public static final int PAGE_PAYMENT = 18;

    /**
     * Application-wide state used here: the API key, the logged-in UserInfo and the saved login
     * config.
     */
    private ThisApplication mApplication;
    private NavController mNavController;
    private AppBarConfiguration mAppBarConfiguration;

    private LinearLayout mBtnHome;
    private LinearLayout mBtnNavi;
    private DrawerLayout mDrawerLayout;
    private ImageView mBtnClose;
    private TextView mTxtUserId;
    private TextView mTxtCarInfo;
    private LinearLayout mBtnMenu1, mBtnMenu2, mBtnMenu3, mBtnMenu4;
    private LinearLayout mBtnSubMenu1, mBtnSubMenu2, mBtnSubMenu3, mBtnSubMenu4;
    private LinearLayout mBtnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The cast works only if the manifest names ThisApplication as the application class;
        // otherwise it throws ClassCastException.
        mApplication = (ThisApplication) getApplicationContext();

        init();

        // HttpsManager keeps one response listener, so replies reach onSuccess and onError only
        // while this activity is the one registered.
        HttpsManager.getInstance().setHttpResponseListener(this);
    }

    /**
     * Finds the drawer and menu views and routes their clicks to onClick. It must run after
     * setContentView, or every findViewById returns null.
     */
    private void init() {
        mBtnNavi = findViewById(R.id.a_main_menu);
        mBtnNavi.setOnClickListener(this);
        mBtnHome = findViewById(R.id.a_main_home);
        mBtnHome.setOnClickListener(this);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mBtnMenu1 = findViewById(R.id.nav_menu1);
        mBtnMenu2 = findViewById(R.id.nav_menu2);
        mBtnMenu3 = findViewById(R.id.nav_menu3);
        mBtnMenu4 = findViewById(R.id.nav_menu4);
        mBtnLogout = findViewById(R.id.nav_logout);
        mBtnMenu1.setOnClickListener(this);
        mBtnMenu2.setOnClickListener(this);
        mBtnMenu3.setOnClickListener(this);
        mBtnMenu4.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        mBtnSubMenu1 = findViewById(R.id.nav_menu_sub1);
        mBtnSubMenu2 = findViewById(R.id.nav_menu_sub2);
        mBtnSubMenu3 = findViewById(R.id.nav_menu_sub3);
        mBtnSubMenu4 = findViewById(R.id.nav_menu_sub4);
        mBtnSubMenu1.setOnClickListener(this);
        mBtnSubMenu2.setOnClickListener(this);
        mBtnSubMenu3.setOnClickListener(this);
        mBtnSubMenu4.setOnClickListener(this);
        mTxtUserId = findViewById(R.id.nav_txt_user_id);
        mTxtCarInfo = findViewById(R.id.nav_txt_car_info);
        mBtnClose = findViewById(R.id.nav_close);
        mBtnClose.setOnClickListener(this);

        mAppBarConfiguration = new AppBarConfiguration.Builder().setDrawerLayout(mDrawerLayout).build();
    }

    /**
     * Runs each time the screen comes back to the foreground, including after TermsActivity
     * closes. The listener is set again before the request because a fragment or another screen
     * may have replaced it. getUserInfo needs a logged-in user, since getUserInfo().getId() is
     * read here.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        HttpsManager.getInstance().setHttpResponseListener(this);
        HttpsManager.getInstance().getUserInfo(mApplication.getApiKey(), mApplication.getUserInfo().getId());

        // Because the page resets to the default, a payment page that was open before the pause is
        // gone on return.
        showCurrentFragment(PAGE_DEFAULT);
    }

    /**
     * 현재 프래그먼트 전환 설정
     *  PAGE_DEFAULT             : 기본 홈
     *  PAGE_MY_PARKING_LOCATION : 내 주차 위치 및 경로
     *  PAGE_PAYMENT             : 결제 관리
     * @param status
     */
    private void showCurrentFragment(int status) {
        // The fragment now in the container decides the work: PAGE_DEFAULT removes it and leaves
        // the container empty, and PAGE_PAYMENT puts a new PaymentFragment in its place.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.a_main_container);
        switch (status) {
            case PAGE_DEFAULT :
                if(current != null) {
                    getSupportFragmentManager().beginTransaction().remove(current).commit();
                }
                break;
            case PAGE_PAYMENT :
                // A second page would take the shared listener, then lose it when the first one detaches.
                if(!(current instanceof PaymentFragment)) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.a_main_container, PaymentFragment.newInstance()).commit();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The drawer is anchored to the right edge, so every open, close and open-check here uses
        // Gravity.RIGHT.
        switch (v.getId()) {
            case R.id.a_main_menu :
                if(mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.a_main_home :
                showCurrentFragment(PAGE_DEFAULT);
                break;

            case R.id.nav_menu2:    // 결제관리
                // With no car list, the click stops here with a toast and the drawer stays open,
                // because the return skips closeMenu. The getUserInfo.json reply sets the list
                // only when the user has at least one car.
                if(mApplication.getUserInfo().getCarInfoList() == null) {
                    UtilManager.msg(getApplicationContext(), R.string.toast_empty_car_info);
                    return;
                }
                showCurrentFragment(PAGE_PAYMENT);
                closeMenu();
                break;
            case R.id.nav_logout :  // 로그아웃
                if(mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
                // The logout request goes out before the API key is cleared, because it needs that
                // key. Then the saved user ID and the auto-login and remember-ID flags are reset.
                HttpsManager.getInstance().logout(mApplication.getApiKey(), mApplication.getUserInfo().getId());
                mApplication.getConfig().setUserId("");
                mApplication.getConfig().setAutoLogin(false);
                mApplication.getConfig().setRememberId(false);
                mApplication.setApiKey(null);
                Intent logout = new Intent(this, LoginActivity.class);
                startActivity(logout);
                // finish removes this activity, so Back on the login screen cannot return here.
                finish();
                break;

            case R.id.nav_menu_sub3 : {  // 이용 약관
                Intent use = new Intent(this, TermsActivity.class);
                // TermsActivity reads page 0 as the terms of use and any other value as the
                // privacy policy. noButton true hides its agree and cancel buttons, since here the
                // page is only viewed.
                use.putExtra("page", 0);
                use.putExtra("noButton", true);
                startActivity(use);
                break;
            }
            case R.id.nav_menu_sub4 : {  // 개인정보 처리방침
                Intent use = new Intent(this, TermsActivity.class);
                use.putExtra("page", 1);
                use.putExtra("noButton", true);
                startActivity(use);
                break;
            }

            case R.id.nav_close :   // 닫기 버튼
                closeMenu();
                break;
        }
    }

    /**
     * Closes the right-side drawer only when it is open.
     */
    private void closeMenu() {
        if(mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does it ask whether to
        // quit.
        if(mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("종료");
            // The dialog is not cancelable, so tapping outside it or pressing Back leaves it up;
            // only its two buttons close it.
            alert.setCancelable(false);
            alert.setMessage("종료하시겠습니까?");
            alert.setPositiveButton("종료", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    // System.exit ends the whole process after finish, not just this activity.
                    System.exit(0);
                }
            });
            alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
    }

    /**
     * 콜백 handler
     * @param action
     * @param data
     */
    @Override
    public void onSuccess(final String action, final JsonObject data) {
        // Logs the action of every response at error level; the body is left out of the log.
        Log.e(TAG, "onSuccess ACTION : " + action);

        // Only the getUserInfo.json action is handled. compareTo returns 0 only for an exact
        // match, so every other action is ignored here.
        if(action.compareTo("getUserInfo.json") == 0) {
            // A new UserInfo replaces the stored one, so any field not copied from the response or
            // the old object is dropped.
            UserInfo info = new UserInfo();
            int level = data.get("userLevel").getAsInt();
            info.setId(data.get("userId").getAsString());
            info.setPhone(data.get("userPhone").getAsString());
            info.setLevel(level);
            // The password is not in the response, so it is copied from the logged-in user to keep
            // it on the new object.
            info.setPassword(mApplication.getUserInfo().getPassword());

            // Each car entry must have userCarSalesCode and userCarNumber; the list keeps the
            // server's order.
            JsonArray arr = data.get("userCarList").getAsJsonArray();
            if(arr != null && arr.size() != 0) {
                int length = arr.size();
                List<CarInfo> infoList = new ArrayList<>();
                JsonObject obj;

                for(int i=0; i<length; i++) {
                    CarInfo carInfo = new CarInfo();
                    obj = arr.get(i).getAsJsonObject();
                    carInfo.setCarSaleCode(obj.get("userCarSalesCode").getAsString());
                    carInfo.setCarNumber(obj.get("userCarNumber").getAsString());
                    infoList.add(carInfo);
                }

                info.setCarInfoList(infoList);
                mApplication.setUserInfo(info);

                // The drawer shows the first car's number. With no cars it shows the empty-car
                // message, and setCarInfoList is never called on the new object.
                mTxtCarInfo.setText(infoList.get(0).getCarNumber());
            } else {
                mTxtCarInfo.setText(R.string.toast_empty_car_info);
            }

            // Stored again here so users with no cars also get the updated info; with cars this
            // repeats the store in the branch above.
            mApplication.setUserInfo(info);
            mTxtUserId.setText(info.getId());
        }
    }

    @Override
    public void onError(String action, int code, String msg) {
        if(msg != null) {
            UtilManager.msg(getApplicationContext(), msg);
        } else {
            UtilManager.msg(getApplicationContext(), "Unknown Error");
        }
    }
}
