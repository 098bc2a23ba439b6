/*
 * Keeps the app's single settings row from the param table in memory: the last processed date,
 * expiry date, device id, serial, hashed info password, schema version and flag bytes. reset loads
 * the row by column position in getColumnString order, and save writes those fields back with an
 * update that has no where clause, so the table is expected to hold only the row that
 * createDatabase seeds through initData. Around this sit helpers that build device and
 * verification codes from MD5 digests, move the soft date forward while rebuilding reports, score
 * usage from transfer and audit records, and check phone numbers and passwords.
 */
package com.selnolix.finance.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.PrivateCustomization;
import com.selnolix.finance.util.WebTool_old;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.security.MessageDigest;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class Param {
	public static final String table_name = "param";
    /**
     * lastdate is the last day the books were processed up to; initDay only moves it forward, and
     * getUsedDays uses it when it lies past the current clock.
     */
    public Date lastdate = null, expireddate = null;
    private String imei = null,serial = null;
    public short version;
    /**
     * infopwd holds the raw 16-byte MD5 digest that checkJzacPassword compares against; flag is
     * seeded as 100 zero bytes by initData.
     */
    public byte[] infopwd = null, flag=null;
    public String tomoney_user = null;
    public static final int SOFT_ID = 4;
    /**
     * Schema version codes are not in declaration order (VERSION_34 is 14, VERSION_3410 is 27), so
     * compare by value; VERSION is what initData writes into a new table.
     */
    public static final int VERSION_349 = 26;
	public static final int VERSION_348 = 25;
	public static final int VERSION_347 = 24;
	public static final int VERSION_345 = 23;
	public static final int VERSION_344 = 22;
	public static final int VERSION_343 = 21;
	public static final int VERSION_342 = 20;
	public static final int VERSION_341 = 15;
    public static final int VERSION_34 = 14;
    public static final int VERSION_3410 = 27;
    public static final int VERSION_3411 = 29;
    public static final int VERSION_3411_0=28;
    public static final int VERSION_3413 = 30;
    public static final int VERSION_3416 = 31;
    public static final int VERSION_3417 = 32;
    public static final int VERSION_3419 = 33;
    public static final int VERSION_3420 = 34;
    public static final int VERSION_3423 = 35;
    public static final int VERSION_3424 = 36;
    public static final int VERSION_3427 = 37;
    public static final int VERSION_3430 = 38;
    public static final int VERSION_3430_1 = 39;
    public static final int VERSION_3436 = 40;
    public static final int VERSION_3441 = 41;
    public static final int VERSION_3442 = 42;
    public static final int VERSION_3449 = 50;
    public static final int VERSION = 50;
 	 public static final String STR_VERSION = "3.4.53";
    public static final int SOFT_UPDATE_VERSION = 94;
    public Param(int a){
    	reset(DBTool.database);
    }
    public Param(SQLiteDatabase db){
    	reset(db);
    }
    
    public Param(){    	
    	reset(DBTool.database);
    }
    /**
     * Needs the param table to hold at least one row: moveToFirst on an empty cursor leaves the
     * following getShort and getLong calls failing.
     */
    public void reset(SQLiteDatabase db){
        Cursor temp_cursor;
        //读取软件版本
        temp_cursor = db.query("param", new String[]{"version"}, null, null, null, null, null);
    	temp_cursor.moveToFirst();
    	version = temp_cursor.getShort(0);
    	temp_cursor.close();
    	//读取参数
    	temp_cursor = db.query(table_name, getColumnString(),null, null, null, null, null);
    	temp_cursor.moveToFirst();	        	
	    lastdate = new Date(temp_cursor.getLong(0));
	    expireddate = new Date(temp_cursor.getLong(1));
	    imei = temp_cursor.getString(2);
	    serial = temp_cursor.getString(3);
	    infopwd = temp_cursor.getBlob(5);
	    version = temp_cursor.getShort(6);
	    flag = temp_cursor.getBlob(8);
	    tomoney_user = temp_cursor.getString(9);
	    temp_cursor.close();
	    // getRawOffset gives the zone's standard offset in milliseconds, without daylight saving.
	    FDate.TIME_ZONE = TimeZone.getDefault().getRawOffset(); 
    }
    
    /**
     * Score is the transfer count plus nine points per distinct day with transfers plus the used
     * days; for example 10 transfers on 3 days over 20 used days gives 10 + 27 + 20 = 57.
     */
    public int getUserScore(){
    	int virement_count = DBTool.getRecordCount("virement", "");
    	// Dividing the millisecond date by 1000, 3600 and 24 turns it into a whole day number, and
    	// grouping on it leaves one row per day.
    	Cursor audit_cursor = DBTool.query(true, "virement", new String[]{"date/1000/3600/24 as a"}, "", null, "a", "", "","");
    	int audit_days = audit_cursor.getCount();
    	audit_cursor.close(); 
    	Log.v("virement_count",""+virement_count);
    	Log.v("audit_days",""+audit_days);
    	
    	return virement_count + audit_days * 9 + getUsedDays();
    }
    
    public String setSoftDate(){
    	FDate today = FDate.now();
    	int year = today.getYear();
    	//删除日期晚于今天的报表
    	DBTool.execute("delete from report where type=1 and date>"+year*13);
    	DBTool.execute("delete from report where type=2 and date>"+(year*13+today.getMonth()));
    	lastdate = today.getDate();
    	save();
    	return "";
    }
    /**
     * 生成 手机号加密用的验证码
     * @param usernumber
     * @return
     */
    public static String getPhoneMd5(String usernumber){
	   	StringBuilder sb=new StringBuilder();
	   	sb.append("jzac86");
	   	// The first three characters are moved to the end behind the fixed prefix, so
	   	// "12345678901" becomes the prefix plus "45678901123"; the number must be at least three
	   	// characters long.
	   	sb.append(usernumber.substring(3)).append(usernumber.substring(0, 3));
	   	return WebTool_old.getHexMd5(sb.toString()).toUpperCase(Locale.US);
    }
    /**
     * 生成 加密的用户名密码
     * @param number
     * @param password
     * @return
     */
    public String getVerifyMd5WithSerial(String number,String password,String code) {
		StringBuilder sb=new StringBuilder();
		sb.append("jzac86").append(number.substring(3)).append(number.substring(0, 3));
		// The password's uppercase MD5 is used twice: hashed together with the reordered number,
		// then appended again after the verify code and the lowercased serial, which must not be
		// null.
		String pwd_md5=WebTool_old.getHexMd5(password).toUpperCase(Locale.US);
		sb=new StringBuilder(WebTool_old.getHexMd5(sb.toString()+pwd_md5).toUpperCase(Locale.US));
		sb.append("jzac").append(pwd_md5).append("verify").append(code).append("imei").append(serial.toLowerCase(Locale.US));
		String verify=WebTool_old.getHexMd5(sb.toString()).toUpperCase(Locale.US);
		return verify;
	}
    
    public static String getSalt(){
    	Random rand = new Random();
    	String salt="";
    	for(int i=0 ;i <8;i++){
    		// Each step adds one decimal digit, so the result is always eight characters and may
    		// start with zero.
    		salt+=rand.nextInt(10);
    	}
    	return salt;
    }

    public boolean isVip(int flag_key){			// flag定义
    	return PrivateCustomization.isVip(flag_key);
    }
    
    //检查校凭常用密码
    public boolean checkJzacPassword(String oldPwd){
    	try{
    		MessageDigest m = MessageDigest.getInstance("MD5");
    		m.update(oldPwd.getBytes());
    		byte[] a = m.digest();
        	int i=0;
        	// Any exception, including a null or shorter stored infopwd, makes the check fail
        	// instead of throwing.
        	for(i=0;i<16;i++)				//比对前16位
            	if(a[i]!=infopwd[i])
            		return false;
    	}catch(Exception e){
    		return false;
    	}
    	return true;
    }
    public String setJzacPasswordForce(String jzacPassword){
    	try{
    		MessageDigest m = MessageDigest.getInstance("MD5");
    		// getBytes uses the platform default charset, which must match the one used in
    		// checkJzacPassword for the digests to agree.
    		m.update(jzacPassword.getBytes());
    		infopwd = m.digest();
    		save();  
    	}catch(Exception e){
    		// An empty string means success; otherwise the message is meant for display.
    		return "hash运算失败！";
    	}
    	return "";
    }
    //变更系统日期
    public boolean initDay(Date dateToSet){
    	FDate date = new FDate(lastdate);
    	// Only a strictly later date is accepted; an equal or earlier date returns false and
    	// changes nothing.
    	if(date.lessThan(dateToSet)==false)
    		return false;
    	// Bills and reports are computed over the old lastdate up to the new date, so both calls
    	// must run before lastdate is overwritten.
    	Deposit.dealCreditCardBillAndPos(new FDate(lastdate), new FDate(dateToSet));
    	//计算报表
    	Report.initReport(lastdate, dateToSet);

    	//初始化系统日期
    	lastdate = dateToSet;
    	save();
        return true;
    }
    
    //返回最新的随机序列号
    public static String CreateRandomSerial(){
    	Random rand = new Random();
    	String serial="";
    	// Ten random decimal digits, which is the form isSerialLegal accepts.
    	for(int i=0 ;i <10;i++){
    		serial+=rand.nextInt(10);
    	}
    	return serial;
    }

    public static String getMac(){
    	String macSerial = null;
        String str = "";
        try {
            Process pp = Runtime.getRuntime().exec(
                            "cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // Returns the first line read, trimmed; null comes back when the command prints
            // nothing or an IOException occurs.
            for (; null != str;) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    return macSerial;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }
    public static String getPhoneId(){
    	String imei = getMac();
	    String m_devIDMD5 = "";
	    if(imei!=null&&imei.length()!=0)
	     imei = imei.replace(":", "");
	    else
	    	imei = "";
	    // The MAC with colons removed, or an empty string when none was read, is joined with the
	    // build fields before hashing.
	    imei  += Build.MANUFACTURER+Build.MODEL+Build.BRAND+Build.DEVICE;
	    // If the digest cannot be made, the bytes of the hex alphabet are encoded instead of an
	    // MD5 value.
	    byte[] p_md5Data = "0123456789ABCDEF".getBytes();
	    try
	    {
	        MessageDigest m_digest = MessageDigest.getInstance("MD5");
	        m_digest.update(imei.getBytes());
	        p_md5Data = m_digest.digest();
	    } catch (Exception e) {} 
	    // A 16-byte digest becomes 32 uppercase hex characters.
	    m_devIDMD5 = byteToHex(p_md5Data);   
	    return m_devIDMD5;    
    }
    static String byteToHex(byte[] a){
    	String str = "";
    	for(int i=0;i<a.length;i++){
    		int b = a[i];
    		// Signed bytes are mapped to 0..255 first; -1 becomes 255 and encodes as "FF", while
    		// 10 encodes as "0A".
    		if(b<0)
    			b = 256 + b;
    		str += "0123456789ABCDEF".charAt(b/16); 
    		str += "0123456789ABCDEF".charAt(b%16); 
    	}
    	return str;
    }
    
    static void initData(){
    	Date lastdate,expireddate;
    	String imei, serial;
    	lastdate = new Date();
		expireddate = new Date();
		imei = getPhoneId();
		serial = CreateRandomSerial();
		// The flag array starts as 100 zero bytes.
		byte[] flag = new byte[100];
		
		ContentValues cv = new ContentValues();
		// Both dates start at the current time, so a new install's expiry date equals its creation
		// time.
		cv.put("lastdate", lastdate.getTime());
		cv.put("expireddate", expireddate.getTime());
		cv.put("imei", imei);
		cv.put("serial", serial);
		cv.put("pwd", "pwd");
		cv.put("infopwd", "infopwd");
		cv.put("version", VERSION);
		cv.put("flag", flag);
		cv.put("tomoney_user","");
		cv.put("tomoney_pwd","");		
		cv.put("sina_userid","");
		cv.put("sina_accesstoken","");
		cv.put("sina_accesssecret","");
		cv.put("sina_nickname","");
		cv.put("sina_expires_in",0);
		DBTool.insert(table_name, null, cv);
    }
    public static String[] getColumnString20(){
    	return new String[]{"lastdate","expireddate","imei","serial","pwd","infopwd","version","regmd5","flag","tomoney_user","tomoney_pwd"};
    }
    public static String[] getColumnString21test(){
    	return new String[]{"lastdate","expireddate","imei","serial","pwd","infopwd","version","regmd5","flag","tomoney_user","tomoney_pwd","sina_userid","sina_accesstoken","sina_accesssecret","sina_nickname"};
    }
    /**
     * Column order matters: reset reads fields by position, and the variants below list older
     * layouts with fewer trailing columns.
     */
    public static String[] getColumnString(){
    	return new String[]{"lastdate","expireddate","imei","serial","pwd","infopwd","version","regmd5","flag","tomoney_user","tomoney_pwd","sina_userid","sina_accesstoken","sina_accesssecret","sina_nickname","sina_expires_in"};
    }
    public static String[] getColumnString_10(){
    	return new String[]{"lastdate","expireddate","imei","serial","pwd","infopwd","version","regmd5","flag"};
    }
    public static void createDatabase(){
    	String sql = "CREATE TABLE param(lastdate integer , expireddate integer,imei varchar(16),serial varchar(20),pwd blob,infopwd blob,version smallint,regmd5 blob,flag blob,tomoney_user varchar(50),tomoney_pwd varchar(32),sina_userid varchar(64),sina_accesstoken varchar(64),sina_accesssecret varchar(64),sina_nickname varchar(64),sina_expires_in int);";
    	DBTool.execute(sql);
    	// Seeds the single row that reset, save and every Param constructor depend on.
    	initData();				//add first data
    }
	public void save(){
		save(DBTool.database);
	}
	
	public void save(SQLiteDatabase db){
		ContentValues cvUpdate = new ContentValues();
    	cvUpdate.put("lastdate", lastdate.getTime());
		cvUpdate.put("expireddate", expireddate.getTime());
		cvUpdate.put("imei", imei);
		cvUpdate.put("serial", serial);
		cvUpdate.put("infopwd", infopwd);
		cvUpdate.put("version", version);
		cvUpdate.put("flag", flag);
		cvUpdate.put("tomoney_user",tomoney_user);
		// With no where clause this updates every row, and only these eight columns are written.
		db.update(table_name, cvUpdate, null, null);
	}
	public static void newRecommend(String appName){
	}
	public String getSerialForReg(){
    	int[] tb = {13,7,10,9,5,8,11,14,6,12};
    	String serial="";
    	String imei =""+this.imei;
    	// Repeats the stored imei until the text is at least 15 characters, cutting it to 15 when
    	// it runs over.
    	while(imei.length()<15){
    		imei += this.imei;
    		if(imei.length()>15)
    			imei=imei.substring(0, 15);
    	}
    	for(int i=0 ;i <10;i++){
    		// tb picks ten positions; for the 15-character text "0123456789ABCDE" the picks are
    		// D,7,A,9,5,8,B,E,6,C, returned as "d7a958be6c".
    		serial+=imei.charAt(tb[i]);
    	}
    	return serial.toLowerCase(Locale.US);
    }
    public String getAicaiCode(){
    	byte[] md5code = getPwdMac(imei+serial, imei.length()+serial.length());
    	String str="";
    	for(int i=0;i<10;i++)
    		if(md5code[i]>=0)
    			str += md5code[i]%10;
    		else 
    			str  += (md5code[i]+256)%10;
 	return str;
    }
    //根据密码产生的哈希函数，算法公开
    public static synchronized byte[] getPwdMac(String pwd, int len){  
    	byte[] ret = new byte[16];
    	try{
    		MessageDigest m = MessageDigest.getInstance("MD5");
    		// The MD5 of the string is fed to the byte-array overload with a length of 16.
    		m.update(pwd.getBytes(), 0, pwd.getBytes().length);
    		m.digest(ret, 0, 16);
    		
    		return getPwdMac(ret,16);
    	}catch(Exception e){
    		// If digesting fails, the 16-byte buffer is returned as it stands.
    		return ret;
    	}
    }
   /**
    * 根据哈希函数的16字节的二进制值, 得到加密后的16字节的二进制值
    * @param md5
    * @param len
    * @return 重排后，再重新md5的二进制值
    */
    public static synchronized byte[] getPwdMac(byte[] md5, int len){
    	byte[] ret = new byte[16];
    	int i;
    	// The decimal digits of len are appended as ASCII bytes; len 16 adds '1' and '6', making
    	// 18 bytes from a 16-byte digest.
    	String str = ""+len;
    	byte[] data = new byte[md5.length+str.length()];
    	for(i=0;i<md5.length;i++)
    		data[i] = md5[i];
    	for(i=0;i<str.length();i++)
    		data[i+md5.length] = (byte) str.charAt(i);
    	byte[] newbuf = new byte[40];
    	
    	for(i=0;i<40;i++)
    		newbuf[i] = data[i%data.length]; 
    	byte m = newbuf[5]; newbuf[5] = newbuf[25];newbuf[25] = m;
    	m = newbuf[15]; newbuf[15] = newbuf[35];newbuf[35]=m;
    	m = newbuf[6]; newbuf[6]=newbuf[26];newbuf[26]=m;
    	m = newbuf[4]; newbuf[4]=newbuf[33];newbuf[33]=m;
    	m = newbuf[20]; newbuf[20]=newbuf[24];newbuf[24]=m;
    	m = newbuf[14]; newbuf[14]=newbuf[28];newbuf[28]=m;
    	m = newbuf[10]; newbuf[10]=newbuf[25];newbuf[22]=m;
    	m = newbuf[2]; newbuf[2]=newbuf[37];newbuf[37]=m;
    	
    	try{
    		// The reshuffled 40 bytes are hashed again, and those 16 bytes are returned.
    		MessageDigest m5 = MessageDigest.getInstance("MD5");
    		m5.update(newbuf, 0, 40);
    		m5.digest(ret, 0, 16);
    	}catch(Exception e){
    	}

    	return ret;
	  }
    /**
     * Expects a hex digit; anything that is not 0-9 or a-f is decoded as if it were A-F, so both
     * 'b' and 'B' give 11.
     */
    static int asc2hex(byte ch){
    	if(ch>='0'&&ch<='9'){
    		return ch-'0';
    	}else if(ch>='a'&&ch<='f'){
    		return ch-'a'+10;
    	}else			//ch>='A'&&ch<='F'
    		return ch-'A'+10;
    }
     public long getTimeOfFirstAudit(){
    	long ret = DBTool.getMinValue("audit", "date", "");
    	
    	// A minimum date at or before the FDate threshold is treated as unusable, and the
    	// ascending scan below looks for the first later one.
    	if(ret>new FDate(2008,1,1).getTime())
    		return ret;
    	Cursor cursor = DBTool.query("audit",new String[]{"date"}, "", "date asc");
    	while(cursor.moveToNext()){
    		ret = cursor.getLong(0);
    		// If no later date is found, ret ends as the last row's date, or stays at the minimum
    		// when the table is empty.
    		if(ret>(new FDate(2008,1,1).getTime()))
    			break;
    	}
    	cursor.close();
    	return ret;
    }
    public int getUsedDays(){
    	long time1 = getTimeOfFirstAudit();
    	// Zero is taken as having no audit records at all.
    	if(time1==0)
    		return 0;
    	Date date2 = new Date();
    	long time2 = date2.getTime();
    	// A lastdate past the clock extends the span, so moving the soft date forward counts as
    	// days of use.
    	if(time2<lastdate.getTime())	
    		time2 = lastdate.getTime();
    	// Whole days, truncated: 36 hours gives 1.
    	return (int)((time2-time1)/1000/3600/24);
    }
    public String getUsedDaysString(){
    	int days = getUsedDays();
    	// A year counts as 365 days, so 400 days read as 1年35天.
    	String str = days/365+"年";
    	str += ""+days%365+"天";
    	return str;
    }

	public String getVersion(Context context)  {
       if(context!=null)
        try {
            String pkName = context.getPackageName();
            return context.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to the built-in version string when no context is given or the package name
        // is not found.
        return STR_VERSION;
    }
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getSerial() {
		return serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	/**
     * 检查校凭密钥
     * @return
     */
    public boolean isSerialLegal(){
    	// Accepts exactly ten ASCII digits, which is what CreateRandomSerial produces.
    	if(serial.length()!=10)
    		return false;
    	for(int i=0;i<10;i++)
    		if(serial.charAt(i)<'0'||serial.charAt(i)>'9')
    			return false;
    	return true;
    }
    
    public static String checkForLogin(String number, String pwd) {
		if (isLegalPhoneNumber(number)==false) {
			// An empty return means the input passed; any other text is the message to show.
			return "请输入正确手机号！";
		} else if (pwd.length() < 6) {
			return "密码太短！";
		}
		return "";
	}
    public static String checkForModifyJzacPwd(String oldPwd, String newPwd , String reNewPwd) {
		// oldPwd is not checked here; only the new password's length and its repeat are.
		if (newPwd.length() < 6) {
			return "新密码太短！";
		} else if (newPwd.equals(reNewPwd)==false) {
			return "两次输入密码不一致！";
		}
		return "";
	}
    public static boolean isLegalPhoneNumber(String num){
    	boolean isPhone;
    	if(num.length()!=11){
    		isPhone = false;
    	}else if(num.charAt(0)!='1'
				||num.charAt(1)=='1'
				||num.charAt(1)=='2'){
			isPhone = false;
			
		}else
    	{
    		isPhone = true;
    		for(int i=0;i<11;i++){
    			if(num.charAt(i)<'0'||num.charAt(i)>'9'){
    				isPhone = false;
    				break;
    			}
    		}
    	}
    	return isPhone;
    }
}
