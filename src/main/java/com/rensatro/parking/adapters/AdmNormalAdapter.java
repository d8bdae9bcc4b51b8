/*
 * Shows in-parking records as rows of entry time, zone, car number and block name, and draws the
 * text white for records whose state code is 10. Holders inflate item_regident_history and find
 * their four text views once. The list is held by reference and read at each bind.
 */
package com.rensatro.parking.adapters;

import android.graphics.Color;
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

public class AdmNormalAdapter extends RecyclerView.Adapter<AdmNormalAdapter.ContentViewHolder> {

    private List<InParkingInfo> mList;

    public AdmNormalAdapter(List<InParkingInfo> info) {
        mList = info;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_regident_history, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        // The state code is a string parsed with Integer.parseInt, so a null or non-numeric code
        // throws NumberFormatException while binding. A code such as "010" also parses to 10 and
        // matches.
        if(Integer.parseInt(mList.get(position).getInCarStateClsCd()) == 10) { // rows with state code 10 are drawn in white
            holder.tv1.setTextColor(Color.WHITE);
            holder.tv2.setTextColor(Color.WHITE);
            holder.tv3.setTextColor(Color.WHITE);
            holder.tv4.setTextColor(Color.WHITE);
        }
        // Entry time is formatted by UtilManager.formatYYYYMMDDHHMMSS, and the other three fields
        // are set as stored.
        holder.tv1.setText(UtilManager.formatYYYYMMDDHHMMSS(mList.get(position).getInCarDate()));
        holder.tv2.setText(mList.get(position).getOperZoneName());
        holder.tv3.setText(mList.get(position).getCarNo());
        holder.tv4.setText(mList.get(position).getOperBlockName());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        private TextView tv1, tv2, tv3, tv4;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

            tv1 = itemView.findViewById(R.id.item_normal_txt1);
            tv2 = itemView.findViewById(R.id.item_normal_txt2);
            tv3 = itemView.findViewById(R.id.item_normal_txt3);
            tv4 = itemView.findViewById(R.id.item_normal_txt4);
        }
    }
}
