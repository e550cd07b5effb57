/*
 * Shows an update dialog and, if the user confirms, downloads the new package through the system
 * DownloadManager. The single shared instance must receive an activity through init before show is
 * called, because the dialog, the toasts and the download service all use it; reset clears them
 * again. The user's choice goes back through UpdateListener as downloadStarted or
 * downloadCanceled, together with the isForced value given to show.
 */
package com.norlerio.meiwei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.webkit.MimeTypeMap;

import java.io.File;

public class VersionUpdater {
	public static final String TAG = "DownLoadCenter";
	/**
	 * Receives the dialog outcome. It is set by setListener or by the three-argument init.
	 */
	private UpdateListener mListener = null;
	private static VersionUpdater mInstance = null; // static
	private Activity mCtx = null;
	private DownloadManager mDownLoadMgr = null;
	
	private VersionUpdater() {
		
	}
	
	  /**
	   * Creates the single instance lazily; the second null check inside the lock keeps two racing
	   * threads from both constructing one.
	   */
	  public static VersionUpdater getInstance() {
           if (mInstance == null) {
                   synchronized (VersionUpdater.class) {
                           if (mInstance == null) {
                                   mInstance = new VersionUpdater();
                           }
                   }

           }

           return mInstance;
	   }
	  
	  public UpdateListener getListener(){
		  // With no listener registered this only shows a toast reminder and still returns null.
		  if(mListener == null){
			  CommonUtils.toastInUiThread(mCtx, "需要注册下载监听,setListener");
		  }
		  return mListener;
	  }
	  public void setListener(UpdateListener mListener){
		  this.mListener = mListener;
	  }

	  public void init(Activity act,final Handler handler){
		  mCtx = act;
          // The download service is taken from the activity here. startDownLoad enqueues through
          // it, so init must run before a confirmed download.
          mDownLoadMgr =(DownloadManager)mCtx.getSystemService(Context.DOWNLOAD_SERVICE);
	  }
	  public void init(Activity act,final Handler handler,UpdateListener listener){
		  init(act,handler);
		  this.mListener = listener;

	  }
	  public void reset(){
		  this.mDownLoadMgr = null;
		  this.mCtx = null;
	  }
	  
      /**
       * The dialog can't be dismissed by the back key or an outside tap, so the user must pick
       * update or cancel; both report isForced unchanged.
       */
      public void show(final String url,final int isForced) {
          DialogInterface.OnClickListener listener =  new DialogInterface.OnClickListener() {
				@Override
  			public void onClick(DialogInterface dialog, int which) {
				boolean isDownLoadStarted = startDownLoad(url);
				
				getListener().downloadStarted(isDownLoadStarted,isForced);
				
		      }

		    };
		    
		    DialogInterface.OnClickListener cancelListener =  new DialogInterface.OnClickListener() {
	  			@Override
	  			public void onClick(DialogInterface dialog, int which) {
	              dialog.dismiss();
	              getListener().downloadCanceled(isForced);
			      }

			    };
			    
                  // Dialog creation is posted to the activity's UI thread, so show can be called
                  // from any thread.
                  mCtx.runOnUiThread(new Runnable(){
                          @Override
                          public void run() {
                                  AlertDialog.Builder  downloadDialog =
                                                          new AlertDialog.Builder(mCtx)
                                  .setCancelable(false).setTitle("提示")
                                  .setMessage("有较大的更新或者您的版本太低了，需要下载新版本才能继续游戏.\n")
                                  .setPositiveButton("更新", listener)
                                  .setNegativeButton("取消", cancelListener);
                                  downloadDialog.show();

                          }


                  });

		  }

  private boolean startDownLoad(String downLoadUrl) {
          boolean isSuccess = false;
          CommonUtils.toastInUiThread(mCtx, "开始下载，请稍后...");
          String path = checkDownLoadPath();
            // The result is true only once the folder is ready and the request has been handed to
            // DownloadManager; completion is not tracked here.
            if (path != null){
                    isSuccess = true;
                    DownloadManager.Request task = createTask(downLoadUrl);
                    this.mDownLoadMgr.enqueue(task);

              }

      if (!isSuccess) {
	      CommonUtils.toastInUiThread(mCtx, "下载失败请重试");
      }
      
      return isSuccess;

	  }

      private DownloadManager.Request createTask(String url) {
              Uri uri = Uri.parse(url);
              DownloadManager.Request request = new DownloadManager.Request(uri);
              //允许的网络类型
              request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                                      | DownloadManager.Request.NETWORK_WIFI);

              // Downloads are allowed over mobile or Wi-Fi, including roaming, with a notification
              // shown while the download runs and after it completes.
              request.setAllowedOverRoaming(true);
              request.setVisibleInDownloadsUi(true);
              request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
              //设置下载文件的保存位置
              request.setDestinationInExternalPublicDir(CommonConfig.DIR_DOWN_LOAD,url.substring(url.lastIndexOf("/")+1));
              request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));

          return request;
      }
      
      private String checkDownLoadPath() {
          String state = Environment.getExternalStorageState();
          String path = null;
          // With storage mounted the path is, for example, /storage/emulated/0/MWDownload/.
          // CommonUtils.delFile runs on it before creatDir, and a failed creatDir makes the result
          // null.
          if (state.equals(Environment.MEDIA_MOUNTED)){
                  File sdcardDir = Environment.getExternalStorageDirectory();
                  path = sdcardDir.toString()+CommonConfig.DIR_DOWN_LOAD;

                  CommonUtils.delFile(path);
                  if (!CommonUtils.creatDir(path)){
                	  CommonUtils.toastInUiThread(mCtx, "文件创建失败");
	              	  path = null;
                  }
          } else {
        	  // Unmounted storage also returns null, so startDownLoad reports failure.
        	  CommonUtils.toastInUiThread(mCtx, "手机存储不可以读");
          }
          
          return path;
  	 }

  /**
   * Both callbacks are called from the dialog's button listeners, so they run on the UI thread.
   */
  public interface UpdateListener {
      void downloadCanceled(int isForced);

      void downloadStarted(boolean isStarted, int isForced);
  }
}
