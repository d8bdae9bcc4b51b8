/*
 * Shows InParkingInfo records as rows of formatted entry time, operating zone name and car number,
 * using the item_car_nobug layout. It hands the record of a tapped row to an optional listener.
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

/**
 * 차량번호 변경 및 요금 정산 이력 내역 리스트 어댑터
 */
public class AdmCarNoBugAdapter extends RecyclerView.Adapter<AdmCarNoBugAdapter.ContentViewHolder> {
    /**
     * Held by reference. After the owner changes this list it must call a notify method, because
     * getItemCount and binding read the list directly.
     */
    private List<InParkingInfo> mList;
    /**
     * Null is allowed; row taps then do nothing.
     */
    private OnItemClickListener mListener;

    public AdmCarNoBugAdapter(List<InParkingInfo> info, OnItemClickListener listener) {
        this.mList = info;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_nobug, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        // Each bind reads the item at the given position again, so updating the list and notifying
        // is enough to refresh a row.
        holder.tv1.setText(UtilManager.formatYYYYMMDDHHMMSS(mList.get(position).getInCarDate()));
        holder.tv2.setText(mList.get(position).getOperZoneName());
        holder.tv3.setText(mList.get(position).getCarNo());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder{
        private TextView tv1;
        private TextView tv2;
        private TextView tv3;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

            this.tv1 = itemView.findViewById(R.id.item_nobug_txt1);
            this.tv2 = itemView.findViewById(R.id.item_nobug_txt2);
            this.tv3 = itemView.findViewById(R.id.item_nobug_txt3);

            // The listener is attached once, when the holder is built, and finds its row through
            // getAdapterPosition at tap time. It stays correct after the holder is recycled.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click while the position is NO_POSITION (-1), e.g. on a row just removed,
                    // is ignored.
                    if(mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(mList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Callback for a tapped row, given that row's record.
     */
    public interface OnItemClickListener {
        void onItemClick(InParkingInfo item);
    }
}
