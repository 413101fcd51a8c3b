/*
 * Downloads one URL on a background thread into a cache folder of pieces of about 1 MiB, each
 * named by its zero-padded start byte. The thread resumes after the longest unbroken run of pieces
 * already cached. startDownload2 stores the settings and starts the thread, and run measures the
 * cached run with getCachedRange before calling downloadVideo2 from that byte. Once the counted
 * bytes reach totalSize, mergeFiles joins the pieces into the video file. finishThread2 may be
 * called from another thread to end the copy loop early.
 */
package com.branelia.preload;

import android.os.Process;

import com.branelia.manager.VideoCacheManager;
import com.branelia.util.ErrorLogger;
import com.cyrerex.lib.utils.GyLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PreloadThread extends Thread {
	/**
	 * Written by finishThread2 from another thread and read on every chunk, hence volatile.
	 */
	private volatile boolean finished = false;
	private String url;
	private long totalSize = -1;
	private int startOffset = 0;
	private String cacheDir;
	private PreloadListener listener;
	
	/**
	 * 
	 * @param needDownloaded 起始下载位置
	 */
	private void downloadVideo2(int needDownloaded) {
		GyLog.d("---------------------------PreloadThread downloadVideo() range:" + needDownloaded);
		InputStream input = null;
		HttpURLConnection conn = null;
		FileOutputStream fos = null;
		byte[] buf = new byte[1024];
		// lastSize counts bytes in the piece being written; totalReaded counts from the start of
		// the file, cached bytes included.
		int lastSize = 0;
		int totalReaded = needDownloaded;
		// Each piece is first written under this one temporary name and gets its offset name only
		// when it is cut or the download ends.
		String tmpFileName = System.currentTimeMillis()+".tmp";
		File tmpFile = new File(cacheDir, tmpFileName);
		try {
			URL urlObj = new URL(url);
			conn = (HttpURLConnection) urlObj.openConnection();
			conn.setRequestMethod("GET");
			// Requests only the bytes from the resume point on, for example bytes=3145728- when 3
			// MiB are already cached.
			conn.setRequestProperty("Range", "bytes=" + needDownloaded + "-");
			conn.setConnectTimeout(5000);
			int respCode = conn.getResponseCode();
			GyLog.d("---------------------------PreloadThread downloadVideo() response:" + respCode);
			if (respCode == 200 || respCode == 206) {
				// A 200 reply ignored the range and carries the whole file, so its chunks start at 0.
				if (respCode == 200) {
					needDownloaded = 0;
					totalReaded = 0;
				}
				long needDownloadLength = conn.getContentLength();
				GyLog.d("---------------------------PreloadThread downloadVideo() needDownloadLength:" + needDownloadLength);
				GyLog.d("---------------------------PreloadThread downloadVideo() totalSize:" + totalSize);
				input = conn.getInputStream();
				int len = 0;
				lastSize = 0;
				fos = new FileOutputStream(tmpFile);
				while ((len = input.read(buf)) != -1) {
					// Checked after a read, so the chunk just read is dropped once a stop is
					// requested.
					if(finished){
						break;
					}
					fos.write(buf, 0, len);
					fos.flush();
					lastSize += len;
					totalReaded += len;
					// Reports the absolute byte position, which is the piece start plus the bytes
					// in the current piece.
					notifyProgress((int)totalSize, lastSize+needDownloaded);
					// 每满1M切出一个分片，文件名为分片起始位置
					if (lastSize >= 1048576) {
						// Reads can be short, so a piece may run slightly over 1 MiB. Starting at
						// 0, the first piece becomes 00000000 and the next one starts at that
						// piece's exact length.
						fos.close();
						String fileName = CacheUtils.formatOffset(needDownloaded);
						
						File file = new File(cacheDir, fileName);
						tmpFile.renameTo(file);
						notifyFileCreated(fileName);
						
						// Moves the offset to where the next piece begins; the temporary name is
						// then reused.
						needDownloaded += lastSize;
						lastSize = 0;
						
						tmpFile = new File(cacheDir, tmpFileName);
						fos = new FileOutputStream(tmpFile);
					}
				}
			} else {
				notifyError(null);
			}
			GyLog.d("---------------------------PreloadThread downloadVideo() end!");
		} catch (MalformedURLException e) {
			notifyError(e);
			e.printStackTrace();
		} catch (IOException e) {
			ErrorLogger.log(e);
			notifyError(e);
			e.printStackTrace();
		} catch (Exception e) {
			notifyError(e);
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Keeps whatever was written since the last cut, even after a stop or error, as a
			// piece named by its start offset; an empty leftover is deleted by getCachedRange on
			// the next run.
			if (tmpFile != null && tmpFile.getName().equals(tmpFileName)) {
				String fileName = CacheUtils.formatOffset(needDownloaded);
				File file = new File(cacheDir, fileName);
				tmpFile.renameTo(file);
				notifyFileCreated(fileName);
				GyLog.d("-------------------PreloadThread onFileCreate:" + fileName + ", total:" + totalSize + ", startPreload:" + needDownloaded + ", len:" + lastSize + ", cur:" + (lastSize+needDownloaded));
			}
			// totalReaded includes cached bytes, so 3 MiB cached plus 2 MiB read meets a 5 MiB
			// total and triggers the merge.
			if(totalReaded>=totalSize){
				mergeFiles();
				if (listener != null) {
					listener.onFinish();
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void notifyProgress(int total, int cur){
		if (listener != null) {
			listener.onProgress(total, cur);
		}
	}
	
	private void notifyFileCreated(String createdFile){
		GyLog.d("-------------------PreloadThread onFileCreate:"+createdFile);
		if (listener != null) {
			listener.onFileCreated(createdFile);
		}
	}
	
	private void notifyError(Throwable e){
		GyLog.d("-------------------PreloadThread onPreloadError:"+e);
		if (listener != null) {
			listener.onError(e);
		}
	}
	
	/**
	 * Returns how many bytes from offset 0 an unbroken chain of pieces covers, each piece found by
	 * the previous piece's end offset. Files outside the chain are deleted so later pieces line up
	 * with the resume point.
	 */
	private int getCachedRange(){
		int range = 0;
		int maxRanged = 0;
		File f = new File(cacheDir);
		if(f.exists()){
			File[] ff = f.listFiles();
			// Empty files go first, because a zero-length piece would leave the target name
			// unchanged and the chain search would never end.
			for(File z: ff){
				if(z.length()==0){
					z.delete();
				}
			}
			ff = f.listFiles();
			if(ff!=null && ff.length>0){
				List<File> ffList = new ArrayList<File>();
				String targetName = CacheUtils.formatOffset(range);
				boolean hasFind = true;
				while(hasFind){
					for(File z:ff){
						// Reset for each file, so a full pass without a match leaves hasFind false
						// and ends the chain.
						hasFind = false;
						if(z.getName().equals(targetName)){
							hasFind = true;
							ffList.add(z);
							range += z.length();
							targetName = CacheUtils.formatOffset(range);
							break;
						}
					}
				}
				maxRanged = range;
				for(File z:ff){
					if(!ffList.contains(z)){
						z.delete();
					}
				}
			}
		}else{
			f.mkdir();
		}
		return maxRanged;
	}
	/**
	 * Copies pieces into VideoCacheManager's path for this URL in offset order, each found by
	 * parsing its name as the next start position. Non-numeric names such as the .tmp file are
	 * skipped, and any other failure stops the search. Reaching totalSize deletes the pieces and
	 * their folder; stopping short deletes the output file.
	 */
	private void mergeFiles(){
		final String CACHE_DIR = CacheUtils.getUrlCacheDir(url);
		File dir = new File(CACHE_DIR);
		File[] ff = dir.listFiles();
		byte[] buf = new byte[2048];
		FileOutputStream w = null;
		try {
			String outFilePath = VideoCacheManager.getInstance().getVideoFilePath(url);
			File outFile = new File(outFilePath);
			w = new FileOutputStream(outFile);
			boolean hasFind = true;
			int readStartPos = 0;
			while(hasFind){
				hasFind = false;
				for(File z: ff){
					BufferedInputStream rr = null;
					try {
						// 分片文件名即其起始位置
						if(readStartPos==Integer.parseInt(z.getName())){
							hasFind = true;
							rr = new BufferedInputStream(new FileInputStream(z));
							int len = 0;
							while((len=rr.read(buf))!=-1){
								w.write(buf,0,len);
								w.flush();
							}
							rr.close();
							readStartPos += z.length();
							break;
						}
					} catch (NumberFormatException e) {
					} catch (Exception e) {
						if (rr != null) {
							try {
								rr.close();
							} catch (IOException ignored) {
							}
						}
						hasFind = false;
						break;
					}
				}
				if(readStartPos>=totalSize){
					for(File z: ff){
						z.delete();
					}
					dir.delete();
					return;
				}
			}
			if(hasFind==false){
				outFile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (w != null) {
				try {
					w.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public void finishThread2(){
		GyLog.d("---------------------------PreloadThread finishThread()"+url);
		this.finished = true;
	}
	/**
	 * Call only once per instance, because Thread.start throws if the thread has already started.
	 */
	public void startDownload2(String url, long totalSize, int startOffset, String cacheDir, PreloadListener listener){
		GyLog.d("---------------------------PreloadThread startDownload()"+url);
		this.url = url;
		this.totalSize = totalSize;
		this.startOffset = startOffset;
		this.cacheDir = cacheDir;
		this.listener = listener;
		this.start();
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		GyLog.d("---------------------------PreloadThread run() start...");
		int range = getCachedRange();
		GyLog.d("---------------------------PreloadThread run() range:" + range);
		// Downloads when nothing is cached or when a known totalSize is not yet reached; a
		// complete cache, or a nonzero cache with an unknown size, starts no download.
		if(range==0 || (totalSize>0 && range<totalSize)){
			downloadVideo2(range);
		}
		GyLog.d("---------------------------PreloadThread run() end!");
	}

	
}
