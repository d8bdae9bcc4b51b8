/*
 * Shows in-parking records as rows of entry time and car number. Each row has a button that hands
 * that row's record to the listener given at construction. Holders inflate item_regident_violation
 * and find their views once. The button's click listener is replaced at every bind, so it refers
 * to the latest binding of that holder.
 */
package com.rensatro.parking.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatro.parking.R;
import com.rensatro.parking.model.InParkingInfo;
import com.rensatro.parking.utils.UtilManager;

import java.util.List;

public class AdmViolationAdapter extends RecyclerView.Adapter<AdmViolationAdapter.ContentViewHolder> {

    private List<InParkingInfo> mList;
    private OnItemClickListener mListener;
    public AdmViolationAdapter(List<InParkingInfo> info, OnItemClickListener listener) {
        mList = info;
        mListener = listener;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_regident_violation, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        holder.tv1.setText(UtilManager.formatYYYYMMDDHHMMSS(mList.get(position).getInCarDate()));
        holder.tv2.setText(mList.get(position).getCarNo());

        // The listener reads the record at the position passed to this bind. mListener is called
        // without a check, so the constructor needs a non-null listener.
        holder.sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(mList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        private TextView tv1, tv2;
        private Button sms;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.item_vio_txt1);
            tv2 = itemView.findViewById(R.id.item_vio_txt2);
            sms = itemView.findViewById(R.id.item_vio_btn);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(InParkingInfo info);
    }
}
