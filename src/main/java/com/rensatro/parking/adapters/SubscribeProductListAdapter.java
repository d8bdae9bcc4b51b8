/*
 * Shows season ticket types as a single-choice list, each row giving the type name and its
 * formatted amount. Taps go to the holder's row listener, which clears every other stored
 * checkbox, toggles the tapped one and records the choice in mCheckedPos. Binding redraws each
 * row's check from that position. Each change is reported with the row's data to the
 * OnCheckedListener given at construction.
 */
package com.rensatro.parking.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensatro.parking.R;
import com.rensatro.parking.model.SeasonTktTypeInfo;
import com.rensatro.parking.utils.UtilManager;

import java.util.ArrayList;
import java.util.List;

public class SubscribeProductListAdapter extends RecyclerView.Adapter<SubscribeProductListAdapter.ContentViewHolder> {

    private List<SeasonTktTypeInfo> mList;

    /**
     * Every checkbox a holder has created, added in the holder constructor and never removed; a
     * tap walks this list to clear other rows.
     */
    private List<CheckBox> mCbList;

    /** Adapter position of the checked row, or NO_POSITION; bind draws each row's check from it. */
    private int mCheckedPos = RecyclerView.NO_POSITION;

    private OnCheckedListener mListener;

    /**
     * The listener is called on every tap without a null check, so it must not be null.
     */
    public SubscribeProductListAdapter(List<SeasonTktTypeInfo> list, OnCheckedListener listener){
        mList = list;
        mListener = listener;
        mCbList = new ArrayList<>();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_subscribe_product, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        // The amount must be integer text, or parseInt throws NumberFormatException during
        // binding.
        int price = Integer.parseInt(mList.get(position).getSeasonTktAmt());
        String v = mList.get(position).getSeasonTktClsNm() + "(" + UtilManager.decimalFormat(price) + "원)";
        holder.tv1.setText(v);
        // Checks come only from mCheckedPos, so a recycled holder drops the check it showed for an
        // earlier row.
        holder.cb.setChecked(position == mCheckedPos);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder{
        private CheckBox cb;
        private TextView tv1;

        public ContentViewHolder(View itemView) {
            super(itemView);
            cb = itemView.findViewById(R.id.itm_s_p_cb);
            // The box takes no clicks or focus, so a tap anywhere on the row reaches the itemView
            // listener below.
            cb.setClickable(false);
            cb.setFocusable(false);
            mCbList.add(cb);
            tv1 = itemView.findViewById(R.id.itm_s_p_txt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // A holder whose row was removed or not yet laid out has no position, and its
                    // tap is ignored.
                    if(pos == RecyclerView.NO_POSITION) return;
                    //다른 아이템들 체크 off
                    for(int i = 0; i<mCbList.size(); i++){
                        // Every checkbox but the tapped row's own is unchecked, whatever row its
                        // holder shows now.
                        if(mCbList.get(i) != cb) mCbList.get(i).setChecked(false);
                    }
                    //체크 on off
                    if(cb.isChecked()){
                        // Tapping the checked row clears the selection: mCheckedPos returns to
                        // NO_POSITION and the listener gets false.
                        cb.setChecked(false);
                        mCheckedPos = RecyclerView.NO_POSITION;
                        mListener.onChanged(false, mList.get(pos));
                    }
                    else{
                        // Otherwise this row becomes the single selection. For example, with row 0
                        // checked, tapping row 2 unchecks row 0's box in the loop, sets
                        // mCheckedPos to 2 and reports true with item 2.
                        cb.setChecked(true);
                        mCheckedPos = pos;
                        mListener.onChanged(true, mList.get(pos));
                    }
                }
            });

        }
    }

    public interface OnCheckedListener{
        void onChanged(boolean isChecked, SeasonTktTypeInfo data);
    }
}
