/*
 * Binds a list of InParkingInfo records to rows showing entry time, operating zone name and car
 * number. It passes the record of a tapped row to the listener given in the constructor.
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
public class AdmAdjustPriceListAdapter extends RecyclerView.Adapter<AdmAdjustPriceListAdapter.ContentViewHolder> {
    /**
     * The list is kept by reference, not copied. The owner must call a notify method after
     * changing it, or the row count and contents go stale.
     */
    private List<InParkingInfo> mList;
    /**
     * May be null; taps are then ignored.
     */
    private OnItemClickListener mListener;

    public AdmAdjustPriceListAdapter(List<InParkingInfo> info, OnItemClickListener listener) {
        this.mList = info;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adjust_price, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        // Rows are filled at bind time from the current list item, so a recycled holder always
        // shows the row it is bound to.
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

            this.tv1 = itemView.findViewById(R.id.item_adjust_price_txt1);
            this.tv2 = itemView.findViewById(R.id.item_adjust_price_txt2);
            this.tv3 = itemView.findViewById(R.id.item_adjust_price_txt3);

            // One listener is set per holder when the holder is created, and the row is looked up
            // at tap time. A recycled holder therefore reports the row it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) during a pending layout
                    // change; such a click is ignored.
                    if(mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(mList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Receives the InParkingInfo behind a tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(InParkingInfo item);
    }
}
