/*
 * Holds one stock's yearly financial figures in public fields, fills them from one of two sources,
 * and turns them into letter grades and display rows. getDataForSae copies all scalar fields from
 * a single JSON response. mergeDataForOnline_old builds them from several StockFinance,
 * StockBonus, StockHq and StockInfo lookups, derives averages and k scores, and then rounds each
 * double field through dealWithDecimal. The grade methods and fillAnalysis only read the fields,
 * so a loader has to run first for fillAnalysis to show loaded figures. getLineA, getLineB and
 * getVariance fit a least-squares line over array indices and measure the scatter around it.
 */
package com.selnolix.finance.stock;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.selnolix.finance.context.Config;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.WebTool;
import com.selnolix.finance.view.control.FinanceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockParser {
	/**
	 * Overwritten by both loaders: getDataForSae takes it from the response's code key, and
	 * mergeDataForOnline_old takes it from its argument.
	 */
	public String code="601872";
	/**
	 * Numbered fields follow one rule: in mergeDataForOnline_old, suffix n holds element n-1 of
	 * the filtered yearly list, and fillAnalysis labels suffix 1 with the year before the one
	 * FDate reports.
	 */
	public double roe1, roe2, roe3, roe4, roe5, roe6, roe7, roe8, roe9, roe10;
	/**
	 * The grade methods read only the 5-year average here, and the 3-, 5- and 10-year averages
	 * feed k3, k5 and k10.
	 */
	public double roe_avg3,roe_avg5,roe_avg10;
	public double jll1, jll2, jll3, jll4, jll5, jll6, jll7, jll8, jll9, jll10;
	public double jll_avg3,jll_avg5,jll_avg10;
	public double mll1, mll2, mll3, mll4, mll5, mll6, mll7, mll8, mll9, mll10;
	
	public double jlrzzl1, jlrzzl2, jlrzzl3, jlrzzl4, jlrzzl5, jlrzzl6, jlrzzl7, jlrzzl8, jlrzzl9, jlrzzl10;
	public double jlrzzl_avg3,jlrzzl_avg5,jlrzzl_avg10;
	public double zysrzzl1, zysrzzl2, zysrzzl3, zysrzzl4, zysrzzl5, zysrzzl6, zysrzzl7, zysrzzl8, zysrzzl9, zysrzzl10;
	
	public double stockrate3,stockrate5;
	public double per,pb;
	public double yingshou1, yingshou2, yingshou3, yingshou4, yingshou5;
	public double cunhuo1, cunhuo2, cunhuo3, cunhuo4, cunhuo5;
	/**
	 * zcze is the divisor in every ratio the grade methods and fillAnalysis compute, so a zero
	 * value yields Infinity or NaN there rather than an exception.
	 */
	public double shangyu,zcze,zcfzl,xjbl,ldbl;
	
	/**
	 * k3, k5 and k10 are each the sum of getRoeLevel(double) and getZzlLevel for one averaging
	 * window, and k is their total; dealWithDecimal leaves these ints untouched.
	 */
	public int k,k3,k5,k10;
	
	/**
	 * Instance lists, so rows from an earlier mergeDataForOnline_old call stay at the front and
	 * survive the trim to ten.
	 */
	List<StockFinance.StockYingli> yinglilist=new ArrayList<>();
	List<StockFinance.StockChengzhang> chengzhanglist=new ArrayList<>();
	
	/**
	 * Grades per in bands of 20 above the A+ cut at 5: per 3 gives A+, per 12 gives level 0 and A,
	 * per 35 gives level 1 and B, and per 100 or more reaches level 5 and E-.
	 */
	String getEstimation(){
		if(per<0)return "E-";
		if(per<5)return "A+";
		// A NaN per passes both earlier tests and casts to 0, so it grades A.
		int level=(int)(per/20);
		if(level>4) return "E-";
		if(level<0) return "E-";
		String list="ABCDE";
		return list.substring(level,level+1);
	}
	/**
	 * Scores five factors at 0, 1 or 2 points each, so level runs from 0 to 10, and each level
	 * maps to one label. Example: zcfzl 45 (+1), yingshou ratio 0.25 (+1), cunhuo ratio 0.1 (0),
	 * shangyu 30000 (0) and xjbl 1.5 (+1) total 3, which gives B+.
	 */
	String getDangerLevel(){
		int level=0;
		if(zcfzl>=70) level+=2;
		else if(zcfzl>=40) level+=1;
		else level+=0;
		if(yingshou1/zcze>0.3333) level+=2;
		else if(yingshou1/zcze>=0.2) level+=1;
		else level+=0;
		// The cunhuo middle band starts strictly above 0.2, while the yingshou band above includes
		// 0.2.
		if(cunhuo1/zcze>0.3333) level+=2;
		else if(cunhuo1/zcze>0.2) level+=1;
		else level+=0;
		// Goodwill scores only above 50000; at or below that it adds nothing whatever its share of
		// zcze.
		if(shangyu>50000 && shangyu/zcze>=0.2) level+=2;
		else if(shangyu>50000 && shangyu/zcze<0.2) level+=1;
		else level+=0;
		if(xjbl<1) level+=2;
		else if(xjbl<2) level+=1;
		else level+=0;
		if(level==10) return "E-";
		if(level==9) return "E";
		if(level==8) return "D-";
		if(level==7) return "D";
		if(level==6) return "C-";
		if(level==5) return "C";
		if(level==4) return "B";
		if(level==3) return "B+";
		if(level==2) return "A-";
		if(level==1) return "A";
		return "A+";
	}
	/**
	 * Divides the 5-year average by 3: 13.5 gives level 4, and substring(3,4) of "EDCBA" is B. An
	 * average of 18 or more gives A+, and one below 3 gives E-.
	 */
	String getRoeLevel(){
		int level=(int)(roe_avg5/3);
		if(level>5) return "A+";
		if(level<=0) return "E-";
		String list="EDCBA";
		return list.substring(level-1,level);
	}
	String getGrowthLevel(){
		// The int cast truncates toward zero, so any average strictly between -4 and 4 gives level
		// 0 and falls back to the 3-year grade; only averages of -4 or below reach E- directly.
		int level=(int)(jlrzzl_avg5/4);
		if(level>5) return "A+";
		if(level<0) return "E-";
		if(level==0) return getGrowthLevel3();
		String list="EDCBA";
		return list.substring(level-1,level);
	}
	/**
	 * Same scale as getGrowthLevel but over the 3-year average, and here level 0 ends at E-
	 * instead of falling back further.
	 */
	String getGrowthLevel3(){
		int level=(int)(jlrzzl_avg3/4);
		if(level>5) return "A+";
		if(level<=0) return "E-";
		String list="EDCBA";
		return list.substring(level-1,level);
	}
	/**
	 * Checks thresholds from the top down, so the first band passed wins: 3.2 gives A, and 0.5 or
	 * below gives E.
	 */
	String getBonusLevel(){
		if(stockrate5>3.5) return "A+";
		if(stockrate5>3) return "A";
		if(stockrate5>2) return "B";
		if(stockrate5>1.5) return "C";
		if(stockrate5>0.5) return "D";
		return "E";
	}
	/**
	 * The high band starts at 70 like the danger score, but the middle band starts at 50 here, not
	 * 40.
	 */
	String getDebtLevel(){
		if(zcfzl>=70f) return "*高";
		if(zcfzl>=50f) return "中";
		return "低";
	}
	String getYingshouLevel(){
		// With zcze zero, a positive yingshou1 gives Infinity and the high label, while zero over
		// zero gives NaN, which fails both tests and returns the low label.
		double d=yingshou1/zcze;
		if(d>0.3333) return "*高";
		if(d>=0.2) return "预警";
		return "低";
	}
	String getCunhuoLevel(){
		double d=cunhuo1/zcze;
		if(d>0.3333) return "*高";
		if(d>0.2) return "正常";
		return "低";
	}
	String getShangyuLevel(){
		double d=shangyu/zcze;
		// Either condition alone is enough here, unlike getDangerLevel, which scores nothing for
		// goodwill of 50000 or less.
		if(shangyu>50000 || d>0.2) return "*高";
		return "低";
	}
	
	public boolean isWhiteHorse(){
		return false;
	}
	public boolean isUnderValued(){
		// Any per under 10, including a negative one, qualifies regardless of pb; otherwise both
		// pb under 2 and per under 20 are needed, so per 15 with pb 1.5 is true and with pb 2.5 is
		// false.
		if(per<10) return true;
		if(pb<2 && per<20) return true;
		return false;
	}
	public boolean isHighInterest(){
		// Either average above 3 qualifies on its own.
		if(stockrate3>3 || stockrate5>3) return true;
		return false;
	}
	
	public GrowthType getGrowthLineType(double average){
		return GrowthType.NoGrowth;
	}
	
	public enum GrowthType {
		Growth,HighGrowth,NoGrowth,Descent,FastDescent,Reverse,InReverse,BecomeBetter,BecomeWorse;
		@Override
		public String toString(){
			// Each of the nine constants has its own case, so the default label is returned only
			// for a constant added later without a case.
			switch (this) {
				case Growth:
					return "增长";
				case HighGrowth:
					return "高增长";
				case NoGrowth:
					return "无增长";
				case Descent:
					return "下降";
				case FastDescent:
					return "雪崩";
				case Reverse:
					return "V型反转";
				case InReverse:
					return "倒V反转";
				case BecomeBetter:
					return "业绩好转";
				case BecomeWorse:
					return "业绩变差";
				default:
					return "unkown";
			}
		}
	};
	
	public GrowthType getGrowthType(double[] growth,boolean check_descent){
		return GrowthType.NoGrowth;
	}
	
	/**
	 * Appends five graded sections in a fixed order, each a heading row followed by two-column
	 * rows, and reads the fields as they stand. The grade letters are recomputed on every call.
	 */
	public void fillAnalysis(FinanceAdapter adp) {
        adp.append("roe:"+getRoeLevel(),-1100*10);
        adp.append(new String[]{"3年平均",""+roe_avg3+"%"},-34);
        adp.append(new String[]{"5年平均",""+roe_avg5+"%"},-34);
        // f is post-decremented, so if y is the year FDate reports, roe1 is labelled y-1 and roe5
        // y-5.
        int f=new FDate().getYear()-1;
        adp.append(new String[]{""+f--,""+roe1+"%"},-34);
        adp.append(new String[]{""+f--,""+roe2+"%"},-34);
        adp.append(new String[]{""+f--,""+roe3+"%"},-34);
        adp.append(new String[]{""+f--,""+roe4+"%"},-34);
        adp.append(new String[]{""+f--,""+roe5+"%"},-34);
        adp.append("成长:"+getGrowthLevel(),-1100*10);
        adp.append(new String[]{"3年平均",""+jlrzzl_avg3+"%"},-34);
        adp.append(new String[]{"5年平均",""+jlrzzl_avg5+"%"},-34);
        // Reset because the five post-decrements above left f at y-6.
        f=new FDate().getYear()-1;
        adp.append(new String[]{""+f--,""+jlrzzl1+"%"},-34);
        adp.append(new String[]{""+f--,""+jlrzzl2+"%"},-34);
        adp.append(new String[]{""+f--,""+jlrzzl3+"%"},-34);
        adp.append(new String[]{""+f--,""+jlrzzl4+"%"},-34);
        adp.append(new String[]{""+f--,""+jlrzzl5+"%"},-34);
        adp.append("估值:"+getEstimation(),-1100*10);
        adp.append(new String[]{"PE",""+per},-34);
        adp.append(new String[]{"PB",""+pb},-34);

        adp.append("股息:"+getBonusLevel(),-1100*10);
        adp.append(new String[]{"3年平均",""+stockrate3+"%"},-34);
        adp.append(new String[]{"5年平均",""+stockrate5+"%"},-34);
        adp.append("爆雷指数:"+getDangerLevel(),-1100*10);
        adp.append(new String[]{"负债："+getDebtLevel(),zcfzl+"%"},-34);
        // The ratios here are the same ones getDangerLevel scores, so the labels and the danger
        // total agree on their inputs.
        adp.append(new String[]{"应收："+getYingshouLevel(),""+Convertor.floatToPercentString(yingshou1/zcze)},-34);
        adp.append(new String[]{"存货："+getCunhuoLevel(),""+Convertor.floatToPercentString(cunhuo1/zcze)},-34);
        adp.append(new String[]{"商誉："+getShangyuLevel(),Convertor.floatToPercentString(shangyu/zcze)+"  "+Convertor.wanToYiString(shangyu)},-34);
        // The 2 cut matches the point where getDangerLevel starts adding points for xjbl.
        if(xjbl<2) adp.append(new String[]{"*现金不足",""+xjbl},-34);
        else adp.append(new String[]{"现金充沛",""+xjbl},-34);
        adp.append(" k3="+k3+" k5="+k5+" k10="+k10,-34);
        adp.append("",-1);
	}	
	/**
	 * Runs the network fetch synchronously and has no catch. A missing key makes info.get return
	 * null and toString throw NullPointerException, and a non-numeric value throws
	 * NumberFormatException; either propagates to the caller with earlier fields already
	 * overwritten.
	 */
	public void getDataForSae(String code,AlertDialog pgDlg){		
		RuntimeInfo.main.postHandlerRunnable(pgDlg, Config.ESaeAjaxContentId.GetStockFinanceCore.name()+" "+Config.ESaeAjaxContentId.GetStockFinanceCore.ordinal());
		String t=WebTool.getUrlContentFromSae("http://finance-service.example/stock/admin/ajax.php?a="+Config.ESaeAjaxContentId.GetStockFinanceCore.ordinal()+"&c="+code);
		// A raw HashMap, so each value is turned to text and reparsed, whatever JSON type fastjson
		// produced.
		HashMap info=JSON.parseObject(t, HashMap.class);
		// Replaces the requested code with the one the response reports.
		this.code=info.get("code").toString();
		this.roe1=Double.parseDouble(info.get("roe1").toString());
		this.roe2=Double.parseDouble(info.get("roe2").toString());
		this.roe3=Double.parseDouble(info.get("roe3").toString());
		this.roe4=Double.parseDouble(info.get("roe4").toString());
		this.roe5=Double.parseDouble(info.get("roe5").toString());
		this.roe6=Double.parseDouble(info.get("roe6").toString());
		this.roe7=Double.parseDouble(info.get("roe7").toString());
		this.roe8=Double.parseDouble(info.get("roe8").toString());
		this.roe9=Double.parseDouble(info.get("roe9").toString());
		this.roe10=Double.parseDouble(info.get("roe10").toString());
		this.roe_avg3=Double.parseDouble(info.get("roe_avg3").toString());
		this.roe_avg5=Double.parseDouble(info.get("roe_avg5").toString());
		this.roe_avg10=Double.parseDouble(info.get("roe_avg10").toString());
		this.jll1=Double.parseDouble(info.get("jll1").toString());
		this.jll2=Double.parseDouble(info.get("jll2").toString());
		this.jll3=Double.parseDouble(info.get("jll3").toString());
		this.jll4=Double.parseDouble(info.get("jll4").toString());
		this.jll5=Double.parseDouble(info.get("jll5").toString());
		this.jll6=Double.parseDouble(info.get("jll6").toString());
		this.jll7=Double.parseDouble(info.get("jll7").toString());
		this.jll8=Double.parseDouble(info.get("jll8").toString());
		this.jll9=Double.parseDouble(info.get("jll9").toString());
		this.jll10=Double.parseDouble(info.get("jll10").toString());
		this.jll_avg3=Double.parseDouble(info.get("jll_avg3").toString());
		this.jll_avg5=Double.parseDouble(info.get("jll_avg5").toString());
		this.jll_avg10=Double.parseDouble(info.get("jll_avg10").toString());
		this.mll1=Double.parseDouble(info.get("mll1").toString());
		this.mll2=Double.parseDouble(info.get("mll2").toString());
		this.mll3=Double.parseDouble(info.get("mll3").toString());
		this.mll4=Double.parseDouble(info.get("mll4").toString());
		this.mll5=Double.parseDouble(info.get("mll5").toString());
		this.mll6=Double.parseDouble(info.get("mll6").toString());
		this.mll7=Double.parseDouble(info.get("mll7").toString());
		this.mll8=Double.parseDouble(info.get("mll8").toString());
		this.mll9=Double.parseDouble(info.get("mll9").toString());
		this.mll10=Double.parseDouble(info.get("mll10").toString());
		this.jlrzzl1=Double.parseDouble(info.get("jlrzzl1").toString());
		this.jlrzzl2=Double.parseDouble(info.get("jlrzzl2").toString());
		this.jlrzzl3=Double.parseDouble(info.get("jlrzzl3").toString());
		this.jlrzzl4=Double.parseDouble(info.get("jlrzzl4").toString());
		this.jlrzzl5=Double.parseDouble(info.get("jlrzzl5").toString());
		this.jlrzzl6=Double.parseDouble(info.get("jlrzzl6").toString());
		this.jlrzzl7=Double.parseDouble(info.get("jlrzzl7").toString());
		this.jlrzzl8=Double.parseDouble(info.get("jlrzzl8").toString());
		this.jlrzzl9=Double.parseDouble(info.get("jlrzzl9").toString());
		this.jlrzzl10=Double.parseDouble(info.get("jlrzzl10").toString());
		this.jlrzzl_avg3=Double.parseDouble(info.get("jlrzzl_avg3").toString());
		this.jlrzzl_avg5=Double.parseDouble(info.get("jlrzzl_avg5").toString());
		this.jlrzzl_avg10=Double.parseDouble(info.get("jlrzzl_avg10").toString());
		this.zysrzzl1=Double.parseDouble(info.get("zysrzzl1").toString());
		this.zysrzzl2=Double.parseDouble(info.get("zysrzzl2").toString());
		this.zysrzzl3=Double.parseDouble(info.get("zysrzzl3").toString());
		this.zysrzzl4=Double.parseDouble(info.get("zysrzzl4").toString());
		this.zysrzzl5=Double.parseDouble(info.get("zysrzzl5").toString());
		this.zysrzzl6=Double.parseDouble(info.get("zysrzzl6").toString());
		this.zysrzzl7=Double.parseDouble(info.get("zysrzzl7").toString());
		this.zysrzzl8=Double.parseDouble(info.get("zysrzzl8").toString());
		this.zysrzzl9=Double.parseDouble(info.get("zysrzzl9").toString());
		this.zysrzzl10=Double.parseDouble(info.get("zysrzzl10").toString());
		this.stockrate3=Double.parseDouble(info.get("stockrate3").toString());
		this.stockrate5=Double.parseDouble(info.get("stockrate5").toString());
		this.per=Double.parseDouble(info.get("per").toString());
		this.pb=Double.parseDouble(info.get("pb").toString());
		this.yingshou1=Double.parseDouble(info.get("yingshou1").toString());
		this.yingshou2=Double.parseDouble(info.get("yingshou2").toString());
		this.yingshou3=Double.parseDouble(info.get("yingshou3").toString());
		this.yingshou4=Double.parseDouble(info.get("yingshou4").toString());
		this.yingshou5=Double.parseDouble(info.get("yingshou5").toString());
		this.cunhuo1=Double.parseDouble(info.get("cunhuo1").toString());
		this.cunhuo2=Double.parseDouble(info.get("cunhuo2").toString());
		this.cunhuo3=Double.parseDouble(info.get("cunhuo3").toString());
		this.cunhuo4=Double.parseDouble(info.get("cunhuo4").toString());
		this.cunhuo5=Double.parseDouble(info.get("cunhuo5").toString());
		this.shangyu=Double.parseDouble(info.get("shangyu").toString());
		this.zcze=Double.parseDouble(info.get("zcze").toString());
		this.zcfzl=Double.parseDouble(info.get("zcfzl").toString());
		this.xjbl=Double.parseDouble(info.get("xjbl").toString());
		this.ldbl=Double.parseDouble(info.get("ldbl").toString());
		// Integer.parseInt rejects a value such as 3.0, so the k keys must arrive as whole
		// numbers. No dealWithDecimal call follows, so the doubles keep whatever precision the
		// response had.
		this.k=Integer.parseInt(info.get("k").toString());
		this.k3=Integer.parseInt(info.get("k3").toString());
		this.k5=Integer.parseInt(info.get("k5").toString());
		this.k10=Integer.parseInt(info.get("k10").toString());
		
	}	
	
	/**
	 * Every step is inside one try block, so the first failure skips the rest. Fields set before
	 * the failure keep their new values, the rest keep their old ones, and dealWithDecimal still
	 * rounds them all.
	 */
	public void mergeDataForOnline_old(String code,AlertDialog pgDlg){
		this.code=code;
		System.out.println("=============mergeDataForOnline==========================");
		try{ 
			//Yingli
			RuntimeInfo.main.postHandlerRunnable(pgDlg, code+"盈利数据...");
			List<StockFinance.StockYingli> _list=StockFinance.StockYingli.getReportListFrom163(code);
			List<StockFinance.StockYingli> list=this.yinglilist;
			for(StockFinance.StockYingli n : _list){
				// Only season-4 rows are kept, and the list then keeps its first ten. Fewer than
				// ten such rows makes a get(9) throw IndexOutOfBoundsException into the catch.
				if(n.season==4) list.add(n);
			}
			while(list.size()>10) {
				list.remove(list.size()-1);
			}
			
			roe1=list.get(0).roe;
			roe2=list.get(1).roe;
			roe3=list.get(2).roe;
			roe4=list.get(3).roe;
			roe5=list.get(4).roe;
			roe6=list.get(5).roe;
			roe7=list.get(6).roe;
			roe8=list.get(7).roe;
			roe9=list.get(8).roe;
			roe10=list.get(9).roe;
			// getAvg returns 0 whenever the last element is 0, so an average over a window ending
			// in a zero year reads as 0.
			roe_avg3=StockParser.getAvg(new double[]{roe1,roe2,roe3});
			roe_avg5=StockParser.getAvg(new double[]{roe1,roe2,roe3,roe4,roe5});
			roe_avg10=StockParser.getAvg(new double[]{roe1,roe2,roe3,roe4,roe5,roe6,roe7,roe8,roe9,roe10});
			
			jll1=list.get(0).xsjll;
			jll2=list.get(1).xsjll;
			jll3=list.get(2).xsjll;
			jll4=list.get(3).xsjll;
			jll5=list.get(4).xsjll;
			jll6=list.get(5).xsjll;
			jll7=list.get(6).xsjll;
			jll8=list.get(7).xsjll;
			jll9=list.get(8).xsjll;
			jll10=list.get(9).xsjll;
			jll_avg3=StockParser.getAvg(new double[]{jll1,jll2,jll3});
			jll_avg5=StockParser.getAvg(new double[]{jll1,jll2,jll3,jll4,jll5});
			jll_avg10=StockParser.getAvg(new double[]{jll1,jll2,jll3,jll4,jll5,jll6,jll7,jll8,jll9,jll10});
			
			mll1=list.get(0).xsmll;
			mll2=list.get(1).xsmll;
			mll3=list.get(2).xsmll;
			mll4=list.get(3).xsmll;
			mll5=list.get(4).xsmll;
			mll6=list.get(5).xsmll;
			mll7=list.get(6).xsmll;
			mll8=list.get(7).xsmll;
			mll9=list.get(8).xsmll;
			mll10=list.get(9).xsmll;
			
			//growth
			RuntimeInfo.main.postHandlerRunnable(pgDlg, code+"成长数据...");
			List<StockFinance.StockChengzhang> _list2=StockFinance.StockChengzhang.getReportListFrom163(code);
			List<StockFinance.StockChengzhang> list2=this.chengzhanglist;
			for(StockFinance.StockChengzhang n : _list2){
				if(n.season==4) list2.add(n);
			}
			while(list2.size()>10) {
				list2.remove(list2.size()-1);
			}
			
			jlrzzl1=list2.get(0).jlrzzl;
			jlrzzl2=list2.get(1).jlrzzl;
			jlrzzl3=list2.get(2).jlrzzl;
			jlrzzl4=list2.get(3).jlrzzl;
			jlrzzl5=list2.get(4).jlrzzl;
			jlrzzl6=list2.get(5).jlrzzl;
			jlrzzl7=list2.get(6).jlrzzl;
			jlrzzl8=list2.get(7).jlrzzl;
			jlrzzl9=list2.get(8).jlrzzl;
			jlrzzl10=list2.get(9).jlrzzl;
			jlrzzl_avg3=StockParser.getAvg(new double[]{jlrzzl1,jlrzzl2,jlrzzl3});
			jlrzzl_avg5=StockParser.getAvg(new double[]{jlrzzl1,jlrzzl2,jlrzzl3,jlrzzl4,jlrzzl5});
			jlrzzl_avg10=StockParser.getAvg(new double[]{jlrzzl1,jlrzzl2,jlrzzl3,jlrzzl4,jlrzzl5,jlrzzl6,jlrzzl7,jlrzzl8,jlrzzl9,jlrzzl10});
			
			zysrzzl1=list2.get(0).zysrzzl;
			zysrzzl2=list2.get(1).zysrzzl;
			zysrzzl3=list2.get(2).zysrzzl;
			zysrzzl4=list2.get(3).zysrzzl;
			zysrzzl5=list2.get(4).zysrzzl;
			zysrzzl6=list2.get(5).zysrzzl;
			zysrzzl7=list2.get(6).zysrzzl;
			zysrzzl8=list2.get(7).zysrzzl;
			zysrzzl9=list2.get(8).zysrzzl;
			zysrzzl10=list2.get(9).zysrzzl;
			
			RuntimeInfo.main.postHandlerRunnable(pgDlg, code+"股息数据...");
			StockBonus bonus=StockBonus.getStockBonus(code);
			StockHq hq=StockHq.getStockHq(code);
			bonus.analysis(hq.curprice);
			this.stockrate3=bonus.rate3_avg;
			this.stockrate5=bonus.rate5_avg;
			
			RuntimeInfo.main.postHandlerRunnable(pgDlg, code+"估值数据...");
			StockInfo info=StockInfo.getStockInfo(code);
			// Divides the quote price by per-share values; a zero divisor gives Infinity rather
			// than an exception.
			per=hq.curprice/info.lastyear_mgsy;
			pb=hq.curprice/info.mgjzc;
			
			RuntimeInfo.main.postHandlerRunnable(pgDlg, code+"现金流数据...");
			List<StockFinance.StockZcfzb> _list3=StockFinance.StockZcfzb.getReportListFrom163(code);
			List<StockFinance.StockZcfzb> list3=new ArrayList<StockFinance.StockZcfzb>();
			for(StockFinance.StockZcfzb n : _list3){
				if(n.season==4) list3.add(n);
			}
			// Only five years are needed here; shangyu and zcze come from index 0 alone.
			while(list3.size()>5) {
				list3.remove(list3.size()-1);
			}
			
			yingshou1=list3.get(0).yingshou;
			yingshou2=list3.get(1).yingshou;
			yingshou3=list3.get(2).yingshou;
			yingshou4=list3.get(3).yingshou;
			yingshou5=list3.get(4).yingshou;
			cunhuo1=list3.get(0).cunhuo;
			cunhuo2=list3.get(1).cunhuo;
			cunhuo3=list3.get(2).cunhuo;
			cunhuo4=list3.get(3).cunhuo;
			cunhuo5=list3.get(4).cunhuo;
			shangyu=list3.get(0).shangyu;
			zcze=list3.get(0).zcze;
			
			List<StockFinance.StockChangzhai> _list6=StockFinance.StockChangzhai.getReportListFrom163(code);
			StockFinance.StockChangzhai zhai=null;
			for(StockFinance.StockChangzhai n : _list6)if(n.season==4){
				zhai=n;
				break;
			}
			this.zcfzl=zhai.zcfzl;
			this.xjbl=zhai.xjbl;
			this.ldbl=zhai.ldbl;
			
			// Uses the int overload of getRoeLevel, not the String one. Example: roe_avg3 15 gives
			// 5, and jlrzzl_avg3 30 gives 7.5, capped to 6, so k3 is 11.
			this.k3=getRoeLevel(roe_avg3/3)+getZzlLevel(jlrzzl_avg3/4);
			this.k5=getRoeLevel(roe_avg5/3)+getZzlLevel(jlrzzl_avg5/4);
			this.k10=getRoeLevel(roe_avg10/3)+getZzlLevel(jlrzzl_avg10/4);
			this.k=k3+k5+k10;
		}catch(Exception e){
			System.out.println(e.toString());
			RuntimeInfo.main.postHandlerRunnable(pgDlg, code+"出错数据..."+e.toString());
		}
		dealWithDecimal();
	} 
	
	/**
	 * Plain mean: {10,12,14} gives 12, but {10,12,0} gives 0, not 7.33, because the last element
	 * is zero. An empty array throws ArrayIndexOutOfBoundsException.
	 */
	public static double getAvg(double[] d){
		if(d[d.length-1]==0) return 0;
		double r=0;
		for(int i=0;i<d.length;i++) r+=d[i];
		return r/d.length;
	}
	/**
	 * Rounds each double field to two places. zcze is rounded too, so the ratios computed later
	 * use the rounded value.
	 */
	void dealWithDecimal(){
		this.roe1=toDecimal(this.roe1);
		this.roe2=toDecimal(this.roe2);
		this.roe3=toDecimal(this.roe3);
		this.roe4=toDecimal(this.roe4);
		this.roe5=toDecimal(this.roe5);
		this.roe6=toDecimal(this.roe6);
		this.roe7=toDecimal(this.roe7);
		this.roe8=toDecimal(this.roe8);
		this.roe9=toDecimal(this.roe9);
		this.roe10=toDecimal(this.roe10);
		this.roe_avg3=toDecimal(this.roe_avg3);
		this.roe_avg5=toDecimal(this.roe_avg5);
		this.roe_avg10=toDecimal(this.roe_avg10);
		this.jll1=toDecimal(this.jll1);
		this.jll2=toDecimal(this.jll2);
		this.jll3=toDecimal(this.jll3);
		this.jll4=toDecimal(this.jll4);
		this.jll5=toDecimal(this.jll5);
		this.jll6=toDecimal(this.jll6);
		this.jll7=toDecimal(this.jll7);
		this.jll8=toDecimal(this.jll8);
		this.jll9=toDecimal(this.jll9);
		this.jll10=toDecimal(this.jll10);
		this.jll_avg3=toDecimal(this.jll_avg3);
		this.jll_avg5=toDecimal(this.jll_avg5);
		this.jll_avg10=toDecimal(this.jll_avg10);
		this.mll1=toDecimal(this.mll1);
		this.mll2=toDecimal(this.mll2);
		this.mll3=toDecimal(this.mll3);
		this.mll4=toDecimal(this.mll4);
		this.mll5=toDecimal(this.mll5);
		this.mll6=toDecimal(this.mll6);
		this.mll7=toDecimal(this.mll7);
		this.mll8=toDecimal(this.mll8);
		this.mll9=toDecimal(this.mll9);
		this.mll10=toDecimal(this.mll10);
		this.jlrzzl1=toDecimal(this.jlrzzl1);
		this.jlrzzl2=toDecimal(this.jlrzzl2);
		this.jlrzzl3=toDecimal(this.jlrzzl3);
		this.jlrzzl4=toDecimal(this.jlrzzl4);
		this.jlrzzl5=toDecimal(this.jlrzzl5);
		this.jlrzzl6=toDecimal(this.jlrzzl6);
		this.jlrzzl7=toDecimal(this.jlrzzl7);
		this.jlrzzl8=toDecimal(this.jlrzzl8);
		this.jlrzzl9=toDecimal(this.jlrzzl9);
		this.jlrzzl10=toDecimal(this.jlrzzl10);
		this.jlrzzl_avg3=toDecimal(this.jlrzzl_avg3);
		this.jlrzzl_avg5=toDecimal(this.jlrzzl_avg5);
		this.jlrzzl_avg10=toDecimal(this.jlrzzl_avg10);
		this.zysrzzl1=toDecimal(this.zysrzzl1);
		this.zysrzzl2=toDecimal(this.zysrzzl2);
		this.zysrzzl3=toDecimal(this.zysrzzl3);
		this.zysrzzl4=toDecimal(this.zysrzzl4);
		this.zysrzzl5=toDecimal(this.zysrzzl5);
		this.zysrzzl6=toDecimal(this.zysrzzl6);
		this.zysrzzl7=toDecimal(this.zysrzzl7);
		this.zysrzzl8=toDecimal(this.zysrzzl8);
		this.zysrzzl9=toDecimal(this.zysrzzl9);
		this.zysrzzl10=toDecimal(this.zysrzzl10);
		this.stockrate3=toDecimal(this.stockrate3);
		this.stockrate5=toDecimal(this.stockrate5);
		System.out.println( " +++per="+per);
		this.per=toDecimal(this.per);
		this.pb=toDecimal(this.pb);
		System.out.println( " +++per="+per);
		this.yingshou1=toDecimal(this.yingshou1);
		this.yingshou2=toDecimal(this.yingshou2);
		this.yingshou3=toDecimal(this.yingshou3);
		this.yingshou4=toDecimal(this.yingshou4);
		this.yingshou5=toDecimal(this.yingshou5);
		this.cunhuo1=toDecimal(this.cunhuo1);
		this.cunhuo2=toDecimal(this.cunhuo2);
		this.cunhuo3=toDecimal(this.cunhuo3);
		this.cunhuo4=toDecimal(this.cunhuo4);
		this.cunhuo5=toDecimal(this.cunhuo5);
		this.shangyu=toDecimal(this.shangyu);
		this.zcze=toDecimal(this.zcze);
		this.zcfzl=toDecimal(this.zcfzl);
		this.xjbl=toDecimal(this.xjbl);
		this.ldbl=toDecimal(this.ldbl);
	}

	
	// rounds half away from zero to two decimal places
	public static double toDecimal(double d){
		// Moves half a unit away from zero in the third decimal, then truncates. 1.234 gives 1239, then 123, then
		// 1.23; 1.235 gives 1.24. The int cast caps the result near 21474836.47, so larger amounts
		// saturate there.
		d=d*1000+(d<0?-5:5);
		// The cast truncates toward zero, and the signed offset above makes negatives round away
		// from zero too: -0.125 gives -130, then -13, then -0.13.
		int i=(int)(d/10);
		return (double)i/100;
	}
	/**
	 * Floors at 0 below 1 and otherwise truncates with no upper cap, unlike getZzlLevel.
	 */
	int getRoeLevel(double r){
		if(r<1) return 0;
		return (int)r;
	}
	/**
	 * Caps at 6, so an averaged growth of 24 or more over 4 contributes at most 6 to a k score.
	 */
	int getZzlLevel(double r){
		if(r>=6) return 6;
		if(r<1) return 0;
		return (int)r;
	}
	
	
	
	// sum of squared deviations from the fitted line a*i+b
	public double getVariance(double[]rate){
		// x is the array index. For {1,3,2} the fit is a=0.5, b=1.5, giving 1.5, 2, 2.5; the
		// residuals -0.5, 1, -0.5 square to a total of 1.5.
		double a=getLineA(rate);
		double b=getLineB(rate);
		double v=0;
		for(int i=0;i<rate.length;i++){
			double r=i*a+b;
			double d=rate[i];
			double vv=(r-d)*(r-d);
			v+=vv;
		}
		return v;
		
	}
	/**
	 * Copies the half-open slice [s, f). f below s throws NegativeArraySizeException, and indices
	 * past the array throw ArrayIndexOutOfBoundsException.
	 */
	public double getVariance(double[]rate,int s,int f){
		double[]ra=new double[f-s];
		for(int i=s;i<f;i++){
			ra[i-s]=rate[i];
		}
		
		return getVariance(ra);
	}
	
  //a=(NΣXY - ΣXΣY)/(NΣX2 - (ΣX)2) 
	public double getLineA(double[] p) {
		int n = p.length;
		double sumy = 0;
		double sumx = 0;
		double sumxx = 0;
		double sumxy = 0;
		double sumIndex = 0;

		for (int x = 0; x < p.length; x++) {
			sumxy += p[x] * x;
		}
		for (int x = 0; x < p.length; x++) {
			sumx += x;
		}
		for (int y = 0; y < p.length; y++) {
			sumy += p[y];
		}
		// From here sumx holds ΣX times ΣY, and sumIndex supplies ΣX for the denominator.
		sumx = sumx * sumy;
		for (int x = 0; x < p.length; x++) {
			sumxx += x * x;
		}
		for (int x = 0; x < p.length; x++) {
			sumIndex += x;
		}
		// For {1,2,3}: sumxy 8, ΣX·ΣY 18, sumxx 5, ΣX 3, so a=(24-18)/(15-9)=1. With one element
		// or none, both numerator and denominator are 0 and a is NaN.
		double a = (n * sumxy - sumx) / (n * sumxx - (sumIndex * sumIndex));
		return a;
	}
	/**
	 * Same half-open [s, f) slicing and exceptions as the getVariance overload.
	 */
	public double getLineA(double[] rate,int s,int f){
		double[]ra=new double[f-s];
		for(int i=s;i<f;i++){
			ra[i-s]=rate[i];
		}
		return getLineA(ra);
	}

	// b=(ΣX2ΣY-ΣXΣXY)/(NΣX2-(ΣX)2)
	public  double getLineB(double[] p) {
		int n = p.length;
		double sumx = 0;
		double sumxx = 0;
		double sumy= 0;
		double sumyx = 0;
		double sumx2 = 0;

		for(int x = 0; x < p.length; x++) {
			sumxx += x * x;
		}
		for(int y = 0; y < p.length; y++) {
			sumy += p[y];
		}
		// sumx is reused for ΣX² times ΣY, sumyx holds ΣX, and sumx2 becomes ΣX times ΣXY.
		sumx = sumxx*sumy;
		for (int x = 0; x < p.length; x++) {
			sumyx+= x;
		}
		double sumxy=0;
		for (int x = 0; x < p.length; x++) {
			sumxy += p[x] * x;
		}
		sumx2 =sumyx*sumxy;

		// For {1,2,3}: (5·6 - 3·8)/(15-9) = 1, so the fitted line is i+1; fewer than two elements
		// give NaN as in getLineA.
		double b = (sumx - sumx2) / (n * sumxx - (sumyx * sumyx));
		return b;
	}
	
	
}
