package com.renvibex.ken_util.save_and_load;

/**
 * Key Value存储工具
 */
public interface IKeyValueSaveUtil {
	/**
	 * 保存一个String
	 *
	 */
	public void saveString(String key, String value);

	/**
	 * 获取一个String
	 *
	 */
	public String loadString(String key);

	/**
	 * 移除Key所对应的值
	 *
	 */
	public void remove(String key);
}
