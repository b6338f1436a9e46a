/*
 * Downloads a URL's content on an AsyncTask, stores the bytes in the DiskCache, and reports the
 * result through a DownloadCallBack on the main thread. The singleton keeps a list of URLs in
 * flight so that each URL is fetched once at a time, and it removes the URL from that list when
 * the task finishes.
 */
package com.torneza.voice;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 *网络加载器
 */
public class Network {

	/**
	 * URLs currently downloading. A second addNetwork for a listed URL starts no task, and its
	 * callback is never called.
	 */
	private List<String> mlist = new ArrayList<String>();
	private static Network mNetwork;
	private DiskCache mDiskCache;
	
	private Network(Context context){
		mDiskCache = DiskCache.getInstance(context);
	}
	
	/**
	 * 获取实例
	 */
	public static Network getInstance(Context context){
		// The context is used only on the first call; later calls return the existing instance.
		if(mNetwork == null){
		  mNetwork = new Network(context);	
		}
		return mNetwork;
	}
	
	public void addNetwork(String url,DownloadCallBack callBack){
		if(!mlist.contains(url)){
			new VoiceLoadTask(url, callBack).execute();
			mlist.add(url);
		}
	}
	
	private class VoiceLoadTask extends AsyncTask<String, Integer, Boolean>{
		private String url;
        private DownloadCallBack callBack;
		
		public VoiceLoadTask(String url, DownloadCallBack callBack) {
			super();
			this.url = url;
			this.callBack = callBack;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean  b;
			HttpURLConnection conn = null;
			InputStream inputStream = null;
			try {
				URL mURL = new URL(url);
				conn = (HttpURLConnection) mURL.openConnection();
				conn.setConnectTimeout(30*1000);
				conn.setRequestMethod("GET");
				inputStream = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] temp = new byte[1024];
				int len = 0;
				// Copies the whole body into memory in 1024-byte chunks until read returns -1.
				while((len = inputStream.read(temp))!=-1){
					bos.write(temp, 0, len);
				}
				bos.flush();
				bos.close();
				inputStream.close();
				mDiskCache.put(url, bos.toByteArray());
				b = true;
			} catch (Exception e) {
				e.printStackTrace();
				b = false;
			} finally {
				// 出错时流和连接也要关掉
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(!this.isCancelled()){
				// Cleared before the callback so that the same URL can be requested again.
				mlist.remove(url);
				if(result){
					// Passes what the cache returns for the URL, not the downloaded bytes
					// themselves.
					callBack.onDownloadSuccess(mDiskCache.get(url),url);
				}else{
                    callBack.onDownloadError(url);
				}
			}
			
		}
	}
    
	/**
	 * 下载的回调接口
	 *
	 */
	public interface  DownloadCallBack{
		void onDownloadSuccess(String content,String url);
		void onDownloadError(String url);
	}
}
