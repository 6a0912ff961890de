/*
 * Shows a full-screen line chart that grows by one point per series each time addEntry is called
 * with a row of values. The series are created on the first addEntry, one per MainData in the
 * set's iteration order, and that order fixes their labels and colours. A pause button flips
 * stopFlag; while it is set, incoming rows are discarded rather than queued. The close button
 * dismisses the dialog. onCreate must run before addSet or addEntry, since it creates the chart
 * and its empty LineData.
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.obvefen.app.R;
import com.obvefen.app.entity.MainData;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Dialog 图表
 */
public class DialogLineChart extends BaseDialog {
    private LineChart mChart;
    private TextView btStop;//暂停
    private TextView btClose;//关闭
    int cgqType = 1;

    /**
     * Copy of the constructor's set in its iteration order. Position i here becomes data set i and
     * reads newData[i] in addEntry.
     */
    List<MainData> mainDataList = new ArrayList<>();

    public DialogLineChart(@NonNull Context context, LinkedHashSet<MainData> mainDataList) {
        super(context);
        for (MainData mainData : mainDataList) {
            this.mainDataList.add(mainData);
        }
    }

    public DialogLineChart(@NonNull Context context, LinkedHashSet<MainData> mainDataList, int cgqType) {
        super(context);
        this.cgqType = cgqType;
        for (MainData mainData : mainDataList) {
            this.mainDataList.add(mainData);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_line_chart);
        Window window = getWindow();
        // Applied after setContentView so the window fills the screen instead of using the
        // dialog's default size.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mChart = (LineChart) findViewById(R.id.chart1);
        btStop = (TextView) findViewById(R.id.bt_stop);
        btClose = (TextView) findViewById(R.id.bt_close);
        // no description text标识
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        LineData data = new LineData();
        // An empty LineData is installed so that addEntry can detect its first call by finding no
        // data sets.
        mChart.setData(data);

        XAxis xl = mChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setTextSize(12f);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextSize(12f);

        mChart.invalidate();
        btStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopFlag = !stopFlag;
                if (stopFlag) {
                    btStop.setText("继续");
                } else {
                    btStop.setText("暂停");
                }
            }
        });
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Appends each set to the chart's existing LineData; the cast relies on onCreate having
     * installed one.
     */
    public void addSet(List<LineDataSet> sets) {
        for (ILineDataSet iLineDataSet : sets) {
            ((LineData) mChart.getData()).addDataSet(iLineDataSet);
        }
    }

    /**
     * Set by the pause button and readable from outside. When true, addEntry returns at once, so
     * rows that arrive while paused are lost.
     */
    public boolean stopFlag = false;

    //更新视图
    public void addEntry(String[] newData) {
        if (stopFlag) {
            return;
        }
        LineData data = mChart.getData();
        List<ILineDataSet> sets = data.getDataSets();
        // On the first call only, builds one series per MainData in list order.
        if (sets.size() <= 0) {
            addSet(createSetList(mainDataList));
        }
        // Series i takes newData[i], so the row needs a value for every series. The x value is
        // that series' current entry count, so points land at 0, 1, 2 and so on.
        for (int i = 0; i < sets.size(); i++) {
            try {
                data.addEntry(new Entry(data.getDataSetByIndex(i).getEntryCount(), Float.valueOf(newData[i])), i);
            } catch (NumberFormatException e) {
                data.addEntry(new Entry(data.getDataSetByIndex(i).getEntryCount(), 0), i);
                e.printStackTrace();
            }
        }
        data.notifyDataChanged();
        mChart.notifyDataSetChanged();
        // Shows at most 9 x units at once, then scrolls so the newest points stay in view; if
        // getEntryCount returns 15, the left edge moves to x = 5.
        mChart.setVisibleXRangeMaximum(9);
        mChart.moveViewTo(data.getEntryCount() - 10, 50f,
                YAxis.AxisDependency.LEFT);
    }

    /**
     * 生成数据集合
     */
    private List<LineDataSet> createSetList(List<MainData> mainDataList) {
        List<LineDataSet> dataSetList = new ArrayList<LineDataSet>();
        for (int i = 0; i < mainDataList.size(); i++) {
            LineDataSet set1 = createSet(i, mainDataList.get(i));
            dataSetList.add(set1);
        }
        return dataSetList;
    }

    /**
     * 生成数据集
     */
    private LineDataSet createSet(int index, MainData mainData) {
        // The label is name1 followed by name3 in brackets, so the names "T" and "°C" give
        // "T(°C)".
        LineDataSet set = new LineDataSet(null, mainData.getName1() + "(" + mainData.getName3() + ")");
        // Colour follows position: 0 is yellow, 1 green, 2 red, 3 blue, and every series from
        // index 4 on is black.
        switch (index) {
            case 0:
                set.setColor(Color.YELLOW);
                break;
            case 1:
                set.setColor(Color.GREEN);
                break;
            case 2:
                set.setColor(Color.RED);
                break;
            case 3:
                set.setColor(Color.BLUE);
                break;
            default:
                set.setColor(Color.BLACK);
                break;
        }

        set.setLineWidth(2f);
        set.setCircleRadius(2f);
        set.setDrawCircles(true);
        set.setCircleColor(Color.rgb(240, 99, 99));
        set.setHighLightColor(Color.rgb(190, 190, 190));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setValueTextSize(20f);
        return set;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
