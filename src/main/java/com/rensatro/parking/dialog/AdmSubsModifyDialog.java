/*
 * Edits one subscriber record in a dialog fragment. newInstance stores the SubscriberInfo in the
 * arguments, onCreate reads it back, and onCreateView inflates the layout and lets init fill the
 * car number, name and date fields from it. Each date field opens a calendar dialog as a child
 * fragment, and a pick there rewrites that date text. The modify button asks for confirmation,
 * then writes all four texts back into the record and passes it to the hosting
 * AdmSubscriberListActivity, so the dialog must be shown from that activity. onResume sizes the
 * window to the screen width less 150 pixels.
 */
package com.rensatro.parking.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rensatro.parking.R;
import com.rensatro.parking.activities.admin.AdmSubscriberListActivity;
import com.rensatro.parking.adapters.CalendarItemAdapter;
import com.rensatro.parking.model.SubscriberInfo;
import com.rensatro.parking.statics.ThisApplication;
import com.rensatro.parking.utils.UtilManager;

public class AdmSubsModifyDialog extends DialogFragment implements View.OnClickListener {

    private View mRootView;

    private ThisApplication mApplication;

    /**
     * The record being edited; a confirmed modify writes into this object itself before handing it
     * to the activity.
     */
    private SubscriberInfo mSelectedItem;

    private Button mBtnModify;

    private Button mBtnCancel;

    private LinearLayout mBtnDtStart;

    private TextView mTvDtStart;

    private TextView mTvDtEnd;

    private LinearLayout mBtnDtEnd;

    private TextView mTvCarNo;

    private TextView mTvName;
    /**
     * There is one picker per date field, each created once in init and shown again on every tap.
     */
    private CalendarDialog mStartCalendarDialog1;

    private CalendarDialog mEndCalendarDialog1;

    /**
     * The record goes into the arguments under the key "data", which is where onCreate reads it.
     */
    public static AdmSubsModifyDialog newInstance(SubscriberInfo info) {
        AdmSubsModifyDialog fragment = new AdmSubsModifyDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments mSelectedItem stays null, and init then leaves the fields at their
        // layout defaults.
        if (getArguments() != null) {
            mSelectedItem = (SubscriberInfo) getArguments().getSerializable("data");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with no parent, so its root's layout params are dropped; onResume
        // sets the window size instead.
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_adm_subs_mod, null, false);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background leaves only the inflated layout visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // The application object must be a ThisApplication, or this cast fails.
        mApplication = (ThisApplication)getActivity().getApplicationContext();

        init();

        return mRootView;
    }

    private void init() {
        mTvCarNo = mRootView.findViewById(R.id.d_adm_subs_mod_edt_car_no);
        mTvName = mRootView.findViewById(R.id.d_adm_subs_mod_edt_name);
        mBtnModify = mRootView.findViewById(R.id.d_adm_subs_mod_btn_req);
        mBtnModify.setOnClickListener(this);
        mBtnCancel = mRootView.findViewById(R.id.d_adm_subs_mod_btn_cancel);
        mBtnCancel.setOnClickListener(this);

        mTvDtStart = mRootView.findViewById(R.id.d_adm_subs_mod_tv_dt_start);
        mTvDtEnd = mRootView.findViewById(R.id.d_adm_subs_mod_tv_dt_end);
        mBtnDtStart = mRootView.findViewById(R.id.d_adm_subs_mod_dt_start);
        mBtnDtEnd = mRootView.findViewById(R.id.d_adm_subs_mod_dt_end);
        mBtnDtStart.setOnClickListener(this);
        mBtnDtEnd.setOnClickListener(this);

        mStartCalendarDialog1 = CalendarDialog.newInstance();
        mEndCalendarDialog1 = CalendarDialog.newInstance();

        if(mSelectedItem != null) {
            mTvDtStart.setText(mSelectedItem.getStartDate());
            mTvDtEnd.setText(mSelectedItem.getEndDate());
            mTvCarNo.setText(mSelectedItem.getCarNo());
            mTvName.setText(mSelectedItem.getMemberNm());
        }

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is removed here on the created dialog as well as in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 파라미터 조정
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();

        int width_px = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Width is the full display width less 150 pixels; for example, a 1080 px display gives a
        // 930 px dialog. Height wraps the content.
        params.width = width_px-150;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.d_adm_subs_mod_btn_req:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("수정");
                // The confirmation is not cancelable, so it closes only through its buttons.
                builder.setCancelable(false);
                builder.setMessage("수정 하시겠습니까?");

                builder.setPositiveButton("수정", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the texts as they stand now, including any dates picked since the
                        // dialog opened.
                        String nStDate = mTvDtStart.getText().toString();
                        String nEdDate = mTvDtEnd.getText().toString();
                        String carNo = mTvCarNo.getText().toString();
                        String name = mTvName.getText().toString();

                        // A record from the arguments is needed here, because the setters are
                        // called on it directly.
                        mSelectedItem.setStartDate(nStDate);
                        mSelectedItem.setEndDate(nEdDate);
                        mSelectedItem.setCarNo(carNo);
                        mSelectedItem.setMemberNm(name);

                        ((AdmSubscriberListActivity) getActivity()).modifyData(mSelectedItem);

                        // Closes the confirmation first, then this dialog fragment.
                        dialog.dismiss();

                        dismiss();
                    }
                });
                builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes only the confirmation; the edit dialog stays open with its
                        // values.
                        dialog.dismiss();
                    }
                });
                // Named dialog here because the positive button's listener parameter dialog refers
                // to the confirmation, not this fragment.
                AlertDialog dialog = builder.create();
                dialog.show();
                break;

            case R.id.d_adm_subs_mod_btn_cancel:
                // Closes without writing anything back to the record.
                dismiss();
                break;

            case R.id.d_adm_subs_mod_dt_start:
                // A picker that is already showing is not shown again; the tap just returns.
                if(mStartCalendarDialog1.isVisible()) return;
                mStartCalendarDialog1.show(getChildFragmentManager(), "");
                // The listener is set after show on each open and replaces the previous one.
                mStartCalendarDialog1.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
                    @Override
                    public void onItemClick(int position, int year, int month, int day, long ms) {
                        // Picked dates are shown as yyyy-MM-dd text, which is what gets saved as
                        // the start date.
                        mTvDtStart.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
                    }
                });
                break;

            case R.id.d_adm_subs_mod_dt_end:
                if(mEndCalendarDialog1.isVisible()) return;
                // Same flow as the start date, with the pick written into the end date text.
                mEndCalendarDialog1.show(getChildFragmentManager(), "");
                mEndCalendarDialog1.setOnCalendarClickListener(new CalendarItemAdapter.OnCalendarClickListener() {
                    @Override
                    public void onItemClick(int position, int year, int month, int day, long ms) {
                        mTvDtEnd.setText(UtilManager.formatYYYYMMDDHHMMSS(year, month, day));
                    }
                });
                break;

        }
    }
}
