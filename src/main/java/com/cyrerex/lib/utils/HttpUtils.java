/*
 * Singleton HTTP helper built on one lazily created, thread-safe Apache HttpClient. downloadFile
 * streams a GET response into a temporary file, then renames it to the target path. It reports
 * progress and the final outcome to an optional Handler as Message.what codes. getData posts the
 * parameters as a JSON body and returns the response text. Both methods call initHttpClient first,
 * and both abort their request in finally so the pooled connection is released.
 */
package com.cyrerex.lib.utils;

import com.branelia.network.NetworkInitializer;
import android.os.Handler;
import android.os.Message;

import com.branelia.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

	/**
	 * Created eagerly at class load. The private constructor keeps this the only instance.
	 */
	private static HttpUtils instance = new HttpUtils();

	/**
	 * These codes are used as Message.what values in downloadFile. A download in progress also
	 * sets arg1 to the total size and arg2 to the bytes read so far, and every message sets obj to
	 * the url.
	 */
	static final public int STATE_FINISH = 1;
	static final public int STATE_FAILED = 2;
	static final public int STATE_DOWNLOADING = 3;
	static final public int STATE_CANNELLED = 4;

	/**
	 * Polled while a download runs; returning true stops it and reports STATE_CANNELLED.
	 */
	public interface DownloadCommandListener {
		boolean isDownloadCancelled();
	}

	private HttpClient httpClient;

	private HttpUtils() {
	}

	public static HttpUtils getInstance() {
		return instance;
	}

	/**
	 * Synchronized, so concurrent first callers build only one client. Later calls return the
	 * cached one. The pool waits 5000 ms for a free connection, and connecting and each socket
	 * read time out after 10000 ms.
	 */
	private synchronized HttpClient initHttpClient() {
		if (httpClient == null) {

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpProtocolParams.setUseExpectContinue(params, true);

			ConnManagerParams.setTimeout(params, 5000);
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);

			// 设置我们的HttpClient支持HTTP和HTTPS两种模式
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			// 使用线程安全的连接管理来创建HttpClient
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
			httpClient = new DefaultHttpClient(conMgr, params);
		}
		return httpClient;
	}

	public void downloadFile(String strUrl, String targetPath, Handler handler, DownloadCommandListener command) {
		File targetFile = new File(targetPath);
		// The temporary file sits next to the target. For example, target "/data/x/a.zip"
		// downloads into "/data/x/a.zip_temp".
		String tempFilePath = targetFile.getParent() + File.separator + targetFile.getName() + "_temp";
		downloadFile(strUrl, tempFilePath, targetPath, handler, command);
	}

	public void downloadFile(String strUrl, String tempFile, String targetPath, Handler handler, DownloadCommandListener command) {

		File targetFile = new File(targetPath);
		// Any file already at the target path counts as finished. STATE_FINISH is sent at once,
		// with no network request and no check of its contents.
		if (targetFile.exists()) {
			if (handler != null) {
				Message msg = Message.obtain();
				msg.what = STATE_FINISH;
				msg.obj = strUrl;
				handler.sendMessage(msg);
			}
			GyLog.d("this file has downloaded!" + strUrl);
			return;
		}

		initHttpClient();

		int nBufSize = 2048;
		byte[] buf = new byte[nBufSize];
		boolean bComplete = false;
		// Counts the bytes written so far. The final log line in finally reports this count
		// whatever the outcome.
		int nSize = 0;

		long startTime = System.currentTimeMillis();
		// 创建httpget.
		HttpGet httpget = null;
		FileOutputStream fos = null;
		try {
			GyLog.d("---------------------------------------- downloadFile() start url=" + strUrl);
			httpget = new HttpGet(strUrl);
			// 执行get请求.

			HttpResponse response = httpClient.execute(httpget);
			// 检查状态
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent();
				// Read once before the loop. The total is the entity's declared content length
				// (-1 if unknown), and progress messages carry this value in arg1.
				int nTotalSize = (int) response.getEntity().getContentLength();
				int readSize = 0;

				// Removing any leftover temp file starts each attempt from an empty file instead
				// of adding to an old partial one.
				FileUtils.deleteFile(tempFile);

				fos = new FileOutputStream(new File(tempFile));
				// The buffer is 2048 bytes, so a 5000-byte body might report arg2 as 2048, 4096,
				// then 5000. A read may return fewer bytes than that.
				while ((readSize = is.read(buf)) > 0) {
					fos.write(buf, 0, readSize);
					nSize += readSize;

					// 取消时不保存文件，结果在finally中通知
					if (command != null && command.isDownloadCancelled()) {
						// Cancellation is checked after each write and before that chunk's
						// progress message. Returning here skips the close and rename, so
						// bComplete stays false.
						return;
					}
					// 通知画面更新
					if (handler != null) {
						Message msg = Message.obtain();
						msg.what = STATE_DOWNLOADING;
						msg.arg1 = nTotalSize;
						msg.arg2 = nSize;
						msg.obj = strUrl;
						handler.sendMessage(msg);
					}
				}
				fos.flush();
				fos.close();
				bComplete = true;

				File nFile = new File(targetPath);
				File oFile = new File(tempFile);
				// The target name appears only after the stream is fully written and closed. A
				// reader of targetPath therefore never sees a half-written file from this path.
				oFile.renameTo(nFile);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			GyLog.d("---------------------------------------- downloadFile() time=" + (System.currentTimeMillis() - startTime) + ", size=" + nSize + ", url=" + strUrl);
			// 取消请求.
			if (httpget != null)
				httpget.abort();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 完成下载任务后的处理
			if (handler != null) {
				Message msg = Message.obtain();
				// A non-200 status or any exception leaves bComplete false and yields
				// STATE_FAILED. Cancellation is checked again here and overrides both outcomes.
				msg.what = bComplete ? STATE_FINISH : STATE_FAILED;
				if (command != null && command.isDownloadCancelled()) {
					msg.what = STATE_CANNELLED;
				}
				msg.obj = strUrl;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Returns the response body only for HTTP 200. It returns null for any other status or any
	 * exception. params must be non-null, because it is dereferenced for logging before the try.
	 */
	public String getData(String strUrl, HashMap<String, String> params) {
		initHttpClient();

		String ret = null;
		HttpPost httpPost = null;
		long startTime = System.currentTimeMillis();
		GyLog.d("HttpUtils getData ----------------------------------------------------------------");
		GyLog.d("HttpUtils getData url:" + strUrl);
		GyLog.d("HttpUtils getData params:" + params.toString());
		try {

			// Only this method passes the url through NetworkInitializer.resolve. downloadFile
			// uses its url exactly as given.
			httpPost = new HttpPost(NetworkInitializer.resolve(strUrl));

			JSONObject jsonParms = new JSONObject();
			for (String key : params.keySet()) {
				Object value = params.get(key);
				// Entries with null values are left out of the JSON body. For example, {a=1,
				// b=null} sends {"a":"1"}.
				if (value != null) {
					try {
						jsonParms.put(key, value);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			GyLog.d("HTTP PARAMS:" + jsonParms.toString());
			String reqToString = jsonParms.toString();
			httpPost.setEntity(new StringEntity(reqToString, "UTF-8"));

			// 执行POST请求
			HttpResponse httpResponse = httpClient.execute(httpPost);
			GyLog.d("HttpUtils getData statuscode:" + httpResponse.getStatusLine().getStatusCode());
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				HttpEntity entity = httpResponse.getEntity();
				ret = EntityUtils.toString(entity);
				GyLog.d("HttpUtils getData result:" + ret);
			}
		} catch (Exception e) {
			e.printStackTrace();
			GyLog.d("HttpUtils getData error:" + e.toString());
		} finally {
			if (httpPost != null) {
				// Aborting after the body has been read releases the connection back to the pool.
				// It also runs when execute failed, as long as the request object was built.
				httpPost.abort();
			}
			// 结束
			GyLog.d("HttpUtils getData url:" + strUrl + ", usetime:" + (System.currentTimeMillis() - startTime));
		}
		return ret;
	}
}
