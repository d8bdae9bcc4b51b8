/*
 * Shows payment detail records as rows of car number, payment time, zone name and amount. The
 * payment time is cut from a compact digit string and rebuilt with separators. The amount is
 * grouped by UtilManager.decimalFormat. The list is held by reference from the constructor.
 */
package com.rensatro.parking.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatro.parking.R;
import com.rensatro.parking.model.DetailInfo;
import com.rensatro.parking.utils.UtilManager;

import java.util.List;

public class DetailListAdapter extends RecyclerView.Adapter<DetailListAdapter.DetailViewHolder> {

    private List<DetailInfo> mList;
    public DetailListAdapter(List<DetailInfo> infoList) {
        mList = infoList;
    }

    // ViewHolder 생성
    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // LayoutInflater 를 이용하여 사용될 아이템의 뷰 객체를 획들해옴
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_item1, parent, false);

        // ViewHolder 생성하고 itemView 전달
        return new DetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {
        String myCar = mList.get(position).getCarNo();

        // Slices the first 14 characters as year, month, day, hour, minute and second, so
        // yyyyMMddHHmmss becomes yyyy-MM-dd HH:mm:ss. A value shorter than 14 characters throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException. Characters
        // past the 14th are dropped.
        String inDate = mList.get(position).getPaymentDate().substring(0, 4) + "-"
                + mList.get(position).getPaymentDate().substring(4, 6) + "-"
                + mList.get(position).getPaymentDate().substring(6, 8) + " "
                + mList.get(position).getPaymentDate().substring(8, 10) + ":"
                + mList.get(position).getPaymentDate().substring(10, 12) + ":"
                + mList.get(position).getPaymentDate().substring(12, 14);

        String loc = mList.get(position).getOperZoneNm();

        // The amount is passed straight to decimalFormat, without the string-to-int parse used in
        // the non-payment list.
        String price = UtilManager.decimalFormat(mList.get(position).getPaymentAmt());

        // 각각의 뷰에 데이터 바인딩, setText 시 데이터 null 이면 - 처리
        holder.myCar.setText(myCar == null? " - " : myCar);
        holder.inDate.setText(inDate == null? " - " : inDate);
        holder.location.setText(loc == null? " - " : loc);
        holder.price.setText(price == null? " - " : price);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {

        TextView myCar, inDate, location, price;

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            myCar = itemView.findViewById(R.id.itm_i_my_car);
            inDate = itemView.findViewById(R.id.itm_i_date);
            location = itemView.findViewById(R.id.itm_sale_type);
            price = itemView.findViewById(R.id.itm_coupon_type);
        }
    }
}
