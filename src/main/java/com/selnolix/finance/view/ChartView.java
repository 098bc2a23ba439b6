/*
 * Draws finance charts with MPAndroidChart inside a RelativeLayout, or fills a FinanceListView
 * with rows when one is passed. The static display(lv, id) routes a negative report id to a static
 * builder. Each builder reads balances or report totals through Account, KM, Report and DBTool,
 * then derives sums, shares and time series. In list mode a builder appends rows to
 * lv.listadapter; in chart mode it hands the data to showPieChart or showLineChart on the shared
 * static chartview. Chart output therefore needs a ChartView to have been constructed first; while
 * chartview is null, chart results are dropped.
 */
package com.selnolix.finance.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.selnolix.finance.R;
import com.selnolix.finance.model.Account;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.ID;

import java.util.ArrayList;

/**
 * Holds one chart at a time: each show method removes all child views and then adds a fresh chart
 * sized to match the parent.
 */
public class ChartView extends RelativeLayout {
    Context context = null;
    /**
     * Set by every constructor, so the static builders draw into whichever ChartView was created
     * last. Every chart path checks it for null before use.
     */
    public static ChartView chartview =null;

    public
    ChartView(Context context)
    {
        super(context);
        this.context = context;
        chartview = this;
    }

    /**
     * Slice colours picked by item index: the asset builder uses indices 0 to 10 and the structure
     * builder at most 0 to 7, so both stay within the 13 entries.
     */
    public static final int[] Pie_Colors =
            {-1473516,
                    -16758609,
                    -255,
                    -65281,
                    -8602880,
                    -634092,
                    -16735759,
                    -17664,
                    -6632193,
                    -14614531,
                    -16760703,
                    -6606080,
                    -16711684};
    /**
     * xVals, sums and colors are parallel lists. sums needs at least as many elements as xVals,
     * because sums.get(i) is read for each label. Colours are assigned to the slices in list
     * order.
     */
    public
    void showPieChart(String description, ArrayList<String> xVals, ArrayList<Float> sums, ArrayList<Integer> colors, boolean hasValueText)
    {
        removeAllViews();
        PieChart mChart = new PieChart(context);
        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(mChart, par);

        mChart.setBackgroundColor(0xfffff9f0);
        mChart.setNoDataTextDescription("没有数据。");

        // Percent mode changes the value handed to the formatter, but the formatter below prints
        // the raw entry value instead.
        mChart.setUsePercentValues(true);
        mChart.setDescription(description);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setCenterText("");
        mChart.setDrawCenterText(true);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(28f);
        mChart.setTransparentCircleRadius(31f);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);

        mChart.animateXY(600,500);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7);
        l.setYEntrySpace(0);
        l.setYOffset(0);

        ArrayList<String> names = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // Each slice's entry is indexed by its position, which ties it to the label at the same
        // position in names.
        for (int i = 0; i < xVals.size(); i++)
        {
            names.add(xVals.get(i));
            yVals.add(new Entry(sums.get(i), i));
        }

        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        dataSet.setColors(colors);

        PieData data = new PieData(names, dataSet);
        // Prints the raw sum, truncated, rather than the percentage the chart computes. For
        // example, sums 300 and 100 show "300" and "100", not 75 and 25.
        data.setValueFormatter(new ValueFormatter()
        {
            @Override
            public
            String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler)
            {
                return "" + (long) entry.getVal();
            }
        });
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        // Value labels appear only when hasValueText is true; only the two-slice income/spending
        // pie passes true.
        data.setDrawValues(hasValueText);

        mChart.setDrawSliceText(true);

        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }

    /**
     * Called only from the static builders through chartview. The LineData arrives already
     * complete, so this method only styles the chart and attaches the data.
     */
    private void showLineChart(String description, LineData data) {
        removeAllViews();
        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        LineChart mChart = new LineChart(context);
        addView(mChart, par);
        int mylavender = Color.rgb(240,240,255);
        mChart.setDrawBorders(false);

        mChart.setDescription(description);
        mChart.setNoDataTextDescription("没有数据！");

        mChart.setDrawGridBackground(false);
        mChart.setGridBackgroundColor(0xE0FFFFFF);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        // The right axis keeps its presence but shows no labels, so the values are read from the
        // left axis only.
        mChart.getAxisRight().setDrawLabels(false);

        mChart.setBackgroundColor(mylavender);
        // Tapping a point shows a FinanceMarkerView inflated from custom_marker_view_layout.
        mChart.setMarkerView(new FinanceMarkerView(context, R.layout.custom_marker_view_layout));
        mChart.setData(data);

        Legend l = mChart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(6f);
        l.setTextColor(Color.BLUE);

        mChart.animateXY(400, 400);

    }
    /**
     * Chart mode: passing a null list view makes every builder skip list rows and draw on
     * chartview instead.
     */
    public
    void  display(int id)
    {
        this.display(null, id);
    }
    /**
     * List mode: builders that accept a list view append rows to it. Builders that take no list
     * view still draw a chart.
     */
    public static
    void fillListView(FinanceListView lv, int id)
    {
        display(lv, id);
    }
    /**
     * Ids that match no case do nothing. For -140, Config.findauditsql must hold an integer
     * string, otherwise Integer.parseInt throws NumberFormatException.
     */
    static
    void display(FinanceListView lv,int id)
    {
        switch (id)
        {
            case -111:
                zichanfuzhaiChart(lv);
                break;
            case -140:
                szjgfxt(lv, Integer.parseInt(Config.findauditsql));
                break;
            case -145:
                zhichubianhuaqushiChart(lv);
                break;
            case -144:
                shourubianhuaqushiChart(lv);
                break;
            case -139:
                shouzhiduibiChart(lv);
                break;
            case -142:
                zuijinzhichuChart();
                break;
            case -143:
                pieshouzhiduibiChart();
                break;
            case -141:
                zichanbianhuaChart(lv);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the balances of 11 accounts, then turns them into whole-number percentages that add up
     * to 100. It produces either list rows or a pie chart.
     */
    static
    void zichanfuzhaiChart(FinanceListView lv)
    {
        String[] names =
                {"现金",
                        "活期",
                        "定期",
                        "社保", /// 3
                        "债权", /// 4
                        "理财",
                        "基金",
                        "股票",
                        "其他投资",
                        "保险", /// 9
                        "不动产"};
        // Account ids parallel to names. The position also picks the slice colour, so reordering
        // one array means reordering both.
        int[] zhIDs = {1, 2, 3, 9, 4, 11, 14, 16, 10, 7, 12};
        long[] sums = new long[zhIDs.length];
        int[] ids = new int[zhIDs.length];
        int[] percent = new int[zhIDs.length];
        // A single Account object is reused: reset reloads it for each id, and id and sum are
        // copied out before the next reset.
        Account acc = new Account(1);
        int i;
        long total = 0;
        for (i = 0; i < zhIDs.length; i++)
        {
            acc.reset(zhIDs[i]);
            ids[i] = acc.id;
            sums[i] = acc.sum;
        }
        for (i = 0; i < zhIDs.length; i++)
            total += sums[i];
        // Guards the divisions below. With every balance zero, each percent comes out 0, and the
        // adjustment step then gives the first entry all 100.
        if (total == 0)
            total = 1;
        for (i = 0; i < zhIDs.length; i++)
        {
            // sums*1000/total gives tenths of a percent, and adding 5 before dividing by 10 rounds
            // half up. Example: 1 of 3 gives 333, then 338, then 33.
            percent[i] = (int) ((sums[i] * 1000 / total + 5) / 10);
        }
        int pct = 0;
        for (i = 0; i < zhIDs.length; i++)
        {
            pct += percent[i];
        }
        // Rounding can leave the total off by a few points, so the largest share absorbs the
        // difference. Example: three equal sums give 33 each, pct is 99, and index 0 (the first
        // maximum, since the comparison is strict) becomes 34.
        if (pct != 100)  /// total percent mustbe 100% , or must adjust
        {
            int maxI = 0;
            for (i = 1; i < zhIDs.length; i++)
                if (percent[i] > percent[maxI])
                    maxI = i;   /// find out max percent
            percent[maxI] += 100 - pct;/// adjust the max percent
        }

        if (lv != null)/// user need a detailed list view result
        {
            if (lv.contentid != ID.LIST_MAIN_PAGE) //if not in main page
                lv.setTitle("资产分布图");
            // The first row carries the asset total with id 1. Each following row holds a label,
            // an amount and a percent, with the account id as its row id.
            lv.listadapter.append(new String[]{"总资产", Convertor.sumToString(total), ""}, 1);
            for (i = 0; i < zhIDs.length; i++)
            {
                lv.listadapter.append(new String[]{names[i], Convertor.sumToString(sums[i]), percent[i] + "%"}, ids[i]);
            }
            lv.listadapter.append("",-1);

            // Account 5 is read after the loop and is not part of total. Its percent is taken
            // against total assets, which is 1 if all assets were zero.
            acc.reset(5);
            lv.listadapter.append(new String[]{"负债", Convertor.sumToString(acc.sum), (int) ((acc.sum * 1000 / total + 5) / 10) + "%"}, acc.id);
            lv.listadapter.append("",-1);


        }/// not need detailed list view result, just return a pie chara picture result
        else
        {
            ArrayList<Integer> colors = new ArrayList<Integer>();
            ArrayList<String> xVals = new ArrayList<String>();
            ArrayList<Float> sums1 = new ArrayList<Float>();
            for (i = 0; i < percent.length; i++)
            {
                // Zero-percent items are left out of the pie. The colour is still chosen by the
                // original index i, so an account keeps its colour when others are skipped.
                if (percent[i] > 0)//don't add the zero
                {
                    xVals.add(names[i]);
                    sums1.add(sums[i] / 1.0f);
                    colors.add(Pie_Colors[i]);
                }
            }
            if (chartview != null)
                chartview.showPieChart("资产分布图", xVals, sums1, colors,false);
        }

    }

    /**
     * Adds up per-subject totals over all type=1 reports, ranks them, keeps the top seven plus one
     * combined remainder, then shows list rows or a pie.
     */
    static
    void szjgfxt(FinanceListView lv, int kmID)
    {
        /// kmID 10000 means all third-level spending subjects below the second-level spending
        KM km = new KM((kmID == 10000) ? 2 : kmID);
        // Fixed capacity: the subject query must return at most 300 rows, because sums[i] and
        // names[i] are indexed by row position.
        int subcount = 300;
        String[] names = new String[subcount];
        long[] sums = new long[subcount];
        Report rep = new Report();
        Cursor c = null;
        String selection = null;
        selection = "id";
        // Column 0 of each returned row is a report id; rep.reset loads that report before
        // getKmSum is called.
        Cursor rs = Report.getRows(new String[]{selection}, "type=1", null);
        if (kmID == 10000)
            selection = "flag=1 and pid>2 and pid<275";
        else
            selection = "flag=1 and pid=" + kmID;
        c = KM.getRows(selection, "");
        rs.moveToFirst();
        long totalSum = 0;
        // For each report, cursor c is rewound so that sums[i] keeps adding up across reports for
        // the subject in row i. totalSum adds the parent subject's own sum from each report.
        while (!rs.isAfterLast())/// 所有报表汇总
        {
            rep.reset(rs.getShort(0));
            c.moveToFirst();
            int i = 0;
            while (!c.isAfterLast())
            {
                sums[i] += rep.getKmSum(c.getShort(0));
                c.moveToNext();
                i++;
            }
            totalSum += rep.getKmSum((kmID == 10000) ? 2 : kmID);  ///重新计算当期的全部收入或是支出
            rs.moveToNext();
        }
        // Names are read in the same cursor order as the sums, which keeps names[i] aligned with
        // sums[i]. Column 1 is taken as the display name.
        c.moveToFirst();
        int i = 0;
        while (!c.isAfterLast())
        {
            names[i++] = c.getString(1);
            c.moveToNext();
        }
        subcount = i;

        c.close();
        rs.close();
        /// remove the subjects whose sum is zero
        for (i = 0; i < subcount; i++)
            while ((sums[i] == 0) && (subcount > 0))
            {
                for (int j = i; j < subcount - 1; j++)
                {
                    sums[j] = sums[j + 1];
                    names[j] = names[j + 1];
                }
                subcount--;
                if (subcount <= i) break;
            }
        // When every entry was removed, one slot with a zero sum is kept so the arrays below are
        // not empty.
        if (subcount <= 0) subcount = 1;

        int MaxshowCount = 8;

        long[] newSums;
        String[] newNames;
        // Type=2 reports are counted here and used as the divisor for the monthly averages in list
        // mode.
        int months = DBTool.getRecordCount("report", "type=2");

        // Runs a selection by repeated maximum: each picked entry is set to 0 so later passes skip
        // it and it stays out of the remainder. Example: nine sums 9..1 keep 9..3, and the last
        // slot gets 2+1=3.
        if (subcount > MaxshowCount)///超过的第七个之后的都放到第8个里面作为其他合计
        {
            newSums = new long[MaxshowCount];
            newNames = new String[MaxshowCount];
            int k = 0;
            for (i = 0; i < MaxshowCount - 1; i++)///循环找前7个最大的值填入
            {
                for (int j = 0; j < subcount; j++) ///小循环找出一个最大值
                    if (sums[j] > newSums[i])
                    {
                        newSums[i] = sums[j];
                        k = j;
                    }
                sums[k] = 0;///逻辑删除
                newNames[i] = names[k];
            }

            for (i = 0; i < subcount; i++)///把余下的全部加起来作为第8块饼
                newSums[MaxshowCount - 1] += sums[i];
            newNames[MaxshowCount - 1] = "其他合计";
        }
        else
        {
            // With eight or fewer entries, the same max-picking fills every slot in descending
            // order.
            newSums = new long[subcount];
            newNames = new String[subcount];
            int k = 0;
            for (i = 0; i < subcount; i++)///按从大到小的顺序填入
            {
                for (int j = 0; j < subcount; j++) ///小循环找出一个最大值
                    if (sums[j] > newSums[i])
                    {
                        newSums[i] = sums[j];
                        k = j;
                    }
                sums[k] = 0;///逻辑删除
                newNames[i] = names[k];
            }
        }

        long sum = 0;
        for (i = 0; i < newSums.length; i++)
        {
            sum += newSums[i];
        }

        // Same zero guard as in the asset chart: it keeps the percentage division defined when
        // every kept sum is zero.
        if (sum == 0) sum = 1;
        int[] percent = new int[newSums.length];
        for (i = 0; i < newSums.length; i++)
        {
            // Works in tenths of a percent and rounds half up using the remainder. Example: 2 of 3
            // gives 666, the remainder 6 rounds it up, so the result is 67.
            percent[i] = (int) (newSums[i] * 1000 / sum);
            ///按四舍五入计算
            int temp = percent[i] % 10;
            percent[i] /= 10;
            if (temp >= 5) percent[i]++;
        }
        int pct = 0;
        for (i = 0; i < newSums.length; i++)
        {
            pct += percent[i];
        }
        // As in the asset chart, the largest share takes up any gap left by rounding so the
        // percentages total 100.
        if (pct != 100)  /// total percent mustbe 100% , or must adjust
        {
            int maxI1 = 0;
            for (i = 1; i < newSums.length; i++)
                if (percent[i] > percent[maxI1])
                    maxI1 = i;   /// find out max percent
            percent[maxI1] += 100 - pct;/// adjust the max percent
        }

        if (lv != null)/// user need a detailed list view result
        {
            String title = null;
            switch (kmID)
            {
                case 1:
                    title = "收入";
                    break;
                case 2:
                    title = "二级支出";
                    break;
                case 10000:
                    title = "三级支出";
                    break;
                default:
                    title = km.name;
                    break;
            }
            lv.setTitle(title + " 分析图");
            // A prompt row that names the current subject, appended with row id -51.
            lv.listadapter.append(new String[]{"点此选择科目 ： " + title}, -51);
            if(sum != 0)
            {
                switch (kmID)
                {
                    case 1:
                        // Averages use long division by months, so fractions are dropped, and
                        // months must be nonzero or ArithmeticException is thrown.
                        lv.listadapter.append(new String[]{"平均月收入", Convertor.sumToString(totalSum / months), ""}, 1);
                        break;
                    case 2:
                        lv.listadapter.append(new String[]{"平均月支出", Convertor.sumToString(totalSum / months), ""}, 1);
                        break;
                    default:
                        lv.listadapter.append(new String[]{km.name + " 月均支出", Convertor.sumToString(totalSum / months), ""}, 1);
                        break;
                }
                for (i = 0; i < newNames.length; i++)
                {
                    // Each row shows a ranked subject's monthly average and its share of the kept
                    // total.
                    lv.listadapter.append(new String[]{newNames[i], Convertor.sumToString(newSums[i] / months), percent[i] + "%"}, 1);
                }
                lv.listadapter.append(new String[]{"以上数据均为月平均收支金额"}, -6);
            }
        }
        else/// not need detailed list view result, just return a pie chara picture result
        {
            ArrayList<Integer> colors = new ArrayList<Integer>();
            ArrayList<String> xVals = new ArrayList<String>();
            ArrayList<Float> sums1 = new ArrayList<Float>();
            // Colours follow rank order here, so the largest slice always takes Pie_Colors[0].
            for (i = 0; i < newNames.length; i++)
            {
                if (percent[i] > 0)//don't add the zero
                {
                    xVals.add(newNames[i]);
                    sums1.add(newSums[i] / 1.0f);
                    colors.add(Pie_Colors[i]);
                }
            }
            if (chartview != null)
                chartview.showPieChart("结构分析图", xVals, sums1, colors,false);
        }
    }

    static
    void zhichubianhuaqushiChart(FinanceListView lv)
    {
        Cursor rep = Report.getRows(new String[]{"id"}, "type=2", "date desc");
        int recordCount = rep.getCount();
        long[] sums2 = new long[recordCount];
        Report rep2 = new Report();
        rep.moveToFirst();
        // The cursor is newest-first and k counts down, so index 0 ends up holding the oldest
        // report.
        int k = recordCount - 1;
        while (!rep.isAfterLast() && k >= 0)
        {
            rep2.reset(rep.getShort(0));
            sums2[k] = rep2.getKmSum(1);
            sums2[k] /= 100;
            rep.moveToNext();
            k--;
        }
        rep.close();

    }

    static
    void shourubianhuaqushiChart(FinanceListView lv)
    {
    }

    /**
     * Pairs subject 1 and subject 2 totals for up to 36 of the most recent type=2 reports. It
     * either lists them or plots them as two lines.
     */
    static
    void shouzhiduibiChart(FinanceListView lv)
    {
        if (lv != null)
            lv.setTitle("收支对比图");
        Cursor rep = Report.getRows(new String[]{"id"}, "type=2", "date desc");/// order by date.desc,最近时间的越在前面
        // Cap on points: the 36 newest reports at most, or fewer if fewer exist.
        int i = 3 * 12;
        if (i > rep.getCount())
            i = rep.getCount();
        long[][] sums = new long[2][];
        sums[0] = new long[i];
        sums[1] = new long[i];
        String[][] names = new String[2][];
        names[0] = new String[2];
        names[1] = new String[i];
        names[0][0] = "收入";
        names[0][1] = "支出";
        Report rep2 = new Report();
        rep.moveToFirst(); /// move to first time
        // The cursor runs newest-first while k fills from the end, so the arrays read oldest to
        // newest from left to right. The condition k >= 0 stops the loop after i rows.
        int k = i - 1; /// get the order by date
        while (!rep.isAfterLast() && k >= 0)
        {
            rep2.reset(rep.getShort(0));
            sums[0][k] = rep2.getKmSum(1);
            sums[1][k] = rep2.getKmSum(2);
            names[1][k] = rep2.getDateString();
            if (lv != null)//user need view detailed list view
                lv.listadapter.append(new String[]{rep2.getDateString(), Convertor.sumToString(sums[0][k]), Convertor.sumToString(sums[1][k])}, 1);

            // Integer division drops the remainder: 12399 becomes 123.
            sums[0][k] /= 100;///调整为元显示
            sums[1][k] /= 100;///调整为元显示
            rep.moveToNext();
            k--;
        }
        rep.close();
        // List mode ends here, so no chart is built when a list view is given.
        if (lv != null)//user need view detailed list view
            return;

        ArrayList<String> xVals = new ArrayList<String>();
        for (i = 0; i < names[1].length; i++)
        {
            xVals.add(names[1][i]);
        }

        ArrayList<Entry> entries0 = new ArrayList<Entry>();
        for (i = 0; i < sums[0].length; i++)
        {
            entries0.add(new Entry(sums[0][i] / 1.0f, i));
        }
        // The income line is red and the spending line is green. A value text size of 0 hides the
        // per-point numbers.
        LineDataSet set0 = new LineDataSet(entries0, names[0][0]);
        set0.setLineWidth(1.75f);
        set0.setCircleSize(3f);
        set0.setColor(Color.RED);
        set0.setCircleColor(0xffaf4800);
        set0.setHighLightColor(Color.RED);
        set0.setValueTextSize(0f);

        ArrayList<Entry> entries1 = new ArrayList<Entry>();
        for (i = 0; i < sums[1].length; i++)
        {
            entries1.add(new Entry(sums[1][i] / 1.0f, i));
        }
        LineDataSet set1 = new LineDataSet(entries1, names[0][1]);
        set1.setLineWidth(1.75f);
        set1.setCircleSize(3f);
        set1.setColor(Color.GREEN);
        set1.setCircleColor(0xff48af00);
        set1.setHighLightColor(Color.GREEN);
        set1.setValueTextSize(0f);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set0); // add the datasets
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        if (chartview != null)
            chartview.showLineChart("收支对比图", data);

    }

    /**
     * Plots spending for up to the 12 newest type=2 reports, together with two flat reference
     * lines from Report.getAverageMonthInOut.
     */
    static
    void zuijinzhichuChart()
    {
        Cursor rs = DBTool.query("select id from report where type=2 order by id desc limit 12", null);
        // Capping the count at 12 matches the query's limit 12, so the arrays hold exactly the
        // rows the loop can fill.
        int months = DBTool.getRecordCount("report", "type=2");
        if (months > 12) months = 12;
        long[] sums2 = new long[months];
        long[] sums = new long[months];
        String[] names = new String[months];
        Report rep = new Report();
        int k = months - 1;
        // An Android cursor starts before its first row, so the first moveToNext lands on the
        // newest report. Filling from k downward makes the arrays chronological.
        while (rs.moveToNext() && k >= 0)//取前12个月
        {
            rep.reset(rs.getShort(0));
            sums2[k] = rep.getKmSum(2);
            sums[k] = rep.getKmSum(1);
            names[k] = rep.getDateString();
            sums2[k] /= 100;///调整为元显示
            sums[k] /= 100;///调整为元显示
            k--;
        }
        rs.close();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < months; i++)
        {
            xVals.add(names[i]);
        }
        // Each average is repeated at every x index, which draws a horizontal line across the
        // whole range.
        long[] monthAve = Report.getAverageMonthInOut();
        ArrayList<Entry> IrecEntries = new ArrayList<Entry>();
        ArrayList<Entry> ErecEntries = new ArrayList<Entry>();
        for (int i = 0; i < months; i++)
        {
            IrecEntries.add(new Entry(monthAve[0] / 1.0f, i));
            ErecEntries.add(new Entry(monthAve[1] / 1.0f, i));
        }
        // The label includes the average formatted by Convertor.sumToUnit. A circle size of 0
        // leaves only the flat line.
        LineDataSet Iset = new LineDataSet(IrecEntries, "月均收入" + Convertor.sumToUnit(monthAve[0]) + "+");
        Iset.setLineWidth(2f);
        Iset.setCircleSize(0f);
        Iset.setColor(Color.RED);
        Iset.setCircleColor(0xff0048af);
        Iset.setHighLightColor(Color.RED);
        Iset.setValueTextSize(0f);

        LineDataSet Eset = new LineDataSet(ErecEntries, "月均支出" + Convertor.sumToUnit(monthAve[1]) + "+");
        Eset.setLineWidth(2f);
        Eset.setCircleSize(0f);
        Eset.setColor(Color.BLUE);
        Eset.setCircleColor(0xff0048af);
        Eset.setHighLightColor(Color.BLUE);
        Eset.setValueTextSize(0f);


        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < months; i++)
        {
            entries.add(new Entry(sums2[i] / 1.0f, i));
        }

        LineDataSet set2 = new LineDataSet(entries, "支出");// add entries to dataset
        set2.setLineWidth(1.75f);
        set2.setCircleSize(3f);
        set2.setColor(Color.GREEN);
        set2.setCircleColor(0xff0048af);
        set2.setHighLightColor(Color.GREEN);
        set2.setValueTextSize(0f);


        // Three series go to the chart: monthly spending, then the two average lines.
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set2); // add the datasets
        dataSets.add(Eset);
        dataSets.add(Iset);
        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        if (chartview != null)
            chartview.showLineChart("", data);
    }

    /**
     * Compares subject 1 and subject 2 totals from one type=1 report as a two-slice pie with
     * values shown.
     */
    static
    void pieshouzhiduibiChart()
    {
        String[] names = {"收入", "支出"};
        long[] sums = new long[2];
        FDate now = new FDate();
        Report rep;
        // In months 1 and 2, the previous type=1 report is tried first. The report for now is used
        // instead if either of its totals is zero, and also in every other month.
        if (now.getMonth() == 1||now.getMonth() == 2)
        {
            rep = Report.prevReport(1, now);
            if (rep.getKmSum(1) == 0 || rep.getKmSum(2) == 0)
                rep = new Report(1, now);
        }
        else
            rep = new Report(1, now);
        // Truncates to whole units the same way as in the line charts.
        sums[0] = rep.getKmSum(1) / 100;    ///调整为元显示
        sums[1] = rep.getKmSum(2) / 100;

        ArrayList<Integer> colors = new ArrayList<Integer>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Float> sums1 = new ArrayList<Float>();
        for (int i = 0; i < names.length; i++)
        {
            xVals.add(names[i]);
            sums1.add(sums[i] / 1.0f);

        }
        // Two fixed colours, one for each of the two slices in names order.
        colors.add(0xfff65314);
        colors.add(0xff7cbb00);
        if (chartview != null)
            chartview.showPieChart("", xVals, sums1, colors, true);///显示数值饼图
    }

    /**
     * Plots net assets: 11 account balances minus account 5. The latest point comes from live
     * balances and the earlier points from up to 35 stored reports.
     */
    static
    void zichanbianhuaChart(FinanceListView lv)
    {
        if (lv != null)
            lv.setTitle("净资产变化图");
        Cursor rep = Report.getRows(new String[]{"id"}, "type=2", "date desc");
        int i = 3 * 12;
        // The live point goes in the last slot, index i - 1, so at least one type=2 report row is
        // needed for that index to exist.
        if (i > rep.getCount()) i = rep.getCount();
        long[] sums = new long[i];
        String[] str = new String[i];
        // The same account set as zhIDs in the asset chart, with account 5 subtracted.
        long sum = Account.getAccountSum(1)
                + Account.getAccountSum(2)
                + Account.getAccountSum(3)
                + Account.getAccountSum(9)
                + Account.getAccountSum(4)
                + Account.getAccountSum(11)
                + Account.getAccountSum(14)
                + Account.getAccountSum(16)
                + Account.getAccountSum(10)
                + Account.getAccountSum(12)
                + Account.getAccountSum(7)
                - Account.getAccountSum(5);
        // Used here only to build the date label for the live point.
        Report rep2 = new Report(2, FDate.now());
        str[i - 1] = rep2.getDateString();
        if (lv != null)//user need view detailed list view
            lv.listadapter.append(new String[]{rep2.getDateString(), Convertor.sumToString(sum)}, 1);
        sums[i - 1] = sum / 100;//调整为元显示
        // Skips the newest report row, because the live balances already fill its slot. Example:
        // with 5 reports, slot 4 is live and rows 2 to 5 fill slots 3 down to 0.
        rep.moveToFirst();
        rep.moveToNext();
        int k = i - 2;
        while (!rep.isAfterLast() && k >= 0)
        {
            rep2.reset(rep.getShort(0));
            sum = rep2.getAccountSum(1)
                    + rep2.getAccountSum(2)
                    + rep2.getAccountSum(3)
                    + rep2.getAccountSum(9)
                    + rep2.getAccountSum(4)
                    + rep2.getAccountSum(11)
                    + rep2.getAccountSum(14)
                    + rep2.getAccountSum(16)
                    + rep2.getAccountSum(10)
                    + rep2.getAccountSum(12)
                    + rep2.getAccountSum(7)
                    - rep2.getAccountSum(5);
            if (lv != null)//user need view detailed list view
                lv.listadapter.append(new String[]{rep2.getShortDateString(), Convertor.sumToString(sum)}, 1);
            sums[k] = sum / 100;//调整为元显示
            str[k] = rep2.getShortDateString();

            rep.moveToNext();
            k--;
        }
        rep.close();
        // List mode ends here without building a chart.
        if (lv != null)//user need view detailed list view
            return;
        ArrayList<String> xVals = new ArrayList<String>();
        for (int j = 0; j < i; j++) {
            xVals.add(str[j]);
        }

        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int j = 0; j < i; j++) {
            entries.add(new Entry(sums[j] / 1.0f, j));
        }
        LineDataSet set = new LineDataSet(entries, "净资产");// add entries to dataset
        set.setLineWidth(1.75f);
        set.setCircleSize(3f);
        set.setColor(Color.RED);
        set.setCircleColor(0xff0048af);
        set.setHighLightColor(Color.RED);
        set.setValueTextSize(0f);


        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set); // add the datasets
        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        if (chartview != null)
            chartview.showLineChart("资产变化图", data);
    }
}
