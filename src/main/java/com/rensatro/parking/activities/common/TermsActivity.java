/*
 * Shows the terms of use or the privacy policy in a WebView, chosen by the int extra "page", with
 * optional agree and cancel buttons. When the buttons are shown, the caller reads the user's
 * choice from the activity result. MainActivity opens it with noButton true, for viewing only.
 */
package com.rensatro.parking.activities.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rensatro.parking.R;
import com.rensatro.parking.https.HttpsConst;

/**
 * 약관 및 정책 페이지
 */
public class TermsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private WebView mWebView;
    private WebSettings mWebSettings;
    private LinearLayout mViewBtns;
    private Button mBtnAgree, mBtnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        // With no extras, the defaults give the terms page with its buttons shown.
        int page = getIntent().getIntExtra("page", 0);
        boolean noButton = getIntent().getBooleanExtra("noButton", false);

        mTvTitle = findViewById(R.id.a_terms_tv_title);
        mWebView = findViewById(R.id.a_terms_vw_web);
        // A plain WebViewClient keeps clicked links loading inside this WebView instead of handing
        // them to a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportMultipleWindows(false);                  //새창 띄우기 허용 여부
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(false);   //자바스크립트새창띄우기(멀티뷰) 허용 여부
        mWebSettings.setLoadWithOverviewMode(true);                     //콘텐츠를 화면 너비에 맞춤
        mWebSettings.setSupportZoom(false);                             //화면 줌 허용 여부
        mWebSettings.setBuiltInZoomControls(false);                     //화면 확대 축소 허용 여부
        // 0 : 이용 약관, 그 외 : 개인정보 처리방침
        if(page == 0) {
            mTvTitle.setText(R.string.menu_sub_3);
            // Both pages are files under the same base URL from HttpsConst.
            mWebView.loadUrl(HttpsConst.URL_TERMS_DEFAULT + "/terms.html");
        } else {
            mTvTitle.setText(R.string.menu_sub_4);
            mWebView.loadUrl(HttpsConst.URL_TERMS_DEFAULT + "/privacy.html");
        }

        mViewBtns = findViewById(R.id.a_terms_btn_views);
        mBtnAgree = findViewById(R.id.a_terms_btn_cert_agree);
        mBtnCancel = findViewById(R.id.a_terms_btn_cert_cancel);

        // When the buttons are hidden, no listeners are set. Leaving with Back then gives
        // RESULT_CANCELED, the default result.
        if(noButton) {
            mViewBtns.setVisibility(View.GONE);
        } else {
            mBtnAgree.setOnClickListener(this);
            mBtnCancel.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each button sets a result and then finishes, which returns control to the caller.
        switch (v.getId()) {
            case R.id.a_terms_btn_cert_agree :  // 동의 버튼
                // Result 1 means agreed; the cancel button returns RESULT_CANCELED.
                setResult(1);
                finish();
                break;
            case R.id.a_terms_btn_cert_cancel :  // 취소 버튼
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
}
