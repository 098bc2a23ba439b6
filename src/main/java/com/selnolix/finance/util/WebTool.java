/*
 * Static HTTP helpers for an Android finance app. They cover sign-up, login and password changes
 * against the app's own backend, uploading and restoring database backups, update checks and the
 * installer download, and fetching stock, fund, bond and interest-rate data from public quote
 * pages. Each call builds a new default HTTP client and sends form fields or query parameters.
 * Most backend replies are read as one status character ('0' for success) followed by a payload or
 * error text. Account state lives in the shared RuntimeInfo.param object: sign-up or login fill
 * tomoney_user, tomoney_pwd and flag[71], and later backup, restore and update calls read them, so
 * login comes first. Downloads report progress to an AlertDialog through a Handler, and failures
 * mostly become empty strings, exception text or null rather than exceptions.
 */
package com.selnolix.finance.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.InterestRate;
import com.selnolix.finance.model.Param;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.model.StockFundsHq;
import com.selnolix.finance.model.StockPool;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.entity.mime.content.StringBody;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static members; the methods marked static synchronized all lock WebTool.class, so
 * quote lookups and the installer download never run at the same time as one another.
 */
public class WebTool {
	/**
	 * Base address that the backend paths below are appended to, for example SINA_HOST +
	 * "/v1/client/login.php".
	 */
	public static final String SINA_HOST = "https://moneybook.example";
	/**
	 * Sends a GET with a new default client and decodes the body as UTF-8.
	 */
	public static String getHttpGet(String url) {
		try {
			String result;
			HttpGet get = new HttpGet(url);
			CloseableHttpClient httpClient = HttpClients.createDefault();
			CloseableHttpResponse response = httpClient.execute(get);

			// Only a 200 reply yields its body; any other status and any exception both fall
			// through to "", so callers cannot tell an error from an empty body.
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
				return result;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * Reports whether the active network is available; a null context or no active network gives
	 * false.
	 */
	public static boolean isNetworkConnected(Context context) {

		if (context != null)
		{
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null)
				return networkInfo.isAvailable();
		}

		return false;
	}

	public static String getUrlContent(String url) {
		String result = getUrlContent(url, "utf-8");

		// Retries at most three more times, so at most four requests, while the body contains both
		// "Bad Gateway" and "502"; because the test is indexOf(...) > 0, a match at position 0
		// does not count.
		for (int i = 0; i < 3 && result.indexOf("Bad Gateway") > 0 && result.indexOf("502") > 0; i++) {
			result = getUrlContent(url, "utf-8");
			System.out.println(" \nBad Gateway 502");
		}
		return result;
	}
    /**
     * Returns the body decoded with the given charset whatever the status code, so an error page
     * comes back as content; any exception is swallowed and gives "".
     */
    public static String getUrlContent(String url, String charset) {
        try {
            CloseableHttpClient httpclient = HttpClients.createDefault();
            HttpGet httpget = new HttpGet(url);
            CloseableHttpResponse response = httpclient.execute(httpget);

            HttpEntity entity = response.getEntity();
            return EntityUtils.toString(entity, charset);
        }
        catch (Exception ex) {
        }
        return "";
    }
	/**
	 * Works like getUrlContent(url, charset) with UTF-8 but adds a Basic Authorization header; the
	 * status code is not checked here either.
	 */
	public static String getUrlContentFromSae(String url) {
		try {
			HttpClient httpclient = HttpClients.createDefault();
			HttpGet httpget = new HttpGet(url);
			byte[] now = "".getBytes();
			// NO_WRAP keeps the Base64 text on one line, because a line break would end the header
			// value.
			String encoded = Base64.encodeToString(now, Base64.NO_WRAP);
			httpget.setHeader("Authorization", "Basic " + encoded);
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			return EntityUtils.toString(entity, "utf-8");
		} catch (Exception ex) {
		}
		return "";
	}

    public static boolean isWifiConnected(Context context) {
        if ( context != null )
        {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Unlike isNetworkConnected, this asks for the Wi-Fi network by type, so it reports
            // Wi-Fi availability even when another network is the active one.
            NetworkInfo networkInfo=cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null)
                return networkInfo.isAvailable();
        }

        return false;
    }

	/**
	 * Package-private; the admin backup, reset and restore calls use it together with the same
	 * salt they send in the request.
	 */
	static String getJzacDebugVerify(final String phonenumber, final String salt) {
		// Takes characters 7 to 10 and 3 to 6 of the number, so it needs at least 11 characters or
		// substring throws; for "13812345678" the pieces are "5678" and "1234", placed around the
		// salt and a fixed literal.
		String temp = phonenumber.substring(7, 11) + salt + "VERIFY_SECRET" + phonenumber.substring(3, 7);
		// Upper-casing uses Locale.US so the result does not depend on the device locale.
		String result = getHexMd5(temp);
		result = result.toUpperCase(Locale.US);
		return result;
	}

	/**
	 * Digests the string's bytes in the platform default charset into a 16-byte buffer and turns
	 * all 16 bytes into hex with Convertor.toHexString; any exception gives "".
	 */
	public static String getHexMd5(final String password) {
		try {
			byte[] md5 = new byte[16];
			MessageDigest digest = MessageDigest.getInstance("");
			digest.update(password.getBytes(), 0, password.getBytes().length);
			digest.digest(md5, 0, md5.length);
			String hex = Convertor.toHexString(md5, md5.length);
			return hex;
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * 取得指定手机号的网络备份的Size和时间
	 *
	 * @param phonenumber
	 *            手机号
	 */
	public static String getBackupNetSizeForAdmindd(final String phonenumber) {
		// The phone number is hashed on the client with Param.getPhoneMd5, so only that hash
		// appears in the query.
		return getHttpGet(SINA_HOST + "/v1/client/getbackupsizeandtime.php?phonemd5=" + Param.getPhoneMd5(phonenumber));
	}

	/**
	 * 取得用户得分排名
	 */
	public static String getUserScoreRank() {
		return getHttpGet(SINA_HOST + "/v1/client/getuserscorerank.php");
	}

	/**
	 * 取得当前网络备份的Size和时间
	 */
	public static String getBackupNetSize() {
		// Same endpoint as getBackupNetSizeForAdmindd, but keyed by the stored tomoney_user, which
		// sign-up and login set to Param.getPhoneMd5 of the number, so both reach the same record
		// for the same phone.
		return getHttpGet(SINA_HOST + "/v1/client/getbackupsizeandtime.php?phonemd5=" + RuntimeInfo.param.tomoney_user);
	}

	/**
	 * 取得Backup帐户列表
	 *
	 * @param pageNum 页号
	 */
	public static String getBackupList(final int pageNum) {
		// pageNum goes into the n parameter as is; no range check happens here.
		return getHttpGet(SINA_HOST + "/v1/admin/ajaxgetbackuplist.php?n=" + pageNum);
	}

	/**
	 * 修改登录密码
	 */
	public static String modifyJzacPwd(Context context, String newPassword) {
		String result = "";
		try {
			HttpPost post = new HttpPost(SINA_HOST + "/v1/client/modifypass.php");
			// A fresh salt is taken for each request and sent in the form next to the verify value
			// built from it.
			String salt = Param.getSalt();
			String verifyMd5WithSerial = RuntimeInfo.param.getVerifyMd5WithSerial(salt);
			List<NameValuePair> formParams = new ArrayList<NameValuePair>();
			formParams.add(new BasicNameValuePair("phonemd5", RuntimeInfo.param.tomoney_user));
			formParams.add(new BasicNameValuePair("newverifymd5", verifyMd5WithSerial));
			formParams.add(new BasicNameValuePair("serial", RuntimeInfo.param.getSerial()));
			formParams.add(new BasicNameValuePair("imei", RuntimeInfo.param.getImei()));
			formParams.add(new BasicNameValuePair("salt", salt));

			// The new password travels only as its upper-cased hex digest.
			String md5pass = getHexMd5(newPassword);
			md5pass = md5pass.toUpperCase(Locale.US);
			formParams.add(new BasicNameValuePair("", md5pass));
			HttpEntity r_entity = new UrlEncodedFormEntity(formParams, "UTF-8");
			post.setEntity(r_entity);
			CloseableHttpClient httpClient = HttpClients.createDefault();
			CloseableHttpResponse response = httpClient.execute(post);

			// A non-200 reply leaves result as "", which the method then returns.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity s_entity = response.getEntity();
				result = EntityUtils.toString(s_entity, "UTF-8");
				// A reply starting with '0' is success and its rest is stored as tomoney_pwd; any
				// other first character marks the rest as an error message. An empty body makes
				// charAt(0) throw, and the catch returns the exception text.
				if (result.charAt(0) == '0') {
					RuntimeInfo.param.tomoney_pwd = result.substring(1);
					// Both the server value and the new password are set before save(), so they
					// are written together.
					RuntimeInfo.param.setJzacPasswordForce(newPassword);
					RuntimeInfo.param.save();
					return "操作成功完成！";
				} else
					return result.substring(1);
			}
		} catch (Exception ex) {
			result = "" + ex.toString();
		}
		return result;
	}

	/**
	 * 用户注册
	 */
	public static String signToJunziaicai(Context context, String phonenumber,
			String sina_nickname, String password) {
		String result = "";
		try {
			HttpPost post = new HttpPost(SINA_HOST + "/v1/client/sign.php");
			List<NameValuePair> formParams = new ArrayList<NameValuePair>();
			formParams.add(new BasicNameValuePair("imei", RuntimeInfo.param.getImei()));
			formParams.add(new BasicNameValuePair("phone", phonenumber));
			formParams.add(new BasicNameValuePair("nickname", sina_nickname));
			formParams.add(new BasicNameValuePair("aicaicode", RuntimeInfo.param.getAicaiCode()));
			String md5pass = getHexMd5(password);
			md5pass = md5pass.toUpperCase(Locale.US);
			formParams.add(new BasicNameValuePair("", md5pass));
			HttpEntity r_entity = new UrlEncodedFormEntity(formParams, "UTF-8");
			post.setEntity(r_entity);
			CloseableHttpClient httpClient = HttpClients.createDefault();
			CloseableHttpResponse response = httpClient.execute(post);

			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity s_entity = response.getEntity();
				result = EntityUtils.toString(s_entity, "UTF-8");
				if (result.charAt(0) == '0') {
					// flag[71] = 1 marks the device as signed in; checkUpdate reads it to decide
					// whether to send phonemd5.
					RuntimeInfo.param.flag[71] = 1;
					// tomoney_user holds the phone hash, not the number, and is what the later
					// backup, restore and password calls send as phonemd5.
					RuntimeInfo.param.tomoney_user = Param.getPhoneMd5(phonenumber);
					RuntimeInfo.param.tomoney_pwd = result.substring(1);
					RuntimeInfo.param.sina_nickname = sina_nickname;

					try {
						// The raw digest bytes of the password go into infopwd; if the digest
						// fails, the field keeps its old value and save() still runs.
						MessageDigest digest = MessageDigest.getInstance("");
						digest.update(password.getBytes());
						RuntimeInfo.param.infopwd = digest.digest();
					} catch (Exception ex1) {
					}
					RuntimeInfo.param.save();
					return "操作成功完成！";
				} else
					return result.substring(1);
			}
		} catch (Exception ex) {
			result = "" + ex.toString();
		}
		return result;
	}

	/**
	 * 登录
	 *
	 * @return 成功时为"操作成功完成！"，否则为服务器返回的出错信息
	 */
	public static String loginToJunziaicai(Context context,
			String phonenumber, String password) {

		String result = "";
		try {
			HttpPost post = new HttpPost(SINA_HOST + "/v1/client/login.php");
			List<NameValuePair> formParams = new ArrayList<NameValuePair>();
			formParams.add(new BasicNameValuePair("imei", RuntimeInfo.param.getImei()));
			formParams.add(new BasicNameValuePair("serial", RuntimeInfo.param.getSerial()));
			formParams.add(new BasicNameValuePair("phone", phonenumber));
			String salt = Param.getSalt();
			// Here the verify value is built from the phone number and password just entered, plus
			// the salt.
			String newverifymd5 = RuntimeInfo.param.getVerifyMd5WithSerial(phonenumber, password, salt);
			formParams.add(new BasicNameValuePair("newverifymd5", newverifymd5));
			formParams.add(new BasicNameValuePair("salt", salt));
			formParams.add(new BasicNameValuePair("aicaicode", RuntimeInfo.param.getAicaiCode()));
			HttpEntity r_entity = new UrlEncodedFormEntity(formParams, "UTF-8");
			post.setEntity(r_entity);
			CloseableHttpClient httpClient = HttpClients.createDefault();
			CloseableHttpResponse response = httpClient.execute(post);

			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity s_entity = response.getEntity();
				result = EntityUtils.toString(s_entity, "UTF-8");
				if (result.charAt(0) == '0') {
					RuntimeInfo.param.flag[71] = 1;
					RuntimeInfo.param.tomoney_user = Param.getPhoneMd5(phonenumber);
					// The success payload is a token and a nickname split at the first space: the
					// reply "0abc123 Tom Lee" gives tomoney_pwd "abc123" and sina_nickname "Tom
					// Lee". Without a space, substring throws after flag[71] and tomoney_user were
					// already set in memory, and the exception text is returned without save().
					String lastResult = result.substring(1);
					RuntimeInfo.param.tomoney_pwd = lastResult.substring(0,
							lastResult.indexOf(' '));
					RuntimeInfo.param.sina_nickname = lastResult
							.substring(lastResult.indexOf(' ') + 1);
					try {
						MessageDigest digest = MessageDigest.getInstance("");
						digest.update(password.getBytes());
						RuntimeInfo.param.infopwd = digest.digest();
					} catch (Exception ex1) {
					}
					RuntimeInfo.param.save();
					return "操作成功完成！";
				} else
					return result.substring(1);
			}
		} catch (Exception ex) {
			result = "" + ex.toString();
		}
		return result;
	}

	/**
	 * 备份到网络上服务器
	 *
	 * @return {9:手机上备份文件生成出错; 否则为服务器返回值或Exception信息}
	 */
	public static String netBackup(Context context, boolean forceBackup) {
		// A version of 10000 skips network backup entirely and returns "".
		if (RuntimeInfo.param.version == 10000)
			return "";
		// netBackupForAdmin and both restore methods use this same cache file name, so two of them
		// running at once would share one file.
		String bakName = context.getCacheDir() + "/jzac-net.tmp";
		String result = "";
		// The local database is written to that file first, and only DBTool's success message lets
		// the upload go ahead.
		result = DBTool.innerDataBackup(context, bakName, "");

		if (result != "操作成功完成！")
			return "9" + result;

		try {
			HttpPost post = new HttpPost(SINA_HOST + "/v1/client/jzacbackup.php");

			final File file = new File(bakName);

			String salt = Param.getSalt();
			String newverifymd5 = RuntimeInfo.param.getVerifyMd5WithSerial(salt);

			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.addPart("backup", new FileBody(file));
			builder.addPart("softid", new StringBody("4", ContentType.TEXT_PLAIN));
			builder.addPart("serial", new StringBody(RuntimeInfo.param.getSerial(), ContentType.TEXT_PLAIN));
			builder.addPart("phonemd5", new StringBody(RuntimeInfo.param.tomoney_user, ContentType.TEXT_PLAIN));
			builder.addPart("newverifymd5", new StringBody(newverifymd5, ContentType.TEXT_PLAIN));
			builder.addPart("salt", new StringBody(salt, ContentType.TEXT_PLAIN));
			// The server gets the next version number; the local counter rises only after a '0'
			// reply, so a failed upload sends the same number again next time.
			builder.addPart("backup_ver", new StringBody("" + (RuntimeInfo.param.backup_version + 1), ContentType.TEXT_PLAIN));
			// The force part is added only when requested; without it the field is absent from the
			// form.
			if (forceBackup == true)
				builder.addPart("force", new StringBody("yes", ContentType.TEXT_PLAIN));
			post.setEntity(builder.build());

			CloseableHttpClient httpClient = HttpClients.createDefault();
			CloseableHttpResponse response = httpClient.execute(post);

			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity, "UTF-8");
				if (result.charAt(0) == '0') {
					RuntimeInfo.param.backup_version++;
					RuntimeInfo.param.save();
				}

				// The whole body is returned here with its leading status character, unlike the
				// login and password calls.
				return result;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = "" + ex.toString();
		}

		DBTool.deleteFile(bakName);
		return result;
	}

	/**
	 * 以管理员身份上传指定手机号的网络备份
	 *
	 * @param phonenumber
	 *            手机号
	 */
	public static String netBackupForAdmin(Context context, String phonenumber) {
		String bakName = context.getCacheDir() + "/jzac-net.tmp";
		// Unlike netBackup, a local backup failure is returned without the "9" prefix.
		String result = DBTool.innerDataBackup(context, bakName, "");
		if (result != "操作成功完成！")
			return result;

		try {
			final String salt = Param.getSalt();
			HttpPost post = new HttpPost(
					SINA_HOST + "/v1/client/jzacbackupforadmin.php");

			final File file = new File(bakName);

			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.addPart("backup", new FileBody(file));
			builder.addPart("softid", new StringBody("4", ContentType.TEXT_PLAIN));
			builder.addPart("softid", new StringBody("4", ContentType.TEXT_PLAIN));
			builder.addPart("serial", new StringBody(RuntimeInfo.param.getSerial(), ContentType.TEXT_PLAIN));
			// The target account is addressed by hashing the given phone number, and
			// getJzacDebugVerify with the same salt takes the place of the user's own verify
			// value.
			builder.addPart("phonemd5", new StringBody(Param.getPhoneMd5(phonenumber), ContentType.TEXT_PLAIN));
			builder.addPart("jzacpass", new StringBody(getJzacDebugVerify(phonenumber, salt), ContentType.TEXT_PLAIN));
			builder.addPart("salt", new StringBody(salt, ContentType.TEXT_PLAIN));
			post.setEntity(builder.build());

			CloseableHttpClient httpClient = HttpClients.createDefault();
			CloseableHttpResponse response = httpClient.execute(post);

			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				String result2 = EntityUtils.toString(entity, "UTF-8");

				// The first character is dropped whatever it is, so success and error text come
				// back in the same form.
				return result2.substring(1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = "" + ex.toString();
		}

		DBTool.deleteFile(bakName);
		return result;
	}

	/**
	 * 以管理员身份重置指定手机号的密码
	 *
	 * @param phonenumber
	 */
	public static String resetJzacPwdForAdmin(Context context, String phonenumber, String jzacpass) {
		// When offline, a message is returned and nothing is sent.
		if (!isNetworkConnected(context))
			return "网络不通畅！";
		String result = "";

		try {
			String md5pass = getHexMd5(jzacpass);
			md5pass = md5pass.toUpperCase(Locale.US);
			String salt = Param.getSalt();
			// Every value goes into the query string; getJzacDebugVerify uses the salt sent in the
			// same URL.
			String url = SINA_HOST + "/v1/client/modifypassforadmin.php?phonemd5=" + Param.getPhoneMd5(phonenumber) + "&jzacpass=" + getJzacDebugVerify(phonenumber, salt) + "&salt=" + salt + "" + md5pass;

			HttpGet get = new HttpGet(url);
			CloseableHttpClient httpClient = HttpClients.createDefault();
			CloseableHttpResponse response = httpClient.execute(get);

			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				String u_result = EntityUtils.toString(entity, "UTF-8");
				// '0' as the first character means success; otherwise the rest of the body is the
				// server's error text.
				if (u_result.charAt(0) =='0')
					return "操作成功完成！";
				result = u_result.substring(1);
				return result;
			}
		} catch (Exception ex) {
			// result is still "" at this point, so += leaves only the exception text.
			result += ex.toString();
		}

		return result;
	}

	/**
	 * 删除网络备份记录
	 */
	public static String deleteNetBackup(Context context) {
		String result = "";
		try {
			String salt = Param.getSalt();
			// Uses the stored account and a fresh salt, as modifyJzacPwd does.
			String verifyMd5WithSerial = RuntimeInfo.param.getVerifyMd5WithSerial(salt);

			HttpGet get = new HttpGet("" + RuntimeInfo.param.getSerial() + "&phonemd5=" + RuntimeInfo.param.tomoney_user + "&newverifymd5="+ verifyMd5WithSerial + "&salt=" + salt);
			CloseableHttpClient httpClient = HttpClients.createDefault();
			CloseableHttpResponse response = httpClient.execute(get);

			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				String u_result = EntityUtils.toString(entity, "UTF-8");
				// The first character is dropped without being checked, so success and failure
				// both return bare server text.
				result = u_result.substring(1);
				return result;
			}
		} catch (Exception ex) {
			result += ex.toString();
		}

		return result;
	}

	/**
	 * 在线恢复工具
	 */
	public static String dataRestoreNet(Context context, final AlertDialog info, Handler handler, int asize) {
		// Declared outside the try so the catch can delete the temporary file; it is still null if
		// the failure comes before the download starts.
		String bakName = null;
		try {
			String salt = Param.getSalt();
			String verifyMd5WithSerial = RuntimeInfo.param.getVerifyMd5WithSerial(salt);
			URL url = new URL(SINA_HOST + "/v1/client/jzacrestore.php?serial=" + RuntimeInfo.param.getSerial() + "&phonemd5=" + RuntimeInfo.param.tomoney_user + "&newverifymd5=" + verifyMd5WithSerial + "&salt=" + salt);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// This method does blocking network I/O, so it runs off the dialog's thread and
			// changes the dialog only through handler.post.
			if (conn.getResponseCode() != 200) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						info.setMessage("访问网络出错");
					}
				});
				conn.disconnect();
				return "访问网络出错";
			}

			InputStream page = conn.getInputStream();
			byte[] buffer = new byte[1024];

			// The first byte is the status; only '0' goes on to the backup data, which follows it
			// directly in the same stream.
			char ch = (char) page.read();
			if ( ch != '0' )  //error message
			{
				// For an error, a single read of up to 1024 bytes is taken as the message.
				page.read(buffer);
				page.close();
				conn.disconnect();
				return new String(buffer);
			}

			bakName = context.getCacheDir() + "/jzac-net.tmp";
			File bakFile = new File(bakName);
			FileOutputStream out = new FileOutputStream(bakFile);

			final int downloadSize = 10240;
			byte[] buf = new byte[downloadSize];
			int nd = 0;
			int n = 0;
			final String size_str = "" + asize;
			// Copies the stream in chunks of up to 10240 bytes until read returns -1 at the end of
			// the stream, posting progress after each chunk.
			while ((n = page.read(buf)) > 0) {
				nd += n;
				if (n > 0) {
					out.write(buf, 0, n);
				}
				// fsize is a final copy of the running total so the Runnable can capture it; the
				// shown value rounds to KB, e.g. 1536 bytes gives (1536 + 512) / 1024 = 2.
				final int fsize = nd;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// asize is shown as passed in, without the KB conversion that
						// downloadApplication applies.
						info.setMessage("" + (fsize + 512) / 1024 + "/"+ size_str);
					}
				});
			}
			out.close();
			// p is built before the restore runs; after success its account fields overwrite those
			// in RuntimeInfo.param, so the login identity comes from p rather than from the
			// restored data.
			Param p = new Param();
			String result = DBTool.innerDataRestore(context, handler,bakName, "", true, info);
			if (result == "操作成功完成！") {
				RuntimeInfo.param.tomoney_user = p.tomoney_user;
				RuntimeInfo.param.tomoney_pwd = p.tomoney_pwd;
				RuntimeInfo.param.sina_nickname = p.sina_nickname;
				RuntimeInfo.param.infopwd = p.infopwd;
			}
			// The temporary file is deleted whether or not the restore succeeded.
			DBTool.deleteFile(bakName);
			return result;
		} catch (Exception ex) {
			DBTool.deleteFile(bakName);
			return "" + ex.toString();
		}
	}

	/**
	 * 以管理员身份在线恢复指定手机号的备份
	 */
	public static String dataRestoreNetForAdmin(Context context,
			final AlertDialog info, Handler handler,
			final String phonenumber, int asize) {
		String bakName = null;
		try {
			String salt = Param.getSalt();
			// In this admin variant the account is chosen by the given phone number and authorised
			// with getJzacDebugVerify instead of the stored login.
			URL url = new URL(SINA_HOST + "/v1/client/jzacrestoreforadmin.php?phonemd5=" + Param.getPhoneMd5(phonenumber) + "&jzacpass=" + getJzacDebugVerify(phonenumber, salt) + "&salt=" + salt);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() != 200) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						info.setMessage("访问网络出错");
					}
				});
				conn.disconnect();
				return "访问网络出错";
			}

			InputStream page = conn.getInputStream();
			byte[] buffer = new byte[1024];

			char ch = (char) page.read();
			if ( ch != '0' )  //error message
			{
				page.read(buffer);
				page.close();
				conn.disconnect();
				return new String(buffer);
			}

			bakName = context.getCacheDir() + "/jzac-net.tmp";
			File bakFile = new File(bakName);
			FileOutputStream out = new FileOutputStream(bakFile);

			final int downloadSize = 10240;
			byte[] buf = new byte[downloadSize];
			int nd = 0;
			int n = 0;
			final String size_str = "" + asize;
			while ((n = page.read(buf)) > 0) {
				nd += n;
				if (n > 0) {
					out.write(buf, 0, n);
				}
				final int fsize = nd;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Progress text is prefixed with the phone number being restored.
						info.setMessage(phonenumber + ""+ (fsize + 512) / 1024 + "/"+ size_str);
					}
				});
			}
			out.close();
			// No Param is kept or put back here, so RuntimeInfo.param stays as
			// DBTool.innerDataRestore leaves it.
			String result = DBTool.innerDataRestore(context, handler,bakName, "", true, info);
			DBTool.deleteFile(bakName);
			return result;
		} catch (Exception ex) {
			DBTool.deleteFile(bakName);
			return "" + ex.toString();
		}
	}

	/* 检查更新 */
	public static String[] checkUpdate(Context context) {
		// Returns one of three shapes: the comma-split reply on 200, a one-element array holding
		// the exception text on failure, or null for any other status; callers must tell these
		// apart.
		try {
			HttpPost post = new HttpPost(SINA_HOST + "/v1/client/jzac.php");

			List<NameValuePair> formParams = new ArrayList<NameValuePair>();
			formParams.add(new BasicNameValuePair("imei", RuntimeInfo.param.getImei()));
			formParams.add(new BasicNameValuePair("os_version", DBTool.getAndroidVersion()));
			formParams.add(new BasicNameValuePair("platform", "Android"));
			formParams.add(new BasicNameValuePair("softid", "4"));
			formParams.add(new BasicNameValuePair("aicaicode", RuntimeInfo.param.getAicaiCode()));
			formParams.add(new BasicNameValuePair("soft_version", RuntimeInfo.param.getVersion(context)));
			// A phone hash is sent only after sign-up or login set flag[71]; otherwise the
			// phonemd5 field carries no hash.
			if (RuntimeInfo.param.flag[71] == 1)
				formParams.add(new BasicNameValuePair("phonemd5", RuntimeInfo.param.tomoney_user));
			else
				formParams.add(new BasicNameValuePair("phonemd5", ""));
			formParams.add(new BasicNameValuePair("serial", RuntimeInfo.param.getSerial()));

			HttpEntity r_entity = new UrlEncodedFormEntity(formParams, "UTF-8");

			post.setEntity(r_entity);
			CloseableHttpClient httpClient = HttpClients.createDefault();
			CloseableHttpResponse response = httpClient.execute(post);

			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity, "UTF-8");
				// Carriage returns are removed so CRLF line ends leave no \r inside the split
				// fields.
				result = result.replace("\r", "");

				String info[] = Convertor.split(result, ",");
				return info;
			}

		} catch (Exception ex) {
			return new String[] { ex.toString() };
		}

		return null;
	}
	/**
	 * 下载安装包，返回下载后的文件
	 */
	public static synchronized File downloadApplication(Context context,
			Handler handler, final AlertDialog info, int asize) {
		// file stays null until the target path is known, so the catch deletes only a file that
		// was actually started.
		File file = null;
		try {
			URL url = new URL("https://moneybook.example/software/moneybook.apk");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// A non-200 reply updates the dialog and returns null without creating the file.
			if (conn.getResponseCode() != 200) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						info.setMessage("");
					}
				});
				conn.disconnect();
				return null;
			}

			InputStream page = conn.getInputStream();
			// The installer is written under DBTool.getDownloadPath with a fixed name, so
			// FileOutputStream replaces any earlier download there.
			final String path = DBTool.getDownloadPath(context) + "/junziaicai.apk";

			file = new File(path);
			FileOutputStream out = new FileOutputStream(file);

			final int downloadSize = 10240;
			byte[] buf = new byte[downloadSize];
			int nd = 0;
			int n = 0;
			// The total is converted from bytes to rounded KB once: asize 2000000 gives (2000000 +
			// 512) / 1024 = 1953, with the same rounding as the progress value.
			final String size_str = (asize + 512) / 1024 + "";
			while ((n = page.read(buf)) > 0) {
				nd += n;
				if (n > 0) {
					out.write(buf, 0, n);
				}
				final int fsize = nd;
				handler.post(new Runnable() {
					@Override
					public void run() {
						info.setMessage("" + (fsize + 512) / 1024 + "/"+ size_str);
					}
				});
			}
			out.close();

			// chmod 644 makes the finished file readable by every user, which other apps need in
			// order to open it.
			Runtime.getRuntime().exec(new String[] { "chmod", "644", file.getAbsolutePath() });
		} catch (Exception ex) {
			// 下载不完整的文件不能安装
			if (file != null)
				file.delete();
		}

		// After a failure the partly written file is deleted, but the same File object is still
		// returned, so a non-null result alone does not mean the download finished.
		return file;
	}

	/**
	 * Only six-character codes are queried, nothing happens when offline, and every failure ends
	 * silently.
	 */
	public static synchronized void getHqOfFunds(Context context,String code) {
		if (code.length() != 6)
			return;
		if (!isNetworkConnected(context))
			return;
		try {
			HttpGet get = new HttpGet(
					"http://hq.sinajs.cn/list=f_" + code);
			get.addHeader("Referer","http://finance.sina.com.cn/realstock/company/sh000001/nc.shtml");
			HttpClient httpclient = HttpClients.createDefault();
			HttpResponse response = httpclient.execute(get);

			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity());
				// The reply carries its fields inside double quotes; these two substrings keep
				// only the text between the first pair of quotes before it is split on commas.
				strResult = strResult.substring(strResult.indexOf('\"') + 1);

				strResult = strResult.substring(0, strResult.indexOf('\"'));
				String info[] = Convertor.split(strResult, ",");

				if (info == null || info.length <= 2)
					return;
				// An empty fourth field with a non-empty second field is stored as a currency
				// fund; every other reply is stored as an ordinary fund.
				if (info[3] == null || info[3].length() == 0) {
					if (info[1] != null && info[1].length() != 0) {
						StockFundsHq.insertCurrencyFundsHq(code, info);
					} else {
						StockFundsHq.insertFundsHq(code, info);
					}
				} else {
					StockFundsHq.insertFundsHq(code, info);
				}
			}
		} catch (Exception ex) {}
	}
	public static synchronized void updateStockHq(Context context,String code) {
		// Six-character codes must be all digits; codes of lengths other than six and eight pass
		// unchecked.
		if (code.length() == 6) {
			for (int i = 0; i < 6; i++)
				if (code.charAt(i) < '0' || code.charAt(i) > '9'){
					return;
				}
		} else if (code.length() == 8) {
			if (!code.startsWith("") && !code.startsWith(""))
				return;
		}
		if (!isNetworkConnected(context))
			return;
		try {
			String info[] = getStockHq(code);
			// At least four fields are needed before the quote is stored and copied into Stock.
			if (info == null || info.length <= 3)
				return;
			StockFundsHq.insertStockHq(code,info);
			Stock.updateHqWithStockFundHq(code);
		} catch (Exception ex) {}
	}

	/**
	 * Tries a URL built from the code first; if fewer than three fields come back, it tries one
	 * second URL chosen by whether the code starts with '6'. null means no usable quote.
	 */
	private static synchronized String[] getStockHq(String code) {
		try {
			String url = null;
			if ( code.length() == 8 ) {
				url = "http://hq.sinajs.cn/list=" + code;
			} else if ( code.length() == 6 ) {
				// Six-character codes get their URL part from Stock.getPrefixOfCode;
				// eight-character codes are used as given.
				String prex = Stock.getPrefixOfCode(code);
				url = "http://hq.sinajs.cn/list=" + prex;
			}
			String[] info = getStockHqWithUrl(url);

			if (info != null && info.length >= 3)
				return info;

			String url2 = (code.charAt(0) != '6') ? "http://hq.sinajs.cn/list=sh" + code : "" + code;
			info = getStockHqWithUrl(url2);

			return info;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Fetches two pages with getHttpGet and scrapes values by finding each key, then the value
	 * cell after it. There is no catch, so a key that is not found, or an empty page, makes
	 * substring throw out to the caller.
	 */
	public static HashMap<String, String> getBondInfo() {
		String strResult = null;

		String u = "";
		String s = "http://money.finance.sina.com.cn/bond/info/"+ u + ".html";
		strResult = getHttpGet(s);

		HashMap<String, String> dict = new HashMap<String, String>();
		String keys[] = { "", "", "", "", "","", "", "", "" };
		String str = null;
		String tmp = null;
		String unit = "";
		int i, begin, end;

		final String lead = "<td class=\"bluecnt info\">";
		final String tail = "";
		// For each of the nine keys, the text from that key onward is searched, and the value is
		// what follows the next lead cell marker up to tail.
		for (i = 0; i < 9; i++) {
			str = strResult.substring(strResult.indexOf(keys[i]));
			// Only fields 2 and 3 get a unit, cut to its first character before it is appended to
			// the value.
			if (i == 2 || i == 3) {
				unit = str.substring(str.indexOf("") + 1,str.indexOf(""));
				if (unit.length() > 0)
					unit = unit.substring(0, 1);
				else
					unit = "";
			} else
				unit = "";
			tmp = str.substring(str.indexOf(lead) + lead.length());
			str = tmp.substring(0, tmp.indexOf(tail));
			// When the cell holds a nested tag, only the text between its first '>' and the next
			// "</" is kept.
			if (str.indexOf('>') > 0 && str.indexOf("</") > 0)
				str = str.substring(str.indexOf('>') + 1, str.indexOf("</"));
			dict.put(keys[i], str + unit);
		}

		u = "";
		s = "http://money.finance.sina.com.cn/bond/convertItem/"+ u + ".html";
		strResult = getHttpGet(s);

		// The second page gives one more value, stored under keys[0] after that key is reassigned.
		keys[0] = "";
		begin = strResult.indexOf("");
		tmp = strResult.substring(begin);
		strResult = tmp.substring(tmp.indexOf(lead) + lead.length());
		end = strResult.indexOf("");
		tmp = strResult.substring(0, end);
		dict.put(keys[0], tmp);

		return dict;
	}

	/**
	 * Eight-character codes are skipped; for six-character codes the page prefix is sh when the
	 * code starts with '6' and sz otherwise.
	 */
	public static synchronized void getStockInfo(StockPool pool) {
		if (pool.code.length() == 8)
			return;
		String str;
		String url;
		if (pool.code.charAt(0) == '6') {
			url = "http://finance.sina.com.cn/realstock/company/sh" + pool.code+ "";
		} else {
			url = "http://finance.sina.com.cn/realstock/company/sz" + pool.code+ "";
		}
		try {
			HttpGet get = new HttpGet(url);
			HttpClient httpclient = HttpClients.createDefault();
			HttpResponse response = httpclient.execute(get);

			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity());
				final String totaltail = " totalcapital ";
				final String currtail = " currcapital ";
				final String curratail = " curracapital ";
				final String last4qepstail = "";
				final String lastyearmgy = " lastyear_mgsy ";
				final String netasset = "";
				// Each value is the text between the first '=' after its marker and the next ';':
				// for " totalcapital = 1200;" that is " 1200", which Convertor.stringToSum4
				// parses.
				int idx = strResult.indexOf(totaltail);
				int start = strResult.indexOf("=", idx) + 1;
				int end = strResult.indexOf(";", start);
				str = strResult.substring(start, end);
				pool.totalcapital = Convertor.stringToSum4(str);

				idx = strResult.indexOf(currtail);
				start = strResult.indexOf("=", idx) + 1;
				end = strResult.indexOf(";", start);
				str = strResult.substring(start, end);
				pool.tradablecapital = Convertor.stringToSum4(str);

				// A tradable capital of zero falls back to the curracapital value.
				if (pool.tradablecapital == 0) {
					idx = strResult.indexOf(curratail);
					start = strResult.indexOf("=", idx) + 1;
					end = strResult.indexOf(";", start);
					str = strResult.substring(start, end);
					pool.tradablecapital = Convertor.stringToSum4(str);
				}

				idx = strResult.indexOf(last4qepstail);
				start = strResult.indexOf("=", idx) + 1;
				end = strResult.indexOf(";", start);
				str = strResult.substring(start, end);
				pool.last4qeps = Convertor.stringToSum4(str);

				idx = strResult.indexOf(lastyearmgy);
				start = strResult.indexOf("=", idx) + 1;
				end = strResult.indexOf(";", start);
				str = strResult.substring(start, end);
				pool.lastyeareps = Convertor.stringToSum4(str);

				idx = strResult.indexOf(netasset);
				start = strResult.indexOf("=", idx) + 1;
				end = strResult.indexOf(";", start);
				str = strResult.substring(start, end);
				pool.netasset = Convertor.stringToSum4(str);

				// Only a 200 reply leads to save(); an exception midway leaves the fields set so
				// far changed in memory but not saved.
				pool.save();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns null for a non-200 reply, for an exception, or for a body that contains an empty
	 * quoted value "".
	 */
	private static synchronized String[] getStockHqWithUrl(String url) {
		try {
			String[] info = null;

			HttpGet get = new HttpGet(url);
			get.addHeader("Referer","http://finance.sina.com.cn/realstock/company/sh000001/nc.shtml");
			HttpClient httpclient = HttpClients.createDefault();
			HttpResponse response = httpclient.execute(get);

			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity());
				if (strResult.indexOf("\"\"") >= 0)
					return null;
				strResult = strResult.substring(strResult.indexOf('\"') + 1);
				strResult = strResult.substring(0, strResult.indexOf('\"')).trim();

				// 字段数为34时，去掉末尾一个字符后重新拆分
				info = Convertor.split(strResult, ",");
				while (info.length == 34) {
					strResult = strResult.substring(0, strResult.length() - 1);
					info = Convertor.split(strResult, ",");
				}
				Log.e("stock ", strResult);
			}
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("stock ", "");
			return null;
		}
	}

	/**
	 * Fills interest rates from one comma list: values 0 to 6 go to InterestRate ids 1 to 7 and
	 * values 7 to 17 to ids 13 to 23 (i = 13 reads info[7], i = 23 reads info[17]), so the reply
	 * needs at least 18 values.
	 */
	public static String getInterestrate() {
		try {
			HttpGet get = new HttpGet(SINA_HOST + "/v1/client/getrate.php");

			HttpClient httpclient = HttpClients.createDefault();
			HttpResponse response = httpclient.execute(get);

			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity());
				if (strResult.length() > 0) {
					String info[] = Convertor.split(strResult, ",");
					// Each value goes through Convertor.stringToSum and is cut to an int before it
					// is stored.
					for (int i = 1; i <= 7; ++i)
						new InterestRate(i).modifyInterestRate(
								(int) Convertor.stringToSum(info[i - 1]));
					// With fewer than 18 values, indexing throws ArrayIndexOutOfBoundsException,
					// which the general catch below handles, after the earlier rates were already
					// modified.
					for (int i = 13; i <= 23; ++i)
						new InterestRate(i)
								.modifyInterestRate((int) Convertor
										.stringToSum(info[i
												- 13 + 7]));

					return "操作成功完成！";
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns "" for a non-200 reply, an empty body or any exception; only a full update
		// returns the success message.
		return "";
	}
}
