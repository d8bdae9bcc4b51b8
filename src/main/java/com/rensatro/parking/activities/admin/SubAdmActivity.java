/*
 * Shows one of twelve admin sub-menu screens, picked by the "choice" Intent extra. The screen's
 * title comes from the same index. onCreate rejects a missing choice before doing any other work.
 * init then builds two parallel arrays, one of menu titles and one of fragments, whose positions
 * must line up, so one index selects both. showFragment places the chosen fragment in the
 * container. The back button only finishes the activity.
 */
package com.rensatro.parking.activities.admin;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.rensatro.parking.R;
import com.rensatro.parking.fragments.adm.SubMenuFragment1;
import com.rensatro.parking.fragments.adm.SubMenuFragment10;
import com.rensatro.parking.fragments.adm.SubMenuFragment11;
import com.rensatro.parking.fragments.adm.SubMenuFragment12;
import com.rensatro.parking.fragments.adm.SubMenuFragment2;
import com.rensatro.parking.fragments.adm.SubMenuFragment3;
import com.rensatro.parking.fragments.adm.SubMenuFragment4;
import com.rensatro.parking.fragments.adm.SubMenuFragment5;
import com.rensatro.parking.fragments.adm.SubMenuFragment6;
import com.rensatro.parking.fragments.adm.SubMenuFragment7;
import com.rensatro.parking.fragments.adm.SubMenuFragment8;
import com.rensatro.parking.fragments.adm.SubMenuFragment9;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

import java.util.ArrayList;
import java.util.List;

public class SubAdmActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mTitleView;
    private Fragment[] fragments;
    private String[] mTitles; // 제목 리스트
    private int mLevel;
    private List<String> mTitleList;
    private ThisApplication mApplication;
    private int choice;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_adm);
        mApplication = (ThisApplication) getApplicationContext();
        // -1 is the default when the extra is absent, and it is the only value rejected here. Any
        // other choice must lie in 0 to 11 so that it can index both arrays in init.
        choice = getIntent().getIntExtra("choice", -1);
        if(choice == -1) {
            UtilManager.msg(getApplicationContext(), "잘못된 접근, 관리자에게 문의하세요.");
            finish();
            // Returning right after finish stops init from running with an invalid index.
            return;
        }
        // Read only after the choice check, from the user info held by the application object.
        mLevel = mApplication.getUserInfo().getLevel();
        init();
    }

    private void init() {

        // 메뉴 제목
        mTitles = new String[] {
                getResources().getString(R.string.adm_menu_1),  // idx : 0
                getResources().getString(R.string.adm_menu_2),  // idx : 1
                getResources().getString(R.string.adm_menu_3),  // idx : 2
                getResources().getString(R.string.adm_menu_4),  // idx : 3
                getResources().getString(R.string.adm_menu_5),  // idx : 4
                getResources().getString(R.string.adm_menu_6),  // idx : 5
                getResources().getString(R.string.adm_menu_7),  // idx : 6
                getResources().getString(R.string.adm_menu_8),  // idx : 7
                getResources().getString(R.string.adm_menu_9),  // idx : 8
                getResources().getString(R.string.adm_menu_10), // idx : 9
                getResources().getString(R.string.adm_menu_11), // idx : 10
                getResources().getString(R.string.adm_menu_12), // idx : 11
        };

        // 프래그먼트 리스트 생성
        fragments = new Fragment[] {
                SubMenuFragment1.newInstance(), SubMenuFragment2.newInstance(),
                SubMenuFragment3.newInstance(), SubMenuFragment4.newInstance(),
                SubMenuFragment5.newInstance(), SubMenuFragment6.newInstance(),
                SubMenuFragment7.newInstance(), SubMenuFragment8.newInstance(),
                SubMenuFragment9.newInstance(), SubMenuFragment10.newInstance(),
                SubMenuFragment11.newInstance(), SubMenuFragment12.newInstance(),
        };

        mTitleList = new ArrayList<>();
        mTitleView = findViewById(R.id.a_adm_sub_title);
        // The same index selects the title and the fragment. For example, choice 3 shows the
        // adm_menu_4 string with SubMenuFragment4.
        setHeaderText(mTitles[choice]);

        showFragment(choice);

    }

    /**
     * 타이틀 세팅 함수
     * @param text : 제목 문자열
     */
    private void setHeaderText(String text) { mTitleView.setText(text); }

    /**
     * 자식 프래그먼트 붙여주는 함수
     * @param idx : 프래그먼트 인덱스
     */
    private void showFragment(int idx) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Log.e("Test","value: " + idx);
        // The fragment replaces whatever the container holds, such as one restored after a
        // configuration change. All twelve fragments are created in init, but only the chosen one
        // is attached.
        fragmentTransaction.replace(R.id.a_adm_sub_container, fragments[idx]);
        // commit schedules the transaction on the main thread, so the fragment appears after
        // onCreate returns, not during this call.
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here. It closes this screen and returns to the one that
        // opened it.
        switch(v.getId()) {
            case R.id.a_adm_sub_btn_back: {
                finish();
            }break;
        }
    }
}
