/*
 * Shows exited-car records as nine-field rows. The fields are entry and exit time reformatted from
 * a compact timestamp, zone, car number, coupon and discount-ticket times, discount class, parked
 * time, fee and paid amount. Unlike the other adapters, it is typed on the base ViewHolder and
 * casts after an instanceof check. It also parses dates itself with SimpleDateFormat instead of
 * UtilManager. The list is held by reference from the constructor.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdmOutParkingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OutParkingInfo> info;
    public AdmOutParkingAdapter(List<OutParkingInfo> info) {
        this.info = info;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_out_parking2, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever makes a ContentViewHolder, so this check always passes for
        // holders from this adapter.
        if(holder instanceof ContentViewHolder) {
            ContentViewHolder _holder = (ContentViewHolder)holder;

            // Both formatters are built on each bind and use the default locale and time zone.
            // SimpleDateFormat parses leniently by default, so out-of-range fields roll over
            // instead of failing. Parsing also reads only the leading text it can match, so
            // trailing characters are ignored. A well-formed 14-digit yyyyMMddHHmmss value comes
            // back out with dashes, a space and colons.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String inDate = info.get(position).getIncarDate();
            String outDate = info.get(position).getOutcarDate();

            Date _inDate = null;
            Date _outDate = null;

            try {
                // If the entry time fails to parse, the exit time is never tried, so both show as
                // unknown. A null time is not parsed and shows as unknown.
                if(inDate != null) _inDate = format.parse(inDate);
                if(outDate != null) _outDate = format.parse(outDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String d1;
            if(_inDate == null) {d1 = "알수없음";}
            else{d1 = newFormat.format(_inDate);}
            String d2;
            if(_outDate == null) {d2 = "알수없음";}
            else{d2 = newFormat.format(_outDate);}

            _holder.tv1.setText(d1);
            _holder.tv2.setText(d2);
            _holder.tv3.setText(info.get(position).getOperZoneNm());
            _holder.tv4.setText(info.get(position).getCarNo());
            // Coupon and discount-ticket times are joined with a slash, so 30 and 60 give "30/60".
            // A null value prints as the text null.
            String c = info.get(position).getCouponApplyTime() + "/" + info.get(position).getDiscTicketApplyTime();
            _holder.tv5.setText(c);
            // For object-typed fields, String.valueOf turns null into the text null instead of
            // throwing.
            _holder.tv6.setText(String.valueOf(info.get(position).getDiscountClsNm()));
            _holder.tv7.setText(String.valueOf(info.get(position).getParkTime()));
            _holder.tv8.setText(String.valueOf(info.get(position).getParkFee()));
            // Only the paid amount gets the 원 suffix, and it is shown without the grouping that
            // decimalFormat gives the non-payment list.
            _holder.tv9.setText(String.valueOf(info.get(position).getPaymentAmt()) + "원");
        }
    }

    @Override
    public int getItemCount() {
        return info.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

            tv1 = itemView.findViewById(R.id.itm_out_p_tv1);
            tv2 = itemView.findViewById(R.id.itm_out_p_tv2);
            tv3 = itemView.findViewById(R.id.itm_out_p_tv3);
            tv4 = itemView.findViewById(R.id.itm_out_p_tv4);
            tv5 = itemView.findViewById(R.id.itm_out_p_tv5);
            tv6 = itemView.findViewById(R.id.itm_out_p_tv6);
            tv7 = itemView.findViewById(R.id.itm_out_p_tv7);
            tv8 = itemView.findViewById(R.id.itm_out_p_tv8);
            tv9 = itemView.findViewById(R.id.itm_out_p_tv9);
        }
    }
}
