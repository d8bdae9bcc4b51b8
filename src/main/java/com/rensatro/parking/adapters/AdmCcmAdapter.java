/*
 * Lists daily settlement amounts, one row per CalculateMoneyInfo showing its sale date and amount,
 * each formatted by UtilManager. Rows do not respond to taps.
 */
package com.rensatro.parking.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatro.parking.R;
import com.rensatro.parking.model.CalculateMoneyInfo;
import com.rensatro.parking.utils.UtilManager;

import java.util.List;

/**
 * 일자별 정산 금액 리스트 어댑터
 */
public class AdmCcmAdapter extends RecyclerView.Adapter<AdmCcmAdapter.ContentViewHolder> {
    /**
     * Kept by reference; changes show only after the owner notifies the adapter.
     */
    private List<CalculateMoneyInfo> mList;

    public AdmCcmAdapter(List<CalculateMoneyInfo> list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ccm, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        // The date and the amount both go through UtilManager formatting, so the row never shows
        // the raw stored values.
        holder.tv1.setText(UtilManager.formatYYYYMMDD(mList.get(position).getSaleDate()));

        String v = UtilManager.decimalFormat(mList.get(position).getSaleAmt());
        holder.tv2.setText(v);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the two text views of one row so that binding does not repeat the findViewById
     * lookups.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder{
        private TextView tv1;
        private TextView tv2;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

            this.tv1 = itemView.findViewById(R.id.itm_ccm_p_tv1);
            this.tv2 = itemView.findViewById(R.id.itm_ccm_p_tv2);
        }
    }
}
