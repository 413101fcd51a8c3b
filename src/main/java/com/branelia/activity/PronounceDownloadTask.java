/*
 * Background loader for the pronunciation library. It gets the current version info from the
 * session cache or the server, downloads and unzips the data archive only when the stored zip is
 * stale, then parses info.txt into category groups for the list activity. Progress lives in two
 * shared fields on the activity: requestType holds the total of all stage shares and requestValue
 * the amount reached, and the download handler feeds byte counts into the same fields. Results are
 * 1 for success, -2 for failure and 3 for cancellation, and the failure and cancel paths delete
 * the zip and the unpacked files.
 */
package com.branelia.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.UserSession;
import com.branelia.network.api.PronounceApi;
import com.branelia.network.model.PronounceListModel;
import com.branelia.network.model.PronounceModel;
import com.branelia.network.model.PronounceVersionModel;
import com.branelia.network.response.PronounceInfoResponse;
import com.branelia.network.response.PronounceListsResponse;
import com.branelia.util.FileUtils;
import com.branelia.util.ZipUtils;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.HttpUtils;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.ArrayList;

class PronounceDownloadTask extends AsyncTask<Void, Integer, Integer> implements HttpUtils.DownloadCommandListener {
    final PronounceListActivity activity;
    /**
     * Size of the current archive in bytes. loadPronounces reads its prior value as oldSize before
     * overwriting it with the server's size, and the handler adds it to requestValue when the
     * download finishes.
     */
    int totalSize = 0;
    /**
     * Set in loadPronounces and passed to showPronounceList together with the parsed lists.
     */
    boolean needDownload = false;
    String zipPath = AppEnvironment.getPronouncesDir() + "pronounces.zip";
    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * task.
     */
    Handler handler = new PronounceDownloadHandler(this);
    PronounceListsResponse listsResponse;
    PronounceDownloadTask(PronounceListActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    @Override
    protected void onCancelled() {
        // Runs instead of onPostExecute once the task is cancelled. It resets the loading state
        // and removes partial data so that the next run starts from a clean directory.
        super.onCancelled();
        GyLog.d("onCancelled:");
        activity.setLoading(false);
        activity.showToast("加载取消");
        deleteDownloadedZip();
        clearOldFiles();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return loadPronounces(params);
    }

    // 供下载Handler在任务外发布进度
    void postProgress(Integer... values) {
        publishProgress(values);
    }

    private void deleteDownloadedZip() {
        FileUtils.deleteFile(zipPath);
    }
    /**
     * Deletes each direct entry of the pronunciation directory whose name does not end in .zip,
     * leaving the archive to deleteDownloadedZip. A missing directory is a no-op.
     */
    private void clearOldFiles() {
        File dir = new File(AppEnvironment.getPronouncesDir());
        if ( !dir.exists() ) {
            return;
        }
        File[] files = dir.listFiles();
        if ( files != null && files.length > 0 ) {
            for ( File f : files ) {
                if ( !f.getName().endsWith(".zip") ) {
                    f.delete();
                }
            }
        }
    }

    protected void handleResult(Integer s) {
        // A result of 1 shows the list, but only when listsResponse is non-null. Results -2 and 3
        // both stop loading, show a toast and wipe the zip and the unpacked files. Any other value
        // does nothing.
        if ( s == -2 ) {
            activity.setLoading(false);
            activity.showToast("加载失败，请重试");
            deleteDownloadedZip();
            clearOldFiles();
        } else if ( s == 3 ) {
            activity.setLoading(false);
            activity.showToast("加载取消");
            deleteDownloadedZip();
            clearOldFiles();
        } else if ( s == 1 ) {
            if ( listsResponse != null ) {
                activity.showPronounceList(listsResponse, needDownload);
            }
        }
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        // A call to publishProgress() carries no values and only redraws the bar. A value other
        // than 1, such as -2 or 3 from the handler, cancels the task with interruption.
        if ( values != null && values.length > 0 && values[0] != 1 ) {
            cancel(true);
        }

        activity.setLoadingProgress(activity.requestType, activity.requestValue);
    }

    protected Integer loadPronounces(Void... params) {

        try {
            // The version info is cached on the session, and only a response that passes
            // isSuccessWithoutToast is stored there.
            PronounceInfoResponse resp = UserSession.getInstance().getPronounceInfo();
            if ( resp == null ) {
                resp = PronounceApi.getLastPronunciation();
                if ( resp != null && resp.isSuccessWithoutToast() ) {
                    UserSession.getInstance().setPronounceInfo(resp);
                }
            }

            if ( resp != null && resp.isSuccessWithoutToast() ) {
                // Cancellation is checked between stages, so a cancelled task returns 3 instead of
                // starting the next stage.
                if ( isCancelled() ) {
                    return 3;
                }

                // 详情请求到，检查是否需要下载zip
                PronounceVersionModel version = resp.pronounceInfo;
                int oldVersion = SharedPreferencesUtils.getInt("pronounce_version", 0);
                // The new version is saved before downloading. If this run then fails or is
                // cancelled, the zip is deleted, so the size check below fails next time and the
                // download is repeated.
                SharedPreferencesUtils.putInt("pronounce_version", version.version);
                needDownload = true;    // 先假设需要下载
                // The download is skipped only when the stored version and the zip's byte length
                // both match the server. For example, version 5 stored, a 50000-byte zip on disk
                // and size 50000 reuse the zip.
                if ( oldVersion == version.version ) {
                    File zip = new File(zipPath);
                    if ( zip.exists() && zip.length() == version.size ) {
                        needDownload = false;
                    }
                }

                if ( isCancelled() ) {
                    return 3;
                }

                // 下载
                int oldSize = totalSize;    // 老的resources文件大小,解压数据包用
                totalSize = version.size;
                // Example: with oldSize 0 and version.size 50000, requestType = 10240 + 50000 + 0
                // + 1024 = 61264. requestValue starts at 10240, gains 50000 from the download or
                // the skip branch, 0 from unzip and 1024 from parsing, and ends at exactly 61264.
                activity.requestType = 10*1024 + totalSize * 1 + oldSize/10 + 1024;   // 前10*1024为请求详情信息，之后为下载数据文件和解压，后1024为解析
                activity.requestValue	= 10*1024;    // 请求url等基本信息，默认为10k
                if ( needDownload ) {
                    deleteDownloadedZip();  // 删除以前下载的压缩包
                    clearOldFiles();    // 删除以前的文件

                    // The handler reports byte counts and completion. This task is passed as the
                    // listener so that the download can query isDownloadCancelled.
                    HttpUtils.getInstance().downloadFile(version.url,
                            zipPath,
                            handler, this);
                } else {
                    activity.requestValue += totalSize;     // 进度加上totalSize
                    publishProgress();
                }

                if ( isCancelled() ) {
                    return 3;
                }

                // 解压数据
                if ( needDownload ) {
                    GyLog.d("---------------GetDataTask upzip start ...");
                    FileInputStream fis = new FileInputStream(new File(zipPath));
                    ZipUtils.unzip(AppEnvironment.getPronouncesDir(), fis);
                    GyLog.d("---------------GetDataTask upzip end!");
                }
                activity.requestValue += oldSize / 10;
                publishProgress();

                // 解析数据
                listsResponse = new PronounceListsResponse();
                listsResponse.sortList = new ArrayList<PronounceListModel>();
                String path = AppEnvironment.getPronouncesDir() + "info.txt";
                GyLog.d("---------------Pronounce path:" + path);
                BufferedReader br = new BufferedReader(new FileReader(path));
                try {
                String line = br.readLine();    // 第一行是列头
                line = br.readLine();
                PronounceListModel listModel = null;
                // readLine returns null at end of file, which isEmpty treats as empty, so parsing
                // stops at the end of the file or at the first blank line.
                while ( !TextUtils.isEmpty(line) ) {
                    // The bar is escaped because split takes a regex. Rows with fewer than six
                    // fields are skipped, and any fields past the sixth are ignored.
                    String[] elems = line.split("\\|");
                    if ( elems == null || elems.length < 6 ) {
                        line = br.readLine();
                        continue;
                    }
                    PronounceModel model = new PronounceModel();
                    model.categoryName = elems[0];
                    model.keyName = elems[1];
                    model.realVideoName = elems[2];
                    model.dissectVideoName = elems[3];
                    // The words of a row are comma-separated within its fifth field.
                    model.words = elems[4].split(",");
                    model.info = elems[5];
                    model.realCover = "cover_real.png";
                    model.dissectCover = "cover_dissect.png";

                    // The first valid row creates the first group. A file with no valid rows
                    // leaves sortList empty rather than null.
                    if ( listModel == null ) {
                        listModel = new PronounceListModel();
                        listModel.pronounces = new ArrayList<PronounceModel>();
                        listsResponse.sortList.add(listModel);
                    }

                    // Rows are grouped by runs of equal categoryName, and a new group starts
                    // whenever a row's category differs from the current group's first row.
                    // Categories A, A, B, A therefore yield three groups, not two.
                    if ( listModel.pronounces.size() > 0 && !listModel.pronounces.get(0).categoryName.equals(model.categoryName) ) {
                        listModel = new PronounceListModel();
                        listModel.pronounces = new ArrayList<PronounceModel>();
                        listsResponse.sortList.add(listModel);
                    }

                    listModel.categoryName = model.categoryName;
                    listModel.pronounces.add(model);

                    line = br.readLine();
                }

                } finally {
                    if ( br != null ) {
                        br.close();
                    }
                }
                activity.requestValue += 1024;
                publishProgress();
            } else {
                // A null or unsuccessful version response counts as failure.
                return -2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }

        return 1;
    }

    @Override
    public boolean isDownloadCancelled() {
        return isCancelled();
    }
}
