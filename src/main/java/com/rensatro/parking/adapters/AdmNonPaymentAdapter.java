/*
 * Shows unpaid parking records as rows with entry time, exit time, car number, zone and the unpaid
 * amount. Holders are inflated from item_non_pay and look up their five text views once. Each bind
 * reads the record at the bound position from the list, which is held by reference.
 */
package com.rensatro.parking.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatro.parking.R;
import com.rensatro.parking.model.OutParkingInfo;
import com.rensatro.parking.utils.UtilManager;

import java.util.List;

public class AdmNonPaymentAdapter extends RecyclerView.Adapter<AdmNonPaymentAdapter.ContentViewHolder> {

    private List<OutParkingInfo> mList;
    public AdmNonPaymentAdapter(List<OutParkingInfo> info) {
        mList = info;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_non_pay, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        holder.tv1.setText(UtilManager.formatYYYYMMDDHHMMSS(mList.get(position).getIncarDate()));
        holder.tv2.setText(UtilManager.formatYYYYMMDDHHMMSS(mList.get(position).getOutcarDate()));
        holder.tv3.setText(mList.get(position).getCarNo());
        holder.tv4.setText(mList.get(position).getOperZoneNm());
        // The unpaid amount is stored as a string and parsed to int before
        // UtilManager.decimalFormat, then the 원 suffix is appended. A null, empty or non-numeric
        // value, or one beyond int range, throws NumberFormatException during the bind. For
        // example, "15000" becomes decimalFormat(15000) followed by 원.
        holder.tv5.setText(UtilManager.decimalFormat(Integer.parseInt(mList.get(position).getNonPayment())) + "원");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView tv1, tv2, tv3, tv4, tv5;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

            tv1 = itemView.findViewById(R.id.item_nonpay_txt1);
            tv2 = itemView.findViewById(R.id.item_nonpay_txt2);
            tv3 = itemView.findViewById(R.id.item_nonpay_txt3);
            tv4 = itemView.findViewById(R.id.item_nonpay_txt4);
            tv5 = itemView.findViewById(R.id.item_nonpay_txt5);
        }
    }
}
