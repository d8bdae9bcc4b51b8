/*
 * Admin dashboard showing today's date and weekday over a set of twelve sub-menu views. The user's
 * level decides which views are visible and clickable: level 4 gets adm_menu11 and adm_menu12,
 * level 5 gets adm_menu5, level 6 gets adm_menu10, and any other level gets all of them. A click
 * on a sub-menu opens SubAdmActivity with an int "choice" extra, except adm_menu12, which switches
 * the host AdmMainActivity to page and tab 0.
 */
package com.rensatro.parking.fragments.adm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatro.parking.R;
import com.rensatro.parking.activities.admin.AdmMainActivity;
import com.rensatro.parking.activities.admin.SubAdmActivity;
import com.rensatro.parking.custom.CustomAdmSubMenuView;
import com.rensatro.parking.statics.ThisApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainMenuFragment2 extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    /********* V A R I A B L E S *********/

    private View   mRootView;

    private ThisApplication mApplication;

    private CustomAdmSubMenuView[] mSubMenus;

    /********* C R E A T E / E V E N T :  L I S T E N E R *********/

    public MainMenuFragment2() {
        // Required empty public constructor
    }

    public static MainMenuFragment2 newInstance() {
        MainMenuFragment2 fragment = new MainMenuFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_main_02, container, false);

        mApplication = (ThisApplication) getActivity().getApplicationContext();

        init();

        return mRootView;
    }

    /********* M E T H O D S *********/

    private void init() {

        TextView tvDateTime = mRootView.findViewById(R.id.adm_tv_date_time);

        Calendar calendar = Calendar.getInstance();
        // Letters E, y, M and d are pattern letters; the trailing non-Latin text is not a pattern
        // letter and is printed as literal text after the weekday name.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd E요일");
        tvDateTime.setText(df.format(calendar.getTime()));

        // The array order is not id order: adm_menu10 to adm_menu12 sit at indexes 6 to 8, before
        // adm_menu7 to adm_menu9. The level checks below use these indexes.
        mSubMenus = new CustomAdmSubMenuView[]{
                mRootView.findViewById(R.id.adm_menu1),
                mRootView.findViewById(R.id.adm_menu2),
                mRootView.findViewById(R.id.adm_menu3),
                mRootView.findViewById(R.id.adm_menu4),
                mRootView.findViewById(R.id.adm_menu5),
                mRootView.findViewById(R.id.adm_menu6),
                mRootView.findViewById(R.id.adm_menu10),
                mRootView.findViewById(R.id.adm_menu11),
                mRootView.findViewById(R.id.adm_menu12),
                mRootView.findViewById(R.id.adm_menu7),
                mRootView.findViewById(R.id.adm_menu8),
                mRootView.findViewById(R.id.adm_menu9)
        };

        int menuLength = mSubMenus.length;
        int level = mApplication.getUserInfo().getLevel();

        // Level 4 keeps indexes 7 and 8 (adm_menu11 and adm_menu12). Hidden views get no click
        // listener.
        if(level == 4) {

            for(int i=0;i<menuLength;i++) {
                if(i==7 || i==8) {
                    mSubMenus[i].setVisibility(View.VISIBLE);
                    mSubMenus[i].setOnClickListener(this);
                } else {
                    mSubMenus[i].setVisibility(View.GONE);
                }
            }

        } else if(level == 5) {

            for(int i=0;i<menuLength;i++) {
                if(i==4) {
                    mSubMenus[i].setVisibility(View.VISIBLE);
                    mSubMenus[i].setOnClickListener(this);
                } else {
                    mSubMenus[i].setVisibility(View.GONE);
                }
            }

        } else if(level == 6) {

            for(int i=0;i<menuLength;i++) {
                if(i==6) {
                    mSubMenus[i].setVisibility(View.VISIBLE);
                    mSubMenus[i].setOnClickListener(this);
                } else {
                    mSubMenus[i].setVisibility(View.GONE);
                }
            }

        } else {

            for(int i=0;i<menuLength;i++) {
                mSubMenus[i].setVisibility(View.VISIBLE);
                mSubMenus[i].setOnClickListener(this);
            }

        }
    }



    /********* C A L L B A C K  :  L I S T E N E R *********/

    private void selectMenu(int choice) {
        // SubAdmActivity reads the int "choice" extra. The numbers follow the id names, not the
        // array order.
        Intent i = new Intent(getActivity(), SubAdmActivity.class);
        i.putExtra("choice", choice);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch(id) {

            case R.id.adm_menu1:
                selectMenu(0);
                break;

            case R.id.adm_menu2:
                selectMenu(1);
                break;

            case R.id.adm_menu3:
                selectMenu(2);
                break;

            case R.id.adm_menu4:
                selectMenu(3);
                break;

            case R.id.adm_menu5:
                selectMenu(4);
                break;

            case R.id.adm_menu6:
                selectMenu(5);
                break;

            // adm_menu7 to adm_menu11 map to choices 6 to 10.
            case R.id.adm_menu7:
                selectMenu(6);
                break;

            case R.id.adm_menu8:
                selectMenu(7);
                break;

            case R.id.adm_menu9:
                selectMenu(8);
                break;

            case R.id.adm_menu10:
                selectMenu(9);
                break;

            case R.id.adm_menu11:
                selectMenu(10);
                break;

            // Does not open an activity; it flips the host to page 0 and tab 0, so the host must
            // be an AdmMainActivity.
            case R.id.adm_menu12:
            case R.id.adm_nav_mod_info:

                ((AdmMainActivity) getActivity()).setCurrentPage(0);
                ((AdmMainActivity) getActivity()).selectTabBar(0);

                break;

        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
