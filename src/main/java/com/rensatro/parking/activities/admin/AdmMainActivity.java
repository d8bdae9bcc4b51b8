/*
 * Runs the administrator's main screen: a ViewPager filled by MainViewPagerAdapter, three tab
 * buttons whose backgrounds mark the current page, and a right-side drawer menu. onCreate inflates
 * the layout and keeps the application object, then init wires the pager and opens it on the
 * middle page (index 1). Swiping calls selectTabBar through the page-change listener, and tapping
 * a tab calls selectTabBar and then moves the pager. Either way, the tab highlight and the visible
 * page stay in step. The back key closes an open drawer first; otherwise it asks for confirmation
 * before ending the app.
 */
package com.rensatro.parking.activities.admin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.viewpager.widget.ViewPager;

import com.rensatro.parking.R;
import com.rensatro.parking.adapters.MainViewPagerAdapter;
import com.rensatro.parking.statics.ThisApplication;

public class AdmMainActivity extends AppCompatActivity implements View.OnClickListener {

    private AppBarConfiguration mAppBarConfiguration;
    private DrawerLayout mDrawerLayout;
    private LinearLayout mBtnLogout;
    private TextView mTxtUserId; // 사용자 아이디 텍스트뷰
    private ViewPager mViewPager;
    private ThisApplication mApplication;
    private TextView mTvDateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_main);
        mApplication = (ThisApplication) getApplicationContext();
        init();
    }

    private void init() {

        // 관리자 메뉴
        mDrawerLayout = findViewById(R.id.adm_drawer_layout);
        mAppBarConfiguration = new AppBarConfiguration.Builder()
                .setDrawerLayout(mDrawerLayout)
                .build();

        // With BEHAVIOR_SET_USER_VISIBLE_HINT, the adapter reports which page is visible through
        // setUserVisibleHint on each fragment.
        MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        mViewPager = findViewById(R.id.a_adm_vp);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                // Runs for swipes as well as for programmatic page changes, so the tab backgrounds
                // follow the pager whatever moved it.
                selectTabBar(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        // 탭바 설정
        setCurrentPage(1);
        // Sets the middle tab's highlight directly, so the first drawing of the tabs does not
        // depend on whether the listener fires for this initial page change.
        selectTabBar(1);
    }

    public void setCurrentPage(int idx) { mViewPager.setCurrentItem(idx); }

    /**
     * Gives the chosen tab its fixed _sel drawable and gives the other two their _selector
     * drawables. For example, idx 2 puts btn_tabbar03_sel on tab 3 and the selector drawables on
     * tabs 1 and 2. Any index other than 0, 1 or 2 matches no case and leaves all backgrounds
     * unchanged.
     */
    public void selectTabBar(int idx) {
        switch(idx) {
            case 0:
                findViewById(R.id.adm_tab_01).setBackgroundResource(R.drawable.btn_tabbar01_sel);
                findViewById(R.id.adm_tab_02).setBackgroundResource(R.drawable.btn_tabbar02_selector);
                findViewById(R.id.adm_tab_03).setBackgroundResource(R.drawable.btn_tabbar03_selector);
                break;
            case 1:
                findViewById(R.id.adm_tab_01).setBackgroundResource(R.drawable.btn_tabbar01_selector);
                findViewById(R.id.adm_tab_02).setBackgroundResource(R.drawable.btn_tabbar02_sel);
                findViewById(R.id.adm_tab_03).setBackgroundResource(R.drawable.btn_tabbar03_selector);
                break;
            case 2:
                findViewById(R.id.adm_tab_01).setBackgroundResource(R.drawable.btn_tabbar01_selector);
                findViewById(R.id.adm_tab_02).setBackgroundResource(R.drawable.btn_tabbar02_selector);
                findViewById(R.id.adm_tab_03).setBackgroundResource(R.drawable.btn_tabbar03_sel);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Each tab sets its own highlight and then moves the pager. The page change also reaches
        // onPageSelected, which applies the same highlight again with no further effect.
        switch(v.getId()) {
            case R.id.adm_tab_01: {
                selectTabBar(0);
                mViewPager.setCurrentItem(0);
            }break;
            case R.id.adm_tab_02: {
                selectTabBar(1);
                mViewPager.setCurrentItem(1);
            }break;
            case R.id.adm_tab_03: {
                selectTabBar(2);
                mViewPager.setCurrentItem(2);
            }break;
            case R.id.adm_nav_close: {
                closeMenu();
            }break;
        }
    }

    private void closeMenu() {
        // The drawer is attached on the right, so Gravity.RIGHT is checked here and in
        // onBackPressed.
        if(mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) { // 오른쪽 메뉴 열려있으면
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * super.onBackPressed is never called, so the back key alone never closes this screen: it
     * either closes the drawer or opens the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if(mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) { // 오른쪽 메뉴 열려있으면
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(AdmMainActivity.this);
            builder.setTitle("종료");
            // The dialog cannot be cancelled by tapping outside it or pressing back, so one of the
            // two buttons must be chosen.
            builder.setCancelable(false);
            builder.setMessage("종료하시겠습니까?");
            builder.setPositiveButton("종료", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdmMainActivity.this.finish();
                    // finish alone would only close this activity; System.exit(0) then ends the
                    // whole process.
                    System.exit(0);
                }
            });
            builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }


}
