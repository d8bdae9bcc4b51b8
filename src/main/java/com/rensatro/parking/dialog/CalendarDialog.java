/*
 * Shows one month as a grid of day cells, lets the user page between months and pick a day, and
 * hands the chosen date to a registered listener when OK is pressed. updateCalendar builds a list
 * of leading "n" placeholders followed by one GregorianCalendar per day, and gives it to a fresh
 * CalendarItemAdapter in a 7-column grid. The dialog is also the adapter's tap listener, so
 * onItemClick highlights the tapped cell and stores its date in the mSend fields. OK passes those
 * fields to mListener, and currentMonth holds the month offset that prev and next change.
 */
package com.rensatro.parking.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rensatro.parking.R;
import com.rensatro.parking.adapters.CalendarItemAdapter;
import com.rensatro.parking.statics.ThisApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Listens to its own buttons and, through the adapter, to cell taps, which come back to
 * onItemClick here.
 */
public class CalendarDialog extends DialogFragment implements
        View.OnClickListener, CalendarItemAdapter.OnCalendarClickListener {

    /********* V A R I A B L E S *********/

    public static final String TAG = "NbConfirmDialog";

    private LinearLayout mBtnPrev,mBtnNext;

    private Button mBtnOk, mBtnCancel;
    private View   mRootView;
    private TextView  mTvMonth,mTvCurrMonth;

    private RecyclerView mRecyclerView;
    private CalendarItemAdapter mAdapter;
    /**
     * Offset in months from today's month: 0 shows the current month and -1 the one before. There
     * is no bound in either direction.
     */
    private int currentMonth = 0;

    private ThisApplication mApplication;

    /**
     * Receives the confirmed date on OK. While it is null, OK neither reports nor dismisses, so
     * the dialog stays open.
     */
    private CalendarItemAdapter.OnCalendarClickListener mListener;

    /**
     * Date reported on OK. init sets it to today with a 1-based month, and each cell tap replaces
     * it with the values the adapter passes.
     */
    private int mSendYear,mSendMonth,mSendDay;
    /**
     * Stays 0 until a cell is tapped, since init does not set it.
     */
    private long mSendMs;

    /********* C R E A T E / E V E N T :  L I S T E N E R *********/

    public CalendarDialog() {

    }

    public static CalendarDialog newInstance() {
        CalendarDialog fragment = new CalendarDialog();
        return fragment;
    }

    public void setOnCalendarClickListener(CalendarItemAdapter.OnCalendarClickListener l) {
        mListener = l;
    }

    /**
     * Adds the dialog at once, so a second quick tap on a date field finds it added and does not
     * add the same fragment twice.
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        if (isAdded()) return;
        showNow(manager, tag);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the layout's root layout_ attributes are not applied. The
        // window size is set in onResume instead.
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_calendar, null, false);

        // Clears the window background so only the layout's own drawing shows, and asks for no
        // title bar.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        mApplication = (ThisApplication) getActivity().getApplicationContext();

        // Must come after mRootView is set, because init looks up every view through it.
        init();

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume. It makes the window 150 px narrower than the full screen width, so
        // a 1080 px screen gives 930 px, and lets the height follow the content.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        int width_px = Resources.getSystem().getDisplayMetrics().widthPixels;

        params.width = width_px-150;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The cast holds because a window's attributes are WindowManager.LayoutParams.
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }


    /********* M E T H O D S *********/

    private void init() {

        mTvMonth = mRootView.findViewById(R.id.vw_cal_tv_month);
        mTvCurrMonth = mRootView.findViewById(R.id.vw_cal_tv_curr_dt);

        mRecyclerView = mRootView.findViewById(R.id.vw_cal_recyvw);

        mBtnPrev = mRootView.findViewById(R.id.vw_cal_btn_prev);
        mBtnNext = mRootView.findViewById(R.id.vw_cal_btn_next);
        mBtnPrev.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);

        mBtnOk = mRootView.findViewById(R.id.vw_cal_btn_ok);
        mBtnCancel = mRootView.findViewById(R.id.vw_cal_btn_cancel);

        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // Draws the current month at offset 0 before the default date is set. The two steps do not
        // depend on each other.
        updateCalendar(currentMonth);

        GregorianCalendar today = new GregorianCalendar();
        mSendYear = today.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 stores January as 1.
        mSendMonth = today.get(Calendar.MONTH) + 1;
        mSendDay = today.get(Calendar.DAY_OF_MONTH);
    }

    private void updateCalendar(int month) {
        GregorianCalendar cal = new GregorianCalendar();

        SimpleDateFormat frmt = new SimpleDateFormat("yyyy. MM. dd");
        String curr_now = frmt.format(cal.getTimeInMillis());
        // Shows today's full date whatever month offset is being displayed.
        mTvMonth.setText(curr_now);

        ArrayList<Object> mCalendarList = new ArrayList<Object>();

        try {
            // GregorianCalendar is lenient, so an out-of-range month rolls into the next or
            // previous year. For example, month index 11 with offset +1 becomes index 12, which is
            // January of the next year.
            GregorianCalendar calendar = new GregorianCalendar(cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH) + month, 1, 0, 0, 0);

            SimpleDateFormat simpleDate = new SimpleDateFormat("MMMMM yyyy");

            String curr = simpleDate.format(calendar.getTimeInMillis());
            mTvCurrMonth.setText(curr);

            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the
            // blank cells before day 1 in a Sunday-first grid. A month starting on Wednesday (4)
            // gets 3 placeholders.
            int monthBeginningCell = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // The real length of that month: 28 to 31.
            int monthLastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            // The list holds Strings for blank cells and GregorianCalendars for days, which is why
            // it is typed as Object.
            for(int j = 0; j < monthBeginningCell; j++) {
                mCalendarList.add("n");
            }

            for(int j = 1; j <= monthLastDay; j++) {
                mCalendarList.add(new GregorianCalendar(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),j));
            }

        }catch(Exception e) {
            e.printStackTrace();
        }

        if(mAdapter != null) mAdapter = null;

        // A new adapter is made for every month shown, so the highlight is lost when paging. The
        // mSend fields keep the last tapped date, and OK still reports it.
        mAdapter = new CalendarItemAdapter(getActivity(), mCalendarList, this);

        // Seven columns, one per weekday, filled row by row, so the placeholders put day 1 under
        // its weekday.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }


    /********* C A L L B A C K :  L I S T E N E R *********/

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.vw_cal_btn_prev:
                currentMonth--;
                updateCalendar(currentMonth);
                break;

            case R.id.vw_cal_btn_next:
                currentMonth++;
                updateCalendar(currentMonth);
                break;

            case R.id.vw_cal_btn_ok:
                if(mListener != null) {
                    // NO_POSITION matches no cell and marks this call as the OK confirmation
                    // rather than a cell tap.
                    mListener.onItemClick(RecyclerView.NO_POSITION, mSendYear, mSendMonth, mSendDay, mSendMs);
                    dismiss();
                }

                break;

            case R.id.vw_cal_btn_cancel:
                // Cancel closes without calling the listener.
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(int pos, int year, int month, int day, long ms) {
        // Walks the adapter's cell views by index and treats the index as the position: the cell
        // at pos gets white text on a green circle, and every other non-null cell goes back to
        // black on white.
        ArrayList<View> list = mAdapter.getViewList();
        for(int i=0;i<list.size();i++) {
            if(list.get(i) != null) {
                TextView tvCal = list.get(i).findViewById(R.id.itm_cal_day);
                if(i == pos) {
                    tvCal.setTextColor(Color.WHITE);
                    tvCal.setBackgroundResource(R.drawable.bg_circle_green);
                } else {
                    tvCal.setTextColor(Color.BLACK);
                    tvCal.setBackgroundColor(Color.WHITE);
                }
            }
        }

        // Kept for the OK button; nothing is reported until OK is pressed.
        mSendYear = year;
        mSendMonth = month;
        mSendDay = day;
        mSendMs = ms;
    }


}
