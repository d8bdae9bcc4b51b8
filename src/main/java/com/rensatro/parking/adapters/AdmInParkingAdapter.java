/*
 * Lists parked cars, one row per InParkingInfo: entry time, operating zone name, car number and
 * entry state name. The entry time is parsed from compact yyyyMMddHHmmss text and shown as
 * yyyy-MM-dd HH:mm:ss. A fixed fallback text is shown when the time cannot be read.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 입차 차량 리스트
 */
public class AdmInParkingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference; the owner must notify the adapter after changing it.
     */
    private List<InParkingInfo> info;

    public AdmInParkingAdapter(List<InParkingInfo> info) {
        this.info = info;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_parking, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only ContentViewHolder, so this check always passes.
        if(holder instanceof ContentViewHolder) {
            ContentViewHolder _holder = (ContentViewHolder)holder;
            String date = info.get(position).getInCarDate();
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing. parse also reads only a leading match and ignores extra trailing text.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date _date = null;
            try {
                // A null date is not parsed; it and malformed text get the fallback.
                if(date != null) _date = format.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String d;
            // The output pattern adds dashes, a space and colons, so a 14-digit input becomes 19
            // characters.
            if(_date == null){
                d = "알수없음";
            } else {
                SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                d = dt.format(_date);
            }

            _holder.tv1.setText(d);
            _holder.tv2.setText(info.get(position).getOperZoneName());
            _holder.tv3.setText(info.get(position).getCarNo());
            _holder.tv4.setText(info.get(position).getInCarStateClsNm());
        }
    }

    @Override
    public int getItemCount() {
        return info.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder{
        private TextView tv1;
        private TextView tv2;
        private TextView tv3;
        private TextView tv4;


        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

            this.tv1 = itemView.findViewById(R.id.itm_in_p_tv1);
            this.tv2 = itemView.findViewById(R.id.itm_in_p_tv2);
            this.tv3 = itemView.findViewById(R.id.itm_in_p_tv3);
            this.tv4 = itemView.findViewById(R.id.itm_in_p_tv4);
        }
    }
}
