/*
 * Off the main thread, the task reads the cropped image at the activity's tempBmPath, writes a
 * compressed copy and Base64-encodes the bytes. It then hands the path and the string to the
 * activity's selectPhotoCallback. onPreExecute shows the activity's loading dialog, and
 * onPostExecute or onCancelled hides it.
 */
package com.cyrerex.lib.ui;

import android.os.AsyncTask;

import com.branelia.AppEnvironment;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.utils.Base64;
import com.cyrerex.lib.utils.GyLog;

import java.io.File;
import java.io.FileInputStream;

class ProcessBitmapTask extends AsyncTask<Void, Void, Integer> {

    /**
     * Results kept for onPostExecute; if an exception stops doInBackground early, either can be
     * null or leave bmPath at the uncompressed path.
     */
    private String bmPath = null;
    private String bmStr = null;

    private final BaseFragmentActivity activity;

    ProcessBitmapTask(BaseFragmentActivity mActivity) {
        super();
        this.activity = mActivity;
    }

    @Override
    protected Integer doInBackground(Void... nothing) {
        GyLog.d("ProcessBitmapTask doInBackground...");
        Integer mresult = 0;
        try {
            bmPath = activity.tempBmPath;
            String localPath = bmPath.replace("file://", "");
            File f = new File(localPath);
            GyLog.d("ProcessBitmapTask doInBackground...bmPath:", bmPath + ", exist:" + f.exists());
            long len = f.length();
            GyLog.d("ProcessBitmapTask doInBackground...len:" + len);
            // The whole file is read into one buffer sized from its length; the int cast assumes
            // the size fits.
            byte[] fileArray = new byte[(int) len];
            FileInputStream ips = new FileInputStream(f);
            try {
                ips.read(fileArray);
            } finally {
                ips.close();
            }

            String compressedBmPath = f.getParent() + File.separator + "compressed_"+f.getName();
            if(!FileUtils.compressJpgFile(localPath, compressedBmPath, 500)){
                compressedBmPath = activity.tempBmPath;
            }
            bmPath = compressedBmPath;
            GyLog.d("ProcessBitmapTask doInBackground...bmPath:", bmPath);
            GyLog.d("ProcessBitmapTask doInBackground...cache:", AppEnvironment.cachePath);

            // The Base64 string encodes the bytes read before compression, while bmPath names the
            // compressed copy when compression succeeded.
            bmStr = Base64.encodeBytes(fileArray);
            mresult = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns 1 on success and 0 after any exception; onPostExecute does not branch on this
        // value.
        return mresult;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.showLoading(false);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        GyLog.d("ProcessBitmapTask onPostExecute...");
        activity.showLoading(false);
        activity.selectPhotoCallback(bmPath, bmStr);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        GyLog.d("ProcessBitmapTask onPreExecute...");
        activity.showLoading(true);
    }
}
