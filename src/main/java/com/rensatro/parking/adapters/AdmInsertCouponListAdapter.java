/*
 * Shows a list of in-parking records as rows of entry time, zone name and car number, and passes
 * the record behind a tapped row to the listener given at construction. The adapter keeps the
 * caller's list by reference, so the caller must notify the adapter after changing it. Each row is
 * inflated from item_insert_coupon, and its holder looks up its three text views once.
 */
package com.rensatro.parking.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatro.parking.R;
import com.rensatro.parking.model.InParkingInfo;
import com.rensatro.parking.utils.UtilManager;

import java.util.List;

public class AdmInsertCouponListAdapter extends RecyclerView.Adapter<AdmInsertCouponListAdapter.ContentViewHolder> {

    /**
     * Read on every bind and every tap, and getItemCount returns its size, so a null list throws
     * as soon as the RecyclerView asks for the count.
     */
    private List<InParkingInfo> mList;
    private OnItemClickListener mListener;
    public AdmInsertCouponListAdapter(List<InParkingInfo> info, OnItemClickListener listener) {
        mList = info;
        mListener = listener;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insert_coupon, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        // Entry time is formatted by UtilManager.formatYYYYMMDDHHMMSS, while zone and car number
        // are set as stored.
        holder.tv1.setText(UtilManager.formatYYYYMMDDHHMMSS(mList.get(position).getInCarDate()));
        holder.tv3.setText(mList.get(position).getOperZoneName());
        holder.tv4.setText(mList.get(position).getCarNo());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        private TextView tv1, tv3, tv4;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.item_insert_coupon_txt1);
            tv3 = itemView.findViewById(R.id.item_insert_coupon_txt3);
            tv4 = itemView.findViewById(R.id.item_insert_coupon_txt4);

            // One click listener is set per holder, when the holder is created, rather than on
            // each bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is read at tap time, not bind time, so the item
                    // matches the row even after moves; a tap while it is NO_POSITION during a
                    // layout change is ignored.
                    if(mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(mList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(InParkingInfo info);
    }
}
