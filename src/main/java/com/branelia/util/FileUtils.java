/*
 * Static file helpers built on java.io: whole-file read and write, copying, renaming, JPEG
 * downscaling, recursive sizing and deletion, and trimming a directory to a byte budget.
 * limitDirectorySize ties several of these together. It sizes each entry with getFolderSize and
 * removes the oldest ones with deleteFolder, and both dispatch to a file or directory variant that
 * recurses through subdirectories. Most failures are caught and printed rather than thrown, so
 * callers see them only as null, false or an unchanged disk.
 */
package com.branelia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cyrerex.lib.utils.GyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作工具类
 */
public class FileUtils {
	
	/**
	 * Returns the contents decoded with the platform default charset. Returns null when the file
	 * is null or missing, or when any read fails.
	 */
	public static String readFile(File file) {
		if (file != null && file.exists()) {
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				byte[] bytes = new byte[inputStream.available()];
				inputStream.read(bytes);
				return new String(bytes);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}			
		}
		return null;
	}
	
	public static void writeFile(File file, String content) {
		if (file != null) {
			// The old file is removed before writing, so a write that fails afterwards leaves the
			// old content gone.
			file.delete();
			FileOutputStream outputStream = null;
			try {
				outputStream =  new FileOutputStream(file);
				outputStream.write(content.getBytes());
				outputStream.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				ErrorLogger.log(e);
				e.printStackTrace();
			} finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}	
				}
			}		
		}
	}
	
	/**
	* 限制文件夹容量大小
	* 删除旧文件
	*/
	public static void limitDirectorySize(String directory, long directorySize){
		long startTime = System.currentTimeMillis();
		GyLog.d("------------------------" + "FileUtils limitDirectorySize start..." + ":" + directorySize + ", " + directory);
		File dirFile = new File(directory);
		if(dirFile.exists()&& dirFile.isDirectory()){
			File[] files = dirFile.listFiles();
			if(files != null){
				// 修改时间 由近到远排序
				List<File> sortFiles = new ArrayList<File>();
				for (int i = 0; i < files.length; i++) {
					boolean bAdded = false;
					for (int j = 0; j < sortFiles.size(); j++) {
						File file = sortFiles.get(j);
						if (files[i].lastModified() > file.lastModified()) {//降序
							sortFiles.add(j, files[i]);
							bAdded = true;
							break;
						}
					}
					if (!bAdded) {
						sortFiles.add(files[i]);
					}
				}
				// 保留修改时间较近的文件
				long totalSize = 0;
				int deleteIdx = -1;
				// Entries are kept while the running total stays within the limit; the first entry
				// that pushes it over is deleted, along with every older one. Example: a limit of
				// 100 with newest-first sizes 40, 50, 30 and 20 gives totals 40, 90 and 120, so
				// the last two are deleted.
				for (int i = 0; i < sortFiles.size(); i++) {
					totalSize += getFolderSize(sortFiles.get(i).getAbsolutePath());
					if (totalSize > directorySize) {
						deleteIdx = i;
						break;
					}
				}
				// 删除多余的文件
				if (deleteIdx >= 0) {
					for (int i = deleteIdx; i < sortFiles.size(); i++) {
						deleteFolder(sortFiles.get(i).getAbsolutePath());
					}
				}
			}
		}
		GyLog.d("------------------------" + "FileUtils limitDirectorySize end! use time:" + (System.currentTimeMillis() - startTime));
	}

	public static void renameFile(String filePath, String destFilePath){
		File src = new File(filePath);
		if(src.exists()){
			File dest = new File(destFilePath);
			// The result of renameTo is ignored, so a failed rename is silent.
			src.renameTo(dest);
		}
	}

	public static boolean fileExists(String filePath){
		File file = new File(filePath);
		return file.exists();
	}
	
	// 图片压缩
	public static boolean compressJpgFile(String sourcePath, String destPath, int maxSize){
		GyLog.d("compressJpgFile:" + sourcePath + ", " + maxSize);
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
		    BitmapFactory.decodeFile(sourcePath, options);

		    int outWidth = options.outWidth;
		    int outHeight = options.outHeight;
		    GyLog.d("compressJpgFile src bitmap size:" + outWidth + "*" + outHeight);
		    int factor = 1;
		    // Halves the longer side until it fits maxSize, doubling the sample factor each time.
		    // Example: 3000 px with maxSize 800 goes to 1500 and then 750, giving inSampleSize 4.
		    // A maxSize of 0 or less keeps full size.
		    int scale = (outWidth > outHeight?outWidth:outHeight);
		    while(maxSize > 0 && scale > maxSize){
		    	scale /= 2;
		    	factor *= 2;
		    }

		    options.inJustDecodeBounds = false;
		    options.inSampleSize = factor;

		    // If decoding fails, the null bitmap raises an exception on the next line, which ends
		    // in the catch and returns false.
		    Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
		    GyLog.d("compressJpgFile dst bitmap size:" + bitmap.getWidth() + "*" + bitmap.getHeight());
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    // Re-encodes as JPEG at quality 70 whatever the source format was.
		    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
		    byte[] datas = baos.toByteArray();

		    File srcFile = new File(sourcePath);
		    File dstFile = new File(destPath);
		    FileOutputStream output = new FileOutputStream(dstFile);
		    try {
		    	output.write(datas);
		    } finally {
		    	output.close();
		    }
		    GyLog.d("compressJpgFile: srcFile length:" + srcFile.length() + ", dstFile length:" + dstFile.length());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	* 删除文件夹
	*/
	public static int deleteFolderCompat(String folderPath) {
		// Returns 0 whatever deleteFolder reports.
		deleteFolder(folderPath);
		return 0;
	}

	// 复制文件
	public static void copyFile(String oldPath, String newPath) {
		try {
			int bytesum = 0;
			int byteread = 0;
			File f = new File(newPath);
			// The destination is deleted first, even when the source does not exist.
			if (f.exists()) {
				f.delete();
			}

			File oldfile = new File(oldPath);
			if (oldfile.exists()) { // 文件存在时
				InputStream inStream = new FileInputStream(oldPath); // 读入原文件
				FileOutputStream fs = null;
				try {
					fs = new FileOutputStream(newPath);
					// Copies in 1 KB chunks. The nested finally closes the output even if closing
					// the input throws.
					byte[] buffer = new byte[1024];

					while ((byteread = inStream.read(buffer)) != -1) {
						bytesum += byteread; // 字节数 文件大小
						System.out.println(bytesum);
						fs.write(buffer, 0, byteread);
					}
				} finally {
					try {
						inStream.close();
					} finally {
						if (fs != null) {
							fs.close();
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
		}
	}
	
	/**
	* 删除文件夹
	*/
	public static boolean deleteFolder(String folderPath) {
		boolean ret = false;
		// A null or empty path returns false without touching the disk.
		if(!TextUtils.isEmpty(folderPath)){
			GyLog.d("------------------------" + "FileUtils deleteFolder:" + folderPath);
			File dirFile = new File(folderPath);
			if (dirFile.exists()) {
				if (dirFile.isFile()) {
					ret = deleteFile(folderPath);
				} else {
					ret = deleteDirectory(folderPath);
				}
			}
		}
		return ret;
	}
	
	/**
	* 删除文件 .
	*/
	public static boolean deleteFile(String filePath) {
		boolean ret = false;
		File file = new File(filePath);
		if (file.isFile() && file.exists()) {
			ret = file.delete();
		}
		return ret;
	}
	/**
	* 删除目录 .
	*/
	public static boolean deleteDirectory(String filePath) {
		boolean ret = false;
		boolean bDeleted = true;
		// A trailing separator is added before listing. listFiles returning null is reported as
		// failure.
		if (!filePath.endsWith(File.separator)) {
			filePath = filePath + File.separator;
		}
		File dirFile = new File(filePath);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		File[] files = dirFile.listFiles();
		if (files == null)
			return false;
		// Stops at the first child that fails to delete. The remaining children and the directory
		// itself stay in place, and false is returned.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				bDeleted = deleteFile(files[i].getAbsolutePath());
				if (!bDeleted)
					break;
			} else {
				bDeleted = deleteDirectory(files[i].getAbsolutePath()); 
				if (!bDeleted)
					break;
			}
		}
		if (!bDeleted)
			return false;
		if (dirFile.delete()) {
			ret = true;
		}
		return ret;
	}
	
	// 获取文件夹内容大小
	public static long getFolderSize(String folderPath) {
		// A missing path counts as 0.
		long size = 0;
		File dirFile = new File(folderPath);
		if (dirFile.exists()) {
			if (dirFile.isFile()) {
				size = getFileSize(folderPath);
			} else {
				size = getDirectorySize(folderPath);
			}
		}
		GyLog.d("------------------------" + "FileUtils getFolderSize:" + size + ", " + folderPath);
		return size;
	}

	private static long getFileSize(String filePath) {
		long size = 0;
		File file = new File(filePath);
		if (file.isFile() && file.exists()) {
			size = file.length();
		}
		return size;
	}

	/**
	 * Sums regular file lengths recursively. A directory that cannot be listed contributes 0.
	 */
	private static long getDirectorySize(String directoryPath) {
		long count = 0;
		File[] files;
		if (!directoryPath.endsWith(File.separator)) {
			directoryPath = directoryPath + File.separator;
		}
		File dirFile = new File(directoryPath);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return 0;
		}
		files = dirFile.listFiles();
		if (files == null)
			return 0;
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				count += getFileSize(files[i].getAbsolutePath());
			} else {
				count += getDirectorySize(files[i].getAbsolutePath());
			}
		}
		return count;
	}
}
