/*
 * Lists subscriber season-ticket records, one row per SubscriberInfo with its start and end dates,
 * member name, car number and area name, and lets at most one row be checked at a time. Row taps
 * run through the holder's listener, which clears every other stored checkbox, toggles the tapped
 * one, records the choice in mCheckedPos and reports it with the row's record to the
 * OnCheckedListener. Binding draws each check from mCheckedPos. setListData swaps the data and
 * clears that selection.
 */
package com.rensatro.parking.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensatro.parking.R;
import com.rensatro.parking.model.SubscriberInfo;

import java.util.ArrayList;
import java.util.List;

/** 정기권 관리 어댑터 */
public class SubscriberControlAdapter extends RecyclerView.Adapter<SubscriberControlAdapter.ContentViewHolder> {

    /** 리스트 데이터 */
    private List<SubscriberInfo> mList;

    /** 체크박스 리스트 */
    private List<CheckBox> mCbList;

    /** Adapter position of the checked row, or NO_POSITION; bind draws each row's check from it. */
    private int mCheckedPos = RecyclerView.NO_POSITION;

    /** 체크 이벤트 리스너 */
    private OnCheckedListener mListener;

    /** 생성자
     * @param list : List of SubscriberInfo
     * @param listener : OnCheckedListener
     * */
    public SubscriberControlAdapter(List<SubscriberInfo> list, OnCheckedListener listener){
        // The listener must be non-null, as each row tap calls it directly.
        mList = list;
        mListener = listener;
        mCbList = new ArrayList<>();
    }

    /**
     * Replaces the rows and forgets the checked position. It does not notify the RecyclerView, so
     * rows redraw only after the caller triggers a refresh.
     */
    public void setListData(List<SubscriberInfo> list) {
        mList = list;
        mCheckedPos = RecyclerView.NO_POSITION;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_subscribe, parent, false);
        ContentViewHolder viewHolder = new ContentViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        // Each of the five texts is taken straight from the record at this position, with no
        // formatting.
        holder.tv1.setText(mList.get(position).getStartDate());
        holder.tv2.setText(mList.get(position).getEndDate());
        holder.tv3.setText(mList.get(position).getMemberNm());
        holder.tv4.setText(mList.get(position).getCarNo());
        holder.tv5.setText(mList.get(position).getOperAreaNm());
        holder.cb.setChecked(position == mCheckedPos);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder{
        private CheckBox cb;
        private TextView tv1;
        private TextView tv2;
        private TextView tv3;
        private TextView tv4;
        private TextView tv5;

        public ContentViewHolder(View itemView) {
            super(itemView);
            cb = itemView.findViewById(R.id.item_subs_list_cb);
            // The box is display-only; the row itself takes the tap and drives the check through
            // the listener below.
            cb.setClickable(false);
            cb.setFocusable(false);
            // One entry is added per holder created, so the list size follows the number of
            // holders, not the number of rows.
            mCbList.add(cb);
            tv1 = itemView.findViewById(R.id.item_subs_list_txt1);
            tv2 = itemView.findViewById(R.id.item_subs_list_txt2);
            tv3 = itemView.findViewById(R.id.item_subs_list_txt3);
            tv4 = itemView.findViewById(R.id.item_subs_list_txt4);
            tv5 = itemView.findViewById(R.id.item_subs_list_txt5);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if(pos == RecyclerView.NO_POSITION) return;
                    //다른 아이템들 체크 off
                    for(int i = 0; i<mCbList.size(); i++){
                        // Every checkbox but the tapped row's own is unchecked, whatever row its
                        // holder shows now.
                        if(mCbList.get(i) != cb) mCbList.get(i).setChecked(false);
                    }
                    //체크 on off
                    if(cb.isChecked()){
                        // Tapping the already-checked row unchecks it, resets mCheckedPos and
                        // reports false for that record.
                        cb.setChecked(false);
                        mCheckedPos = RecyclerView.NO_POSITION;
                        mListener.onChanged(false, mList.get(pos));
                    }
                    else{
                        // Any other tap selects this row: its box is checked, mCheckedPos becomes
                        // pos and the record is reported with true.
                        cb.setChecked(true);
                        mCheckedPos = pos;
                        mListener.onChanged(true, mList.get(pos));
                    }
                }
            });
        }
    }

    /**
     * Receives each selection change: data is the record at the tapped position and isChecked is
     * its new state.
     */
    public interface OnCheckedListener{
        void onChanged(boolean isChecked, SubscriberInfo data);
    }
}
