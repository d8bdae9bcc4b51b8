/*
 * Shows either the in-parking or the out-parking list passed in the "data" extra, chosen by the
 * integer "type" extra. Type 1 sets the in-parking title, adds an inflated column header above the
 * list, and binds AdmInParkingAdapter. Type 2 sets the out-parking title and binds
 * AdmOutParkingAdapter without a header. Any other value, including a missing extra (read as -1),
 * leaves the title unset and the list empty.
 */
package com.rensatro.parking.activities.admin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatro.parking.R;
import com.rensatro.parking.adapters.AdmInParkingAdapter;
import com.rensatro.parking.adapters.AdmOutParkingAdapter;
import com.rensatro.parking.model.InParkingInfo;
import com.rensatro.parking.model.OutParkingInfo;

import java.util.List;

public class AdmInoutActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderRoot;
    private TextView mTvHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_inout);
        // init() has to run before the type branch, because the branch uses the views it looks up.
        init();

        int type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            mTvHeader.setText(R.string.txt_car_in_stat);
            // The header is inflated with no parent and then added to the header container. For
            // type 2 the container stays empty.
            View headerView = LayoutInflater.from(this).inflate(R.layout.header_in_parking_list, null, false);
            mHeaderRoot.addView(headerView);
            // Any exception thrown while reading the extra or building the adapter is printed, and
            // the list is left without an adapter.
            try {
                List<InParkingInfo> list = (List<InParkingInfo>)getIntent().getSerializableExtra("data");
                AdmInParkingAdapter adapter = new AdmInParkingAdapter(list);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mRecyclerView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (type == 2) {
            mTvHeader.setText(R.string.txt_car_out_stat);
            try {
                List<OutParkingInfo> list = (List<OutParkingInfo>)getIntent().getSerializableExtra("data");
                AdmOutParkingAdapter adapter = new AdmOutParkingAdapter(list);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mRecyclerView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void init() {
        mTvHeader = findViewById(R.id.a_adm_inout_title);
        mRecyclerView = findViewById(R.id.a_adm_inout_recycler_vw);
        mHeaderRoot = findViewById(R.id.a_adm_inout_root);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The back button is the only view whose click is handled.
            case R.id.a_adm_inout_btn_back:
                finish();
                break;
        }
    }
}
