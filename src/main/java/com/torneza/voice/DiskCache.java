package com.torneza.voice;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.torneza.util.FileCacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Disk cache of the recordings: each recording is one file in the voice folder, named by the MD5
 * of its url. get gives the file's path, or null when it is not cached.
 */
public class DiskCache implements Cache {

	private static DiskCache mDiskCache;
	private FileNameGenerator mFileNameGenerator = new Md5FileNameGenerator();

	private DiskCache(Context context) {
		initialize();
	}

	/**
	 * 获取实例
	 */
	public static synchronized DiskCache getInstance(Context context) {
		if (mDiskCache == null) {
			mDiskCache = new DiskCache(context);
		}
		return mDiskCache;
	}

	@Override
	public synchronized void initialize() {
		File dir = new File(FileCacheUtil.getVoiceFileDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	@Override
	public synchronized String get(String key) {
		File file = getFile(key);
		return file.isFile() ? file.getAbsolutePath() : null;
	}

	/**
	 * Writes to a temporary file first and renames it, so get never sees a half-written file.
	 */
	@Override
	public synchronized void put(String key, byte[] data) {
		initialize();
		File file = getFile(key);
		File tmp = new File(file.getPath() + ".tmp");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(tmp);
			fos.write(data);
			fos.close();
			fos = null;
			if (!tmp.renameTo(file)) {
				tmp.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
			tmp.delete();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public synchronized void remove(String key) {
		getFile(key).delete();
	}

	@Override
	public synchronized void clear() {
		File[] files = new File(FileCacheUtil.getVoiceFileDir()).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	private File getFile(String key) {
		return new File(FileCacheUtil.getVoiceFilePath(mFileNameGenerator.generate(key)));
	}
}
