/*
 * Talks to the app's admin server: plain GET requests, a connectivity check, MD5 hex hashing, and
 * three admin operations that upload a database backup, reset a remote password, or download and
 * restore a backup. Each admin request sends the phone's MD5, a salt from Param.getSalt() and a
 * verify code that getJzacDebugVerify builds from that same salt, so the salt and the code must
 * come from one call. Backup upload and restore both use the cache file jzac-net.tmp and delete it
 * afterwards. Server replies begin with one status character, which callers check or strip.
 */
package com.selnolix.finance.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.selnolix.finance.model.Param;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Locale;

import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.entity.mime.FileBody;
import org.apache.hc.client5.http.entity.mime.MultipartEntityBuilder;
import org.apache.hc.client5.http.entity.mime.StringBody;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.io.entity.EntityUtils;

public class WebTool_old {

	/**
	 * Base URL that every endpoint path below is appended to.
	 */
	public static final String SINA_HOST = "https://appserver.example";

	/**
	 * Returns the UTF-8 body only on HTTP 200; any other status or any exception gives "", so
	 * callers cannot tell an empty reply from a failure.
	 */
	public static String getHttpGet(String url) {
		try {
			HttpGet getRequest = new HttpGet(url);
			try (CloseableHttpClient getHttpClient = HttpClients.createDefault();
					CloseableHttpResponse response = getHttpClient.execute(getRequest)) {
				if (response.getCode() == 200)
					return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * False for a null context or when there is no active network; otherwise it reports whether
	 * the active network is available.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}

		return false;
	}

	/**
	 * MD5 of phone characters 8–11, the salt, a fixed pass string, then characters 4–7,
	 * upper-cased. The phone needs at least 11 characters or substring throws, and the same salt
	 * must go out with the code.
	 */
	static String getJzacDebugVerify(String phone, String salt) {
		String pass = "VERIFY_SECRET_PLACEHOLDER";
		String phone_md5_str = phone.substring(7, 11) + salt + pass
				+ phone.substring(3, 7);
		String md5 = getHexMd5(phone_md5_str);
		return md5.toUpperCase(Locale.US);
	}

	/**
	 * Digests the string's default-charset bytes into 16 bytes and hex-encodes them through
	 * Convertor; any exception gives "".
	 */
	public static String getHexMd5(String src) {
		try {
			byte[] bArray = new byte[16];
			MessageDigest reqMD5 = MessageDigest.getInstance("MD5");
			reqMD5.update(src.getBytes(), 0, src.getBytes().length);
			reqMD5.digest(bArray, 0, 16);
			return Convertor.toHexString(bArray, 16);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getBackupNetSizeForAdmindd(String phone) {
		String url = SINA_HOST + "/v1/client/getbackupsizeandtime.php"
				+ "?phonemd5=" + Param.getPhoneMd5(phone);
		String data = getHttpGet(url);
		return data;
	}

	public static String getBackupNetSize() {
		String url = SINA_HOST + "/v1/client/getbackupsizeandtime.php"
				+ "?phonemd5=" + Config.param.tomoney_user;
		String data = getHttpGet(url);
		return data;
	}

	/**
	 * Returns the server message with its status character removed, "" for a non-200 reply, the
	 * backup error text, or a failure message on exception.
	 */
	public static String netBackupForAdmin(Context context, String phone) {
		String err = "";
		String data = "";
		String backupFn = context.getCacheDir() + "/jzac-net.tmp";

		// A non-empty result is an error message from the local backup, returned before any
		// upload.
		err = DBTool.innerDataBackup(context, backupFn, "");
		if (err != "")
			return err;

		try {
			String salt = Param.getSalt();
			HttpPost httpRequest = new HttpPost(SINA_HOST
					+ "/v1/client/jzacbackupforadmin.php");

			File f = new File(backupFn);
			MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
			mpEntity.addPart("backup", new FileBody(f));
			mpEntity.addPart("softid", new StringBody("4",
					ContentType.TEXT_PLAIN));
			mpEntity.addPart("softid", new StringBody("4",
					ContentType.TEXT_PLAIN));
			mpEntity.addPart("serial", new StringBody(Config.param.getSerial(),
					ContentType.TEXT_PLAIN));
			mpEntity.addPart("phonemd5", new StringBody(Param.getPhoneMd5(phone),
					ContentType.TEXT_PLAIN));
			mpEntity.addPart("jzacpass", new StringBody(
					getJzacDebugVerify(phone, salt), ContentType.TEXT_PLAIN));
			mpEntity.addPart("salt",
					new StringBody(salt, ContentType.TEXT_PLAIN));

			httpRequest.setEntity(mpEntity.build());
			try (CloseableHttpClient httpClient = HttpClients.createDefault();
					CloseableHttpResponse response = httpClient.execute(httpRequest)) {
				if (response.getCode() == 200) {
					data = EntityUtils.toString(response.getEntity(), "UTF-8");
					// Removes the leading status character; an empty body makes this throw, and
					// the catch turns that into the failure message.
					data = data.substring(1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			data = "备份失败:" + e.toString();
		}

		// Runs on success and on failure, so the temporary backup does not stay in the cache.
		DBTool.deleteFile(backupFn);

		return data;
	}

	/**
	 * The new password is sent only as its upper-case MD5. The method returns "" on success and
	 * otherwise returns a message to show.
	 */
	public static String resetJzacPwdForAdmin(Context ctx, String phone,
			String newPwd) {
		if (!isNetworkConnected(ctx)) {
			return "网络不通畅！";
		}

		String data = "";
		try {
			String newPwdMd5 = getHexMd5(newPwd).toUpperCase(Locale.US);
			String salt = Param.getSalt();
			String url = SINA_HOST + "/v1/client/modifypassforadmin.php"
					+ "?phonemd5=" + Param.getPhoneMd5(phone) + "&jzacpass=" + getJzacDebugVerify(phone, salt) + "&salt=" + salt
							+ "&newpwdmd5=" + newPwdMd5;
			
			HttpGet getRequest = new HttpGet(url);
			// 取得默认的HttpClient
			try (CloseableHttpClient getHttpClient = HttpClients.createDefault();
			// 取得HttpResponse
					CloseableHttpResponse response = getHttpClient.execute(getRequest)) {
			// 若状态码为200 ok
			if (response.getCode() == 200) {
				data = EntityUtils.toString(response.getEntity(), "UTF-8");
				// A first character of '0' means success and becomes ""; any other first character
				// is dropped and the rest is shown. An empty body makes charAt throw, which the
				// catch reports.
				char succ = data.charAt(0);
				if (succ == '0') {
					data = "";
				} else {
					data = data.substring(1);
				}
			} else {
				data = "重置失败!";
			}
			}
		} catch (Exception e) {
			data = "软件出错:" + e.toString();
		}

		return data;
	}

	/**
	 * Does blocking network I/O, so callers must run it off the main thread; every change to the
	 * dialog text goes through handler.
	 */
	public static String dataRestoreNetForAdmin(final Context context,
			final AlertDialog info, final Handler handler, final String phonenumber,
					final int sizeKb) {
		URL url = null;
		String backupFn = null;
		try {
			int numread;
			HttpURLConnection conn;
			String salt = Param.getSalt();
			String restoreURL = SINA_HOST + "/v1/client/jzacrestoreforadmin.php"
					+ "?phonemd5=" + Param.getPhoneMd5(phonenumber) + "&jzacpass=" + getJzacDebugVerify(phonenumber, salt)
							+ "&salt=" + salt;
			url = new URL(restoreURL);

			conn = (HttpURLConnection) url.openConnection();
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

			InputStream ism = conn.getInputStream();
			FileOutputStream os = null;
			try {
			byte buffer[] = new byte[1024];

			// A first byte of '0' means backup data follows. Any other value, including -1 from an
			// empty stream, means the reply is a message: up to 1024 more bytes are returned as
			// text.
			if ((numread = ism.read()) != '0') {
				int len = 0;
				while (len < buffer.length && (numread = ism.read(buffer, len, buffer.length - len)) > 0)
					len += numread;
				ism.close();
				conn.disconnect();
				return new String(buffer, 0, len);
			}

			backupFn = context.getCacheDir() + "/jzac-net.tmp";
			File err_file = new File(backupFn);
			os = new FileOutputStream(err_file);
			byte buf[] = new byte[10240];
			int oldread = 0;
			final String sizestr = sizeKb + "KB..";
			while ((numread = ism.read(buf)) > 0) {
				oldread += numread;
				if (numread > 0) {
					os.write(buf, 0, numread);
				}

				// The progress text rounds the byte count to the nearest KB, so 1536 bytes gives
				// (1536 + 512) / 1024 = 2.
				final int read = oldread;
				handler.post(new Runnable() {
					@Override
					public void run() {
						info.setMessage((phonenumber + "已下载"
								+ (read + 512) / 1024 + "/" + sizestr));
					}
				});
			}

			os.close();
			} finally {
				if (os != null)
					os.close();
				ism.close();
				conn.disconnect();
			}

			// Restores from the downloaded file, which is then deleted; the catch also deletes it
			// if any step fails.
			String returnInfo = DBTool.innerDataRestore(context, handler, backupFn, "",
					true, info);
			DBTool.deleteFile(backupFn);
			return returnInfo;
		} catch (Exception e) {
			DBTool.deleteFile(backupFn);
			return "恢复出错:" + e.toString();
		}
	}
}
