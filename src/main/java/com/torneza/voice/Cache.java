package com.torneza.voice;

/**
 * 缓存器接口
 *通过不同的缓存算法来扩展
 */
public interface Cache {
	
	
	/**
	 * Set-up hook. Note that get returns a String, while put takes bytes.
	 */
	void initialize();
	
	/**
	 * 加载对应key得值
	 */
	String get(String key);
	/**
	 * 存入所对应的值
	 * @param key 文件的url 
	 * @param data 二进制的字节数组
	 */
	void put(String key ,byte[] data);
	
	/**
	 * 删除key所对应的缓存
	 */
	void remove(String key);
	
	/**
	 * 清空缓存
	 */
	void clear();
}
