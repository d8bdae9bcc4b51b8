/*
 * Shows a list of CalculateMoneyInfo records received through the intent and a total of their sale
 * amounts. The list goes to AdmCcmAdapter for display, and the same list is summed into a
 * formatted total label. Nothing is fetched from the network.
 */
package com.rensatro.parking.activities.admin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatro.parking.R;
import com.rensatro.parking.adapters.AdmCcmAdapter;
import com.rensatro.parking.model.CalculateMoneyInfo;
import com.rensatro.parking.utils.UtilManager;

import java.util.List;

/**
 * Shows the list passed in the "data" extra and the sum of its sale amounts; the layout routes the
 * back button's click to onClick.
 */
public class AdmCalculateMoneyActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private TextView mTvTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_calculate_money);
        init();
    }

    private void init() {
        mRecyclerView = findViewById(R.id.a_adm_ccm_recycler_vw);

        // The cast is unchecked. A missing "data" extra gives null here, and the size() call below
        // would then throw.
        List<CalculateMoneyInfo> list = (List<CalculateMoneyInfo>)getIntent().getSerializableExtra("data");
        AdmCcmAdapter adapter = new AdmCcmAdapter(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        mTvTotal = findViewById(R.id.a_adm_tv_total);
        // The total is summed only once, when the screen opens, so it matches the list as it was
        // passed in.
        int len = list.size();
        int total = 0;
        for (int i = 0; i < len; i++) {
            // Each Long amount is narrowed to int before it is added.
            total += list.get(i).getSaleAmt().intValue();
        }
        // The amount is formatted by UtilManager.decimalFormat and then gets the 원 suffix.
        String totalAmt = UtilManager.decimalFormat(total);
        mTvTotal.setText(totalAmt + "원");
    }

    @Override
    public void onClick(View v) {
        // Only the back button's id is handled here; clicks on any other view are ignored.
        int id = v.getId();
        switch (id) {
            case R.id.a_adm_ccm_btn_back:
                finish();
                break;
        }
    }
}
