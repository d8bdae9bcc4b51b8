/*
 * Shows invited-car records as read-only rows of invite date, car number and agency name, with no
 * click handling. The list is held by reference from the constructor, so the caller must notify
 * the adapter after changing it. Each holder looks up its three text views once, when its view is
 * inflated from item_invite.
 */
package com.rensatro.parking.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatro.parking.R;
import com.rensatro.parking.model.InviteCarInfo;
import com.rensatro.parking.utils.UtilManager;

import java.util.List;

public class AdmInviteAdapter extends RecyclerView.Adapter<AdmInviteAdapter.ContentViewHolder> {
    private List<InviteCarInfo> mInfoList;

    public AdmInviteAdapter(List<InviteCarInfo> infoList) {
        mInfoList = infoList;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        // The invite date uses formatYYYYMMDD, a date-only form, unlike the date-time form the
        // other adapters use for entry times.
        holder.tv1.setText(UtilManager.formatYYYYMMDD(mInfoList.get(position).getInviteDate()));
        holder.tv2.setText(mInfoList.get(position).getCarNo());
        holder.tv3.setText(mInfoList.get(position).getAgencyName());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return mInfoList.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView tv1, tv2, tv3;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.itm_invite_tv1);
            tv2 = itemView.findViewById(R.id.itm_invite_tv2);
            tv3 = itemView.findViewById(R.id.itm_invite_tv3);
        }
    }
}
