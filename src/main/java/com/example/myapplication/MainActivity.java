package com.example.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/** The app's start: the four pages (input, query, stats, reserved) and the views the code reaches. */
public class MainActivity extends FragmentActivity {
    public View pageInput;
    public View pageQuery;
    public View panelStats;
    public View panelReserved;
    public EditText contentInput;
    public EditText etHkDraw;
    public EditText etMacauDraw;
    public EditText macauDrawInput;
    public EditText nameQueryInput;
    public TextView tvQueryTotal;
    public TextView tvQueryWin;
    public TextView tvQueryRebate;
    public TextView tvQueryProfit;
    public TextView queryTotalText;
    public TextView queryWinText;
    public TextView queryRebateText;
    public TextView queryProfitText;
    public LinearLayout llQueryDetailStream;
    public LinearLayout container;
    public TextView actionButton2;
    public TextView btnSettings;
    public TextView statsTotalText;
    public TextView statsWinText;
    public TextView statsRebateText;
    public TextView statsProfitText;
    public TextView statsResultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pageInput = findViewById(R.id.pageInput);
        pageQuery = findViewById(R.id.pageQuery);
        panelStats = findViewById(R.id.panelStats);
        panelReserved = findViewById(R.id.panelReserved);
        contentInput = findViewById(R.id.etContent);
        etHkDraw = findViewById(R.id.etHkDraw);
        etMacauDraw = findViewById(R.id.etMacauDraw);
        macauDrawInput = etMacauDraw;
        nameQueryInput = findViewById(R.id.etNameQuery);
        tvQueryTotal = queryTotalText = findViewById(R.id.tvQueryTotal);
        tvQueryWin = queryWinText = findViewById(R.id.tvQueryWin);
        tvQueryRebate = queryRebateText = findViewById(R.id.tvQueryRebate);
        tvQueryProfit = queryProfitText = findViewById(R.id.tvQueryProfit);
        llQueryDetailStream = container = findViewById(R.id.llQueryDetailStream);
        actionButton2 = findViewById(R.id.btnStatsToday);
        btnSettings = findViewById(R.id.btnStatsRegion);
        statsTotalText = findViewById(R.id.tvStatsTotal);
        statsWinText = findViewById(R.id.tvStatsWin);
        statsRebateText = findViewById(R.id.tvStatsRebate);
        statsProfitText = findViewById(R.id.tvStatsProfit);
        statsResultText = findViewById(R.id.tvStatsResult);
        View[] pages = {pageInput, pageQuery, panelStats, panelReserved};
        int[] tabs = {R.id.tabInput, R.id.tabQuery, R.id.tabStats, R.id.tabReserved};
        for (int i = 0; i < tabs.length; i++) {
            View page = pages[i];
            findViewById(tabs[i]).setOnClickListener(v -> showPage(pages, page));
        }
    }

    private static void showPage(View[] pages, View shown) {
        for (View page : pages) {
            page.setVisibility(page == shown ? View.VISIBLE : View.GONE);
        }
    }
}
