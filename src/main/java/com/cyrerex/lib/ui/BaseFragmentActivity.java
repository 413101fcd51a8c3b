/*
 * A shared FragmentActivity base adds exit animations, activity-stack and analytics lifecycle
 * hooks, a single loading dialog, list empty and error views, a version-check dialog and a photo
 * pick-and-crop flow. The photo flow runs in a fixed order. showUploadPhotoOptions resets the crop
 * target path and the user picks the camera or the album. onActivityResult turns either result
 * into a local path for dealPhotoResult, which launches a square crop that writes to tempBmPath.
 * When the crop returns, a ProcessBitmapTask reads that file and reaches the registered fragment
 * through selectPhotoCallback. progressDialog and processBitmapTask are shared by these paths and
 * released in onDestroy.
 */
package com.cyrerex.lib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branelia.AppEnvironment;
import com.branelia.BraneliaApp;
import com.branelia.UserSession;
import com.branelia.event.EventBus2;
import com.branelia.event.EventType;
import com.branelia.glorymobi.R;
import com.branelia.network.api.VersionApi;
import com.branelia.network.model.VersionInfoModel;
import com.branelia.network.response.VersionResponse;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.ActivityStack;
import com.branelia.util.DialogUtils;
import com.branelia.util.KeyboardUtils;
import com.branelia.util.TransitionType;
import com.branelia.widget.LoginDialog;
import com.branelia.widget.ProgressLoadingDialog;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Exit animation read in onCreate from the "animation_type" extra and applied in finish.
	 */
	private TransitionType animationType;

    /**
     * Receiver of selectPhotoCallback; set only by showUploadPhotoOptions(BaseFragment) and kept
     * until the next such call.
     */
    private BaseFragment baseFragment;
    /**
     * At most one loading dialog is held here, because showLoading and showLoadingAsync dismiss
     * any existing one before creating another.
     */
    ProgressLoadingDialog progressDialog;

    /**
     * Built during activity construction on the main thread, so runnables posted to it run there;
     * showLoadingAsync relies on this.
     */
    private Handler handler = new Handler();

    /**
     * One instance is shared by constructEmptyView and createNetworkErrorNotifyView, so the most
     * recent caller decides its text and whether the retry button shows.
     */
    private View listEmptyView; //网络错误时填充的listview空view

    /**
     * Current crop-processing task; it is cancelled before a replacement starts and again in
     * onDestroy.
     */
    ProcessBitmapTask processBitmapTask;

    //切割后图像文件
    String tempBmPath = "file://" + AppEnvironment.cachePath + "/temp.bmp";

    /**
     * Inflates the shared view on first use and returns the same instance afterwards.
     */
    private View getListEmptyViewiew() {

        if (listEmptyView == null) {
            listEmptyView = LayoutInflater.from(this).inflate(R.layout.view_network_error, null);
        }
        return listEmptyView;
    }

	/**
	 * Prepares a path for a new file without creating it: if the parent exists, any old file is
	 * deleted, otherwise the parent directories are made. It returns false only when that delete
	 * or mkdirs fails. A file with no parent returns true untouched.
	 */
	public static boolean makeEmptyFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && parent.exists()) {
            if (file.exists()) {
                if (!file.delete()) {
                    return false;
                }
            }
        } else if (parent != null) {
            if (!parent.mkdirs()) {
                return false;
            }
        }
        return true;
    }

    private void resetTempBmFile(){
        File f = new File(AppEnvironment.cachePath);
        if(f.exists() && f.isDirectory()){
            File[] fs = f.listFiles();
            int index = 0;
            if(fs != null && fs.length > 0) {
                for (index = fs.length - 1; index >= 0; index--) {
                    GyLog.d("resetTempBmFile No."+index+":"+fs[index].getName());
                    // Only regular files ending in .bmp are removed, which includes earlier crop
                    // targets and the compressed_ copies that ProcessBitmapTask writes beside
                    // them.
                    if(fs[index].isFile() && fs[index].getName().endsWith(".bmp")){
                        fs[index].delete();
                    }
                }
            }
        }
        tempBmPath = "file://" + AppEnvironment.cachePath + "/temp"+System.currentTimeMillis()+".bmp";

    }

    /**
     * Set by doPickCameraPhoto and read back in the camera branch of onActivityResult, which needs
     * to know where the photo was written.
     */
    String photoFilePath; //拍照文件的路径

    /**
     * 新版本dialog
     */
    final void showNewVersionDialog(final VersionInfoModel model, final boolean isPrompt) {
        // Offers an update from model.url. A forced update (forceType 1) finishes this activity
        // whether the user updates, picks the negative button or backs out.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("发现新版本").setMessage(model.content)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(model.url);
                        intent.setData(content_url);
                        startActivity(intent);
                        // For a forced update the activity closes right after the download page is
                        // opened.
                        if (model.forceType == 1) {
                            finish();
                        }
                    }
                })
                .setNegativeButton(model.forceType == 1 ? "退出" : (isPrompt ? "不再提示" : "取消"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (model.forceType == 1) {
                            finish();
                        }
                    }
                }).create();
        // Outside taps cannot dismiss the dialog. A back-key cancel goes through the listener
        // below, so a forced update still closes the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (model.forceType == 1) {
                    BaseFragmentActivity.this.finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Ignores null or finished tasks; cancel(true) may interrupt a running doInBackground, and the
     * task then gets onCancelled instead of onPostExecute.
     */
    public void cancelTask(AsyncTask task) {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

    //列表无内容时的填充view
    public void constructEmptyView(ListView listview, String emptyMessage) {
        listEmptyView = getListEmptyViewiew();
        // The view joins the list's parent only while the list has no empty view, so repeat calls
        // just update the text. It starts GONE and is shown by ListView only while the adapter is
        // empty.
        if (listview.getEmptyView() == null) {
            listEmptyView.setVisibility(View.GONE);
            if (listview.getParent() != null && listview.getParent() instanceof ViewGroup) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) listview.getParent()).addView(listEmptyView, lp);
            }
            listview.setEmptyView(listEmptyView);
        }
        TextView notifyView = (TextView) listEmptyView.findViewById(R.id.network_error_notify);
        notifyView.setText(emptyMessage);

        TextView retryBtn = (TextView) listEmptyView.findViewById(R.id.network_error_retry_btn);
        // Clearing the listener and hiding retry undo any state that createNetworkErrorNotifyView
        // left on the shared view.
        retryBtn.setOnClickListener(null);
        retryBtn.setVisibility(View.GONE);
    }

    /**
     * Attaches the shared view the same way as constructEmptyView, but shows the network-error
     * text and a visible retry button wired to onClickListener.
     */
    public void createNetworkErrorNotifyView(ListView listview, View.OnClickListener onClickListener) {
        listEmptyView = getListEmptyViewiew();
        if (listview.getEmptyView() == null) {
            listEmptyView.setVisibility(View.GONE);
            if (listview.getParent() != null && listview.getParent() instanceof ViewGroup) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) listview.getParent()).addView(listEmptyView, lp);
            }
            listview.setEmptyView(listEmptyView);
        }
        TextView notifyView = (TextView) listEmptyView.findViewById(R.id.network_error_notify);
        notifyView.setText(R.string.network_error_notify);

        TextView retryBtn = (TextView) listEmptyView.findViewById(R.id.network_error_retry_btn);
        retryBtn.setOnClickListener(onClickListener);
        retryBtn.setVisibility(View.VISIBLE);
    }


    /**
     * Empty paths and missing files are ignored silently. Otherwise the image is sent to a system
     * crop activity whose output goes to tempBmPath, and the result comes back as request 10006.
     */
    protected void dealPhotoResult(String path) {
        if (!TextUtils.isEmpty(path)) {
            final File file = new File(path);
            if (file.exists()) {
                Intent cropIntent = new Intent("com.android.camera.action.CROP");
                cropIntent.setDataAndType(Uri.fromFile(file), "image/*");
                cropIntent.putExtra("crop", "true");
                cropIntent.putExtra("aspectX", 1);
                cropIntent.putExtra("aspectY", 1);
                // Output is a 500x500 square, matching the 1:1 aspect ratio above.
                cropIntent.putExtra("outputX", 500);
                cropIntent.putExtra("outputY", 500);
                cropIntent.putExtra("noFaceDetection", true);
                cropIntent.putExtra("scale", true);

                cropIntent.putExtra("output", Uri.parse(tempBmPath));// 裁剪结果直接写入文件
                // With return-data false the cropped image is not carried in the result Intent;
                // ProcessBitmapTask reads it from tempBmPath instead.
                cropIntent.putExtra("return-data", false);
                cropIntent.putExtra("outputFormat",
                        Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(cropIntent, 10006);

            }
        }
    }

    /**
     * Opens any image picker for request 10004; a failure to launch is only printed, so no picker
     * appears.
     */
    protected void doPickAlbumPhoto() {

        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);

            startActivityForResult(intent, 10004);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Points the camera at photoFilePath, and the result returns as request 10005.
     */
    protected void doPickCameraPhoto() {
        photoFilePath = AppEnvironment.getGrammarsDbPath();
        File file = new File(photoFilePath);
        // A false result from makeEmptyFile, where the folder could not be made or an old photo
        // could not be deleted, is reported as missing storage and stops the capture.
        if (!makeEmptyFile(file)) {
            Toast.makeText(this, "拍照功能需要存储卡，请检查手机存储卡", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent getImageFromCamera = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes straight to photoFilePath, which the 10005 branch later hands to
        // dealPhotoResult.
        getImageFromCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

        // 调用系统相机拍摄照片
        startActivityForResult(getImageFromCamera, 10005);
    }

    @Override
    public void finish() {
        super.finish();
        KeyboardUtils.hideKeyboard(this);

        if (animationType == TransitionType.HORIZONTAL) {
            overridePendingTransition(R.anim.activity_hold, R.anim.slide_out_to_right);
        } else if (animationType == TransitionType.VERTICAL) {
            overridePendingTransition(R.anim.activity_hold, R.anim.slide_out_to_bottom);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Routes the three photo request codes: album (10004) and camera (10005) both end in
        // dealPhotoResult, and crop (10006) starts ProcessBitmapTask. Other codes just reach
        // super.
        GyLog.d("onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        // -1 is Activity.RESULT_OK, so canceled or failed results skip straight to super.
        if (resultCode == -1) {

            if (requestCode == 10004) {
                Uri uri = data.getData();
                String path = null;
                // content Uris are resolved to a file path through the media DATA column and file
                // Uris already carry one. Other schemes leave path null, which dealPhotoResult
                // ignores.
                if (uri.getScheme().equals("content")) {
                    String[] filePathColumn = {MediaStore.Images.Media
                            .DATA};

                    Cursor cursor = null;
                    try {
                        cursor = this.getContentResolver()
                                .query(uri, filePathColumn, null,
                                        null, null);

                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        path = cursor.getString(columnIndex);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                } else if (uri.getScheme().equals("file")) {
                    path = uri.getPath();

                } else {
                    GyLog.d("UNKNOW UPLOAD SCHEME:" + uri.getScheme());
                }
                dealPhotoResult(path);
            } else if (requestCode == 10005) {
                try {
                    Cursor imageCursor = managedQuery(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                    if (imageCursor.moveToLast()) {
                        int imageDataIndex = imageCursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        TextUtils.isEmpty(imageCursor.getString(imageDataIndex));
                    }

                } catch (Exception e) {
                    GyLog.d("onActivityResult" + e.toString());
                }
                // The crop starts from the file the camera wrote to photoFilePath.
                dealPhotoResult(photoFilePath);
            } else if (requestCode == 10006) {
                GyLog.d("-------------------onActivityResult REQUEST_CROP_IMAGE: data is null?" + (data == null));
                // If data or its extras are missing, handling ends here: no task starts and
                // super.onActivityResult is also skipped.
                if (data == null) return;
                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                Set<String> keySet = bundle.keySet();
                if(keySet != null){
                    for(String key : keySet){
                        GyLog.d("--------------------------------onActivityResult REQUEST_CROP_IMAGE: bundle:"+key+"="+bundle.get(key));
                    }
                }

                // Any earlier task is cancelled so that only one task reads tempBmPath. The new
                // task starts 100 ms later on the app-wide handler.
                cancelTask(processBitmapTask);
                BraneliaApp.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        processBitmapTask = new ProcessBitmapTask(BaseFragmentActivity.this);
                        processBitmapTask.execute();
                    }
                }, 100L);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GyLog.d(getClass().getSimpleName() + " onCreate");

        int type = getIntent().getIntExtra("animation_type", 0);
        // The extra is an ordinal. The default 0 maps to the first TransitionType constant, and a
        // value outside values() throws.
        animationType = TransitionType.values()[type];

        // Added here and removed in onDestroy, so ActivityStack tracks activities from creation
        // until destruction.
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        GyLog.d(getClass().getSimpleName() + " onDestroy");

        // Releases the loading dialog, and cancels the crop task so its onPostExecute never calls
        // back into this destroyed activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        cancelTask(processBitmapTask);

        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GyLog.d(getClass().getSimpleName() + " onPause");
        // Page time is recorded under the class's simple name, which pairs this call with
        // onPageStart in onResume.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GyLog.d(getClass().getSimpleName() + " onRestoreInstanceState");
    }

    @Override
    protected void onResume() {
        super.onResume();
        GyLog.d(getClass().getSimpleName() + " onResume");

        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        GyLog.d(getClass().getSimpleName() + " onSaveInstanceState");
    }

    /**
     * A silent check shows no loading dialog and no toasts. A newer version always opens
     * showNewVersionDialog when the check is manual or the update is forced, but a silent optional
     * prompt appears once per server versionCode.
     */
    public void requestCheckVersion(final boolean silent) {
        if (!silent) {
            showLoading(true);
        }

        VersionApi.checkUpdate(new HttpCallback<VersionResponse>() {
            @Override
            public void onFailed(VersionResponse arg0, Throwable arg1) {
                if (!silent) {
                    showLoading(false);
                }
            }

            @Override
            public void onSuccess(VersionResponse result) {
                if (!silent) {
                    showLoading(false);
                }

                if (result.isSuccessWithoutToast()) {
                    if (result.versionInfos != null) {
                        VersionInfoModel model = result.versionInfos;
                        // Only a strictly newer server versionCode leads to the dialog.
                        if (AppEnvironment.versionCode < model.versionCode) {
                            // Example: installed 5, server 7, optional. The first silent check
                            // stores 7 under "new_version_code" and shows the dialog. Later silent
                            // checks find 7 stored and return. A manual check still shows it.
                            if (silent && model.forceType != 1) {
                                if (SharedPreferencesUtils.getInt("new_version_code", 1) == model.versionCode) {
                                    return;
                                } else {
                                    SharedPreferencesUtils.putInt("new_version_code", model.versionCode);
                                }
                            }

                            showNewVersionDialog(model, silent);
                        } else {
                            if (!silent) {
                                showToast("已经是最新版本");
                            }
                        }

                    } else {
                        if (!silent) {
                            showToast("已经是最新版本");
                        }
                    }
                } else {
                    if (!silent) {
                        showToast(result.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Forwards ProcessBitmapTask's results to the registered fragment; with no fragment registered
     * the result is dropped.
     */
    protected void selectPhotoCallback(String path, String bytesStr) {
        if (baseFragment != null) {
            baseFragment.selectPhotoCallback(path, bytesStr);
        }
    }

    /**
     * 显示loading
     *
     * @param show true：显示；false：关闭
     */
    public void showLoading(boolean show) {
        // Always dismisses the current dialog first, so false just closes it and true replaces it
        // with a fresh one.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (show) {
            progressDialog = ProgressLoadingDialog.createLoading(this, "");
        }
    }

    public void showLoadingAsync(final boolean show) {
        // Same as showLoading, but posted to the main-thread handler so it can be called from
        // other threads.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                if (show) {
                    progressDialog = ProgressLoadingDialog.createLoading(BaseFragmentActivity.this, "");
                }
            }
        });
    }

    /**
     * 显示登录对话框
     */
    public void showLoginDialog() {
        showLoginDialog(null);
    }

    /**
     * 显示登录对话框
     */
    public void showLoginDialog(final DialogInterface.OnDismissListener listener) {
        // The caller's listener runs first. The NOTIFY_MODIFY event then carries the current login
        // state, whether or not the user actually logged in.
        LoginDialog dialog = new LoginDialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss(dialog);
                }

                EventBus2.getInstance().post(EventType.NOTIFY_MODIFY, UserSession.getInstance().hasLoggedIn());
            }
        });
        dialog.show();
    }

    public void showToast(int resId) {
        ToastUtils.showToast(BaseFragmentActivity.this, BaseFragmentActivity.this.getString(resId));
    }

    public void showToast(String resString) {
        ToastUtils.showToast(BaseFragmentActivity.this, resString);
    }

    public void showUploadPhotoOptions() {
        // 重置文件路径
        resetTempBmFile();
        ArrayList<String> options = new ArrayList<String>();
        options.add("拍照");
        options.add("相册");
        DialogUtils.showListDialog(BaseFragmentActivity.this, options, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the camera option and any other position opens the album.
                if (position == 0) {
                    doPickCameraPhoto();
                } else {
                    doPickAlbumPhoto();
                }
            }
        });
    }

    /**
     * Registers the fragment that will receive the processed photo before the options are shown.
     */
    public void showUploadPhotoOptions(BaseFragment fragment) {
        this.baseFragment = fragment;
        showUploadPhotoOptions();
    }

    /**
     * Both Intent-based overloads pass the TransitionType to ActivityLauncher; the Class-only
     * forms use TransitionType.NONE.
     */
    public void startActivity(Intent intent, TransitionType transitionType) {
        ActivityLauncher.startActivity(this, intent, transitionType);
    }

    public void startActivity(Class clazz) {
        startActivity(clazz, TransitionType.NONE);
    }

    public void startActivity(Class clazz, TransitionType transitionType) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent, transitionType);
    }

    public void startActivityForResult(Intent intent, int requestCode, TransitionType transitionType) {
        ActivityLauncher.startActivityForResult(this, intent, requestCode, transitionType);
    }

    public void startActivityForResult(Class clazz, int requestCode) {
        startActivityForResult(clazz, requestCode, TransitionType.NONE);
    }

    public void startActivityForResult(Class clazz, int requestCode, TransitionType transitionType) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode, transitionType);
    }
}
