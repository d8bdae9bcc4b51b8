/*
 * Shows issued coupons, one row per AddedCouponInfo with issue date, car number, coupon type name
 * and agency name. Rows are for display only.
 */
package com.rensatro.parking.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatro.parking.R;
import com.rensatro.parking.model.AddedCouponInfo;
import com.rensatro.parking.model.InParkingInfo;
import com.rensatro.parking.utils.UtilManager;

import java.util.List;

/**
 * 쿠폰 내역 리스트 어댑터
 */
public class AdmCouponListAdapter extends RecyclerView.Adapter<AdmCouponListAdapter.ContentViewHolder> {

    /**
     * Kept by reference; the owner must notify the adapter after changing it.
     */
    private List<AddedCouponInfo> mList;

    public AdmCouponListAdapter(List<AddedCouponInfo> info) {
        this.mList = info;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        // Only the issue date is reformatted, through UtilManager.formatYYYYMMDD; the other
        // columns show their stored values as they are.
        holder.tv1.setText(UtilManager.formatYYYYMMDD(mList.get(position).getIssueDate()));
        // String.valueOf turns the car number into text, so that a numeric value is never passed
        // to setText(int), which would read it as a resource ID.
        holder.tv2.setText(String.valueOf(mList.get(position).getCarNo()));
        holder.tv3.setText(mList.get(position).getCouponTypeName());
        holder.tv4.setText(mList.get(position).getAgencyName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the four text views of one row.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder{
        private TextView tv1;
        private TextView tv2;
        private TextView tv3;
        private TextView tv4;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

            this.tv1 = itemView.findViewById(R.id.item_coupon_txt1);
            this.tv2 = itemView.findViewById(R.id.item_coupon_txt2);
            this.tv3 = itemView.findViewById(R.id.item_coupon_txt3);
            this.tv4 = itemView.findViewById(R.id.item_coupon_txt4);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(InParkingInfo item);
    }
}
