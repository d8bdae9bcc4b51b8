/*
 * Admin side menu showing the user id, a logout button, an account-info link and eight menu views.
 * Visibility is chosen by user level, in the same way as the dashboard. Menu taps open
 * SubAdmActivity with a "choice" extra numbered by the id name, and account info switches the host
 * AdmMainActivity to page and tab 0. Logout sends a request, clears the saved login settings and
 * the API key, then replaces the host with LoginActivity.
 */
package com.rensatro.parking.fragments.adm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatro.parking.R;
import com.rensatro.parking.activities.admin.AdmMainActivity;
import com.rensatro.parking.activities.admin.SubAdmActivity;
import com.rensatro.parking.activities.common.LoginActivity;
import com.rensatro.parking.custom.CustomAdmMenuView;
import com.rensatro.parking.https.HttpsManager;
import com.rensatro.parking.statics.ThisApplication;

public class MainMenuFragment3 extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    /********* V A R I A B L E S *********/

    private View   mRootView;

    private ThisApplication mApplication;

    private TextView mBtnAdm;

    private CustomAdmMenuView[] mMenus;

    /********* C R E A T E / E V E N T :  L I S T E N E R *********/

    public MainMenuFragment3() {
        // Required empty public constructor
    }

    public static MainMenuFragment3 newInstance() {
        MainMenuFragment3 fragment = new MainMenuFragment3();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_main_03, container, false);

        mApplication = (ThisApplication) getActivity().getApplicationContext();

        init();

        return mRootView;
    }


    /********* M E T H O D S *********/

    private void init() {

        TextView tvUserId = mRootView.findViewById(R.id.f_m3_tv_user_id);
        tvUserId.setText(mApplication.getUserInfo().getId());

        Button btnLogout = mRootView.findViewById(R.id.adm_nav_logout);
        btnLogout.setOnClickListener(this);

        mBtnAdm = mRootView.findViewById(R.id.f_m3_txt_car_info);

        mBtnAdm.setOnClickListener(this);

        // Eight entries at indexes 0 to 7, with adm_nav_menu10 and adm_nav_menu11 at 6 and 7.
        mMenus = new CustomAdmMenuView[] {
                mRootView.findViewById(R.id.adm_nav_menu1),
                mRootView.findViewById(R.id.adm_nav_menu2),
                mRootView.findViewById(R.id.adm_nav_menu3),
                mRootView.findViewById(R.id.adm_nav_menu4),
                mRootView.findViewById(R.id.adm_nav_menu5),
                mRootView.findViewById(R.id.adm_nav_menu6),
                mRootView.findViewById(R.id.adm_nav_menu10),
                mRootView.findViewById(R.id.adm_nav_menu11)
        };

        int menuLength = mMenus.length;
        int level = mApplication.getUserInfo().getLevel();

        // The indexes only reach 7, so only i==7 matches and level 4 sees adm_nav_menu11 alone.
        if(level == 4) {

            for(int i=0;i<menuLength;i++) {
                if(i==7 || i==8) {
                    mMenus[i].setVisibility(View.VISIBLE);
                    mMenus[i].setOnClickListener(this);
                } else {
                    mMenus[i].setVisibility(View.GONE);
                }
            }

        } else if(level == 5) {

            for(int i=0;i<menuLength;i++) {
                if(i==4) {
                    mMenus[i].setVisibility(View.VISIBLE);
                    mMenus[i].setOnClickListener(this);
                } else {
                    mMenus[i].setVisibility(View.GONE);
                }
            }

        } else if(level == 6) {

            for(int i=0;i<menuLength;i++) {
                if(i==6) {
                    mMenus[i].setVisibility(View.VISIBLE);
                    mMenus[i].setOnClickListener(this);
                } else {
                    mMenus[i].setVisibility(View.GONE);
                }
            }

        } else {

            for(int i=0;i<menuLength;i++) {
                Log.e("test","va : " + mMenus[i]);
                // Only this branch skips views that were not found; the level branches call them
                // directly.
                if(mMenus[i] != null) {
                    mMenus[i].setVisibility(View.VISIBLE);
                    mMenus[i].setOnClickListener(this);
                }
            }

        }

    }


    /********* C A L L B A C K  :  L I S T E N E R *********/

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch(id) {
            // Both ids switch the host to page 0 and tab 0, so the host must be an
            // AdmMainActivity.
            case R.id.adm_menu12:
            case R.id.f_m3_txt_car_info:
                ((AdmMainActivity) getActivity()).setCurrentPage(0);
                ((AdmMainActivity) getActivity()).selectTabBar(0);
                break;

            case R.id.adm_nav_logout:
                // Sent while the API key is still set, since the key is cleared a few steps below.
                // No reply is handled here; local state is cleared right after the call.
                HttpsManager.getInstance().logout(
                        mApplication.getApiKey(),
                        mApplication.getUserInfo().getId()
                );

                // Clears the stored id and both remember flags, so the login screen opens empty
                // and does not sign in by itself.
                mApplication.getConfig().setUserId("");
                mApplication.getConfig().setAutoLogin(false);
                mApplication.getConfig().setRememberId(false);

                mApplication.setApiKey(null);

                Intent logout = new Intent(getActivity(), LoginActivity.class);
                startActivity(logout);
                // Finishing the host stops back from returning to the admin screens after logout.
                getActivity().finish();

                break;

            case R.id.adm_nav_menu1:
                selectMenu(0);
                break;

            case R.id.adm_nav_menu2:
                selectMenu(1);
                break;

            case R.id.adm_nav_menu3:
                selectMenu(2);
                break;

            case R.id.adm_nav_menu4:
                selectMenu(3);
                break;

            case R.id.adm_nav_menu5:
                selectMenu(4);
                break;

            case R.id.adm_nav_menu6:
                selectMenu(5);
                break;

            // adm_nav_menu10 and adm_nav_menu11 open choices 9 and 10, the same numbers
            // MainMenuFragment2 uses for adm_menu10 and adm_menu11.
            case R.id.adm_nav_menu10:
                selectMenu(9);
                break;

            case R.id.adm_nav_menu11:
                selectMenu(10);
                break;
        }

    }

    /**
     * Starts SubAdmActivity with the int "choice" extra that selects its screen.
     */
    private void selectMenu(int choice) {
        Intent i = new Intent(getActivity(), SubAdmActivity.class);
        i.putExtra("choice", choice);
        startActivity(i);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
