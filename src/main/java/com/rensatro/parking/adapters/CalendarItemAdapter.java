/*
 * Lays out a month grid from a mixed list, where String entries are blank cells and Calendar
 * entries are days. getItemViewType picks the cell kind from each entry's type, and
 * onCreateViewHolder inflates the matching layout. Binding writes the day number and highlights
 * the cell whose date is the device's current date. Tapping a day reports its position, year,
 * one-based month and day, plus the tap time, to the listener. Every inflated view is also
 * recorded in a list the caller can read.
 */
package com.rensatro.parking.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensatro.parking.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarItemAdapter extends RecyclerView.Adapter {


    /**
     * Grows by one entry for each holder created, in creation order: null for a blank cell, or the
     * inflated view for a day. Nothing here removes entries, so its indices follow holder
     * creation, not list positions.
     */
    private ArrayList<View> mViewList;
    private List<Object> mCalendarList;
    private Context mContext;
    private OnCalendarClickListener mListener;

    private final int HEADER_TYPE = 0;
    private final int EMPTY_TYPE = 1;
    private final int DAY_TYPE = 2;

    public CalendarItemAdapter(Context context, List<Object> calendarList, OnCalendarClickListener listener) {
        mCalendarList = calendarList;
        mContext = context;
        mListener = listener;
        mViewList = new ArrayList<View>();
    }

    /**
     * Returns the live list, not a copy, so the caller also sees views added later.
     */
    public ArrayList<View> getViewList() {
        return mViewList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than EMPTY_TYPE gets a day cell with a click listener.
        if(viewType == EMPTY_TYPE) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_calendar_empty, viewGroup, false);
            mViewList.add(null);
            return new EmptyViewHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_calendar_day, viewGroup, false);
            mViewList.add(v);
            return new DayViewHolder(v, mListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if(viewType == DAY_TYPE) {
            DayViewHolder holder = (DayViewHolder) viewHolder;
            Object item = mCalendarList.get(position);
            // The cast relies on getItemViewType, which treats every non-String entry as a day. An
            // entry of any other type therefore throws ClassCastException here.
            Calendar calendar = (Calendar)item;
            holder.day.setText("" + calendar.get(Calendar.DAY_OF_MONTH));

            // A new GregorianCalendar holds the current time in the default time zone, and it is
            // read again at every bind.
            GregorianCalendar today = new GregorianCalendar();
            // Adding 1 to both sides does not change the result. Year, month and day are compared;
            // any other day is drawn plain, so a recycled holder loses the highlight.
            if(today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && (today.get(Calendar.MONTH) + 1) == (calendar.get(Calendar.MONTH) + 1)
                    && today.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
                holder.day.setTextColor(Color.WHITE);
                holder.day.setBackgroundResource(R.drawable.bg_circle_green);
            } else {
                holder.day.setTextColor(Color.BLACK);
                holder.day.setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCalendarList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Decides by runtime type only. String entries are blank cells whatever their text, and
        // everything else, including null, is DAY_TYPE.
        Object item = mCalendarList.get(position);
        if(item instanceof String) {
            return EMPTY_TYPE;
        }
        return DAY_TYPE;
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        private EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
    private class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView day;
        private OnCalendarClickListener mListener;
        private DayViewHolder(View itemView, OnCalendarClickListener listener) {
            super(itemView);
            day = itemView.findViewById(R.id.itm_cal_day);
            day.setOnClickListener(this);
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            // The item is read again at tap time, and blank cells never reach here because only
            // DayViewHolder sets a listener. A tap while the position is NO_POSITION is ignored.
            if(getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Object item = mCalendarList.get(getAdapterPosition());
            if(item instanceof Calendar) {
                Calendar calendar = (Calendar)item;
                // Calendar months are zero-based, so one is added, and a January entry reports
                // month 1. The last argument is the tap time, not the cell's date.
                mListener.onItemClick(getAdapterPosition()
                        , calendar.get(Calendar.YEAR)
                        , calendar.get(Calendar.MONTH) + 1
                        , calendar.get(Calendar.DAY_OF_MONTH)
                        , System.currentTimeMillis());
            }
        }
    }

    public interface OnCalendarClickListener {
        void onItemClick(int position, int year, int month, int dayOfMonth, long timeMillis);
    }
}
