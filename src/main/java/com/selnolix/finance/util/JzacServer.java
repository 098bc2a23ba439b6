/*
 * Talks to the account server with HTTP POSTs. execute builds a URL-encoded form request against
 * getHost, and post turns its reply into a JSON object that always carries code and err. Most
 * operations send the phone and password hashes stored in Config.newparam.user. Login and sign-up
 * write the returned profile into that same object and save it. Backup uploads a temporary
 * database copy as multipart data. Restore and the package download stream response bodies to
 * files through download, posting progress text to a dialog through the caller's Handler.
 */
package com.selnolix.finance.util;

import android.content.Context;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.selnolix.finance.model.AppConfig;
import com.selnolix.finance.model.Param;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity;
import org.apache.hc.client5.http.entity.mime.FileBody;
import org.apache.hc.client5.http.entity.mime.MultipartEntityBuilder;
import org.apache.hc.client5.http.entity.mime.StringBody;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.message.BasicNameValuePair;

/**
 * 君子爱财账户服务器：检查更新、下载安装包、会员注册/登录、网络备份/恢复、付款确认。
 * 服务器地址取系统属性 finance.server，缺省为本机。用户以 Config.newparam.user.phone_md5 标识。
 * 返回 String 的操作成功时为 ""，否则为出错信息；返回 JSONObject 的都带 code（0 成功）和 err。
 */
public class JzacServer {

	static String getHost() {
		// The finance.server system property overrides the address; without it requests go to the
		// local loopback port.
		return System.getProperty("finance.server", "http://127.0.0.1:8765");
	}

	// n位随机数字串
	public static String getRandomNumber(int n) {
		// Digits are drawn independently and may start with zero, so getRandomNumber(4) can return
		// "0071".
		Random rand = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(rand.nextInt(10));
		}
		return sb.toString();
	}

	// 会员密码的md5（大写）
	public static String getPwdMd5(String pwd) {
		// Upper-casing makes the same password always map to the same hex text.
		return WebTool_old.getHexMd5(pwd).toUpperCase(Locale.US);
	}

	// 手机号的md5，与 Param.getPhoneMd5 相同
	public static String getPhoneMd5(String phone) {
		return Param.getPhoneMd5(phone);
	}

	// 以表单提交，params 为 名,值,名,值...
	static CloseableHttpResponse execute(String path, String... params) throws Exception {
		HttpPost httpRequest = new HttpPost(getHost() + path);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Arguments are taken as name, value pairs; an odd trailing name has no value and is
		// dropped.
		for (int i = 0; i + 1 < params.length; i += 2) {
			list.add(new BasicNameValuePair(params[i], params[i + 1]));
		}
		// UTF-8 form encoding keeps non-ASCII text such as nicknames intact in the body.
		httpRequest.setEntity(new UrlEncodedFormEntity(list, StandardCharsets.UTF_8));
		CloseableHttpClient client = HttpClients.createDefault();
		return client.execute(httpRequest);
	}

	// 提交并读取 {code,err,...} 形式的应答；网络出错时 code=-1
	static JSONObject post(String path, String... params) {
		JSONObject json = new JSONObject();
		try {
			CloseableHttpResponse response = execute(path, params);
			if (response.getCode() == 200) {
				// Only a 200 reply is parsed, and its JSON is returned as is, so code and err come
				// from the server.
				return JSONObject.parseObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
			}
			// Any other status becomes code -1, so callers only need to test code.
			json.put("code", -1);
			json.put("err", "访问网络出错：" + response.getCode());
		} catch (Exception e) {
			json.put("code", -1);
			json.put("err", "访问网络出错：" + e.toString());
		}
		return json;
	}

	// 非200应答的出错信息
	static String getErr(CloseableHttpResponse response) {
		try {
			return JSONObject.parseObject(EntityUtils.toString(response.getEntity(), "UTF-8")).getString("err");
		} catch (Exception e) {
			// If the body cannot be read or parsed, the status code is reported instead.
			return "访问网络出错：" + response.getCode();
		}
	}

	/**
	 * 检查更新：code, version, verstr, size（安装包字节数）, content（升级说明）, user_type（服务器上的会员级别）, err
	 */
	public static JSONObject checkupdate() {
		return post("/jzac/checkupdate", "phonemd5", Config.newparam.user.phone_md5, "pwdmd5",
				Config.newparam.user.pwd_md5);
	}

	/**
	 * 下载安装包到缓存目录（FileProvider 的 download 路径），下载进度显示在 info 中
	 */
	public static synchronized File downloadApplication(String verstr, Context context, Handler handler,
			final AlertDialog info, int totalsize) {
		// The name in the cache directory is fixed, so each download overwrites the previous
		// package.
		File file = new File(context.getCacheDir(), "junziaicai.apk");
		try {
			CloseableHttpResponse response = execute("/jzac/download", "verstr", verstr);
			if (response.getCode() != 200) {
				// The message is the server's err text when it has one; the dialog change is
				// posted through the handler rather than made on this thread.
				final String err = getErr(response);
				handler.post(new Runnable() {
					@Override
					public void run() {
						info.setMessage(err);
					}
				});
				// The returned file no longer exists after a failure, which lets the caller tell
				// failure from success.
				file.delete();
				return file;
			}

			// The total is rounded to the nearest KB: 1,500,000 bytes gives (1,500,000+512)/1024 =
			// 1465KB.
			download(response.getEntity().getContent(), file.getPath(), handler, info, (totalsize + 512) / 1024 + "KB");
		} catch (Exception e) {
			// 下载不完整的文件不能安装
			file.delete();
		}
		return file;
	}

	/**
	 * 网络备份的大小和时间：code, size（字节）, date, err
	 */
	public static JSONObject getNetBackupSize() {
		return post("/jzac/backupsize", "phonemd5", Config.newparam.user.phone_md5, "pwdmd5",
				Config.newparam.user.pwd_md5);
	}

	/**
	 * 把数据库上传到服务器，成功后记下备份的大小和时间
	 */
	public static String netBackup() {
		// The temporary copy sits in the cache directory and is deleted at the end whether the
		// upload worked or not.
		String backupFn = Config.main.getCacheDir() + "/jzac-net.tmp";
		String err = DBTool.innerDataBackup(Config.main, backupFn, "");
		// If the local backup fails, no request is sent and its message is returned.
		if (err.length() > 0) {
			return err;
		}

		try {
			File f = new File(backupFn);
			HttpPost httpRequest = new HttpPost(getHost() + "/jzac/backup");
			MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
			// The database file goes under "backup" and the two hashes as plain-text parts in the
			// same multipart form.
			mpEntity.addPart("backup", new FileBody(f));
			mpEntity.addPart("phonemd5", new StringBody(Config.newparam.user.phone_md5, ContentType.TEXT_PLAIN));
			mpEntity.addPart("pwdmd5", new StringBody(Config.newparam.user.pwd_md5, ContentType.TEXT_PLAIN));
			httpRequest.setEntity(mpEntity.build());
			CloseableHttpClient client = HttpClients.createDefault();
			CloseableHttpResponse response = client.execute(httpRequest);
			if (response.getCode() == 200) {
				JSONObject json = JSONObject.parseObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
				if (json.getIntValue("code") == 0) {
					err = "";
					// Size and time are recorded only after the server answers code 0, so a failed
					// upload keeps the previous record.
					Config.newparam.backup.backup_size = (int) f.length();
					Config.newparam.backup.backup_time = new Date();
					Config.newparam.backup.save();
				} else {
					err = json.getString("err");
				}
			} else {
				err = "备份失败：" + response.getCode();
			}
		} catch (Exception e) {
			err = "备份失败：" + e.toString();
		}

		DBTool.deleteFile(backupFn);
		return err;
	}

	/**
	 * 下载网络备份并恢复到本机，sizeKb 只用于显示进度
	 */
	public static String netRestore(final AlertDialog info, Handler handler, final int sizeKb) {
		String backupFn = null;
		try {
			// A non-200 reply returns the server's err text before anything is written locally.
			CloseableHttpResponse response = execute("/jzac/restore", "phonemd5", Config.newparam.user.phone_md5,
					"pwdmd5", Config.newparam.user.pwd_md5);
			if (response.getCode() != 200) {
				return getErr(response);
			}

			backupFn = Config.main.getCacheDir() + "/jzac-net.tmp";
			// The whole backup is saved to the file before the restore reads it.
			download(response.getEntity().getContent(), backupFn, handler, info, sizeKb + "KB..");

			// 恢复后仍是当前登录的会员
			AppConfig.User user = Config.newparam.user;
			// The user captured just above is put back and saved only when the restore returns no
			// message, so a failed restore leaves the login as it was.
			String returnInfo = DBTool.innerDataRestore(Config.main, handler, backupFn, "", true, info);
			if (returnInfo.length() == 0) {
				Config.newparam.user = user;
				user.save();
			}
			DBTool.deleteFile(backupFn);
			return returnInfo;
		} catch (Exception e) {
			// The temporary file is also removed on the exception path.
			DBTool.deleteFile(backupFn);
			return "恢复出错：" + e.toString();
		}
	}

	/**
	 * 微信付款完成后向服务器确认订单：code（0 已付款）, type（会员级别）, err
	 */
	public static JSONObject wechatPaymentDone(String order_no, long sum, String goods) {
		// The sum is sent as the decimal text of the long, in whatever unit the caller uses.
		return post("/jzac/payment", "phonemd5", Config.newparam.user.phone_md5, "orderno", order_no, "sum",
				sum + "", "goods", goods);
	}

	/**
	 * 注册会员，成功后本机记下手机号、密码、昵称和会员级别
	 */
	public static String sign(String phone, String pwd, String nickname) {
		String phone_md5 = getPhoneMd5(phone);
		String pwd_md5 = getPwdMd5(pwd);
		// Only the two hashes and the nickname go into the form.
		JSONObject json = post("/jzac/sign", "phonemd5", phone_md5, "pwdmd5", pwd_md5, "nickname", nickname);
		if (json.getIntValue("code") != 0) {
			return json.getString("err");
		}

		AppConfig.User user = Config.newparam.user;
		user.phone_md5 = phone_md5;
		user.pwd_md5 = pwd_md5;
		user.nickname = nickname;
		// The local profile changes only after code 0; otherwise the server's err text is returned
		// and nothing is saved.
		user.type = json.getIntValue("type");
		user.save();
		return "";
	}

	/**
	 * 会员登录，成功后本机记下手机号、密码和服务器上的昵称、会员级别
	 */
	public static String login(String phone, String pwd) {
		String phone_md5 = getPhoneMd5(phone);
		String pwd_md5 = getPwdMd5(pwd);
		JSONObject json = post("/jzac/login", "phonemd5", phone_md5, "pwdmd5", pwd_md5);
		if (json.getIntValue("code") != 0) {
			return json.getString("err");
		}

		AppConfig.User user = Config.newparam.user;
		user.phone_md5 = phone_md5;
		user.pwd_md5 = pwd_md5;
		// Unlike sign, the nickname is taken from the server's reply, not from user input.
		user.nickname = json.getString("nickname");
		user.type = json.getIntValue("type");
		user.save();
		return "";
	}

	// 把 ism 存到 file，已下载的大小显示在 info 中
	static void download(InputStream ism, String file, Handler handler, final AlertDialog info, final String sizestr)
			throws IOException {
		FileOutputStream os = new FileOutputStream(file);
		// Reads in 10 KB chunks and posts one progress update per chunk, so a 1 MB body queues
		// about 100 runnables.
		byte buf[] = new byte[10240];
		int numread;
		int oldread = 0;
		while ((numread = ism.read(buf)) > 0) {
			os.write(buf, 0, numread);
			oldread += numread;

			// The anonymous Runnable can capture only a final copy of the running total, which
			// changes on every pass.
			final int read = oldread;
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Bytes so far are rounded to the nearest KB before being shown against
					// sizestr.
					info.setMessage("已下载" + (read + 512) / 1024 + "/" + sizestr);
				}
			});
		}
		os.close();
		ism.close();
	}
}
