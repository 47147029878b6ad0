/*
 * Measures and deletes file trees without recursion, using an explicit Stack of File objects for
 * each walk, and turns byte counts into readable text with 1024-based units. The String overloads
 * wrap the path in a File and hand off to the File versions.
 */
package com.didi.sdk.tools.utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Stack;

/**
 * 文件或文件夹大小工具类
 */
public abstract class FileSizeUtil {
	public static final int KB = 1024;
	public static final int MB = 1024 * KB;
	/**
	 * 1024 * MB is int arithmetic giving 2^30, which is still inside int range; it widens to long
	 * only on assignment, and TB then multiplies by this long.
	 */
	public static final long GB = 1024 * MB;
	public static final long TB = 1024 * GB;

	/**
	 * 获取文件或文件夹大小
	 */
	public static final long getSize(String filePath) {
		return getSize(new File(filePath));
	}
	/**
	 * 获取文件或文件夹大小
	 */
	public static final long getSize(File file) {
		if (file == null || !file.exists())
			return 0;
		Stack<File> stack = new Stack<File>();
		stack.push(file);
		long size = 0;
		while (!stack.isEmpty()) {
			File tmp = stack.pop();
			// Directory entries add whatever File.length reports for them, on top of their
			// children's sizes; a null or missing start gives 0.
			size += tmp.length();
			if (tmp.isDirectory()) {
				System.out.println(tmp.length());
				File[] sub = tmp.listFiles();
				if (sub != null && sub.length > 0) {
					for (File f : sub) {
						stack.push(f);
					}
				}
			}
		}
		return size;
	}

	/**
	 * 递归删除文件夹及其下面的子文件
	 */
	public static boolean deleteRecursively(String filePath) {
		if(filePath == null){
			return false;
		}
		File file = new File(filePath);
		if(!file.exists()){
			return false;
		}
		return deleteRecursively(file);
	}

	/**
	 * 递归删除文件夹及其下面的子文件
	 */
	public static boolean deleteRecursively(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		Stack<File> stack = new Stack<File>();
		stack.push(file);
		while (!stack.isEmpty()) {
			// peek, not pop: a non-empty directory stays on the stack under its children and is
			// deleted only when it is revisited and listFiles comes back empty.
			File tmp = stack.peek();
			if (tmp.isDirectory()) {
				File[] subfiles = tmp.listFiles();
				if (subfiles != null && subfiles.length > 0) {
					for (File f : subfiles) {
						stack.push(f);
					}
					// If a child cannot be deleted, the walk stops there and false is returned.
					// The return value is true once everything is gone.
					continue;
				}
				tmp = stack.pop();
				if(!tmp.delete()){
					return false;
				}
				continue;
			}
			stack.pop();
			if(!tmp.delete()){
				return false;
			}
		}
		return true;
	}

	/** 换算单位 */
	public static String formatSize(long size) {
		if (size <= 0) {
			return "0B";
		}
		// Example: 1536 bytes falls in the KB branch, 1536 / 1024 = 1.5, giving "1.50KB"; 512
		// bytes gives "512.00B".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (size < KB) {
			fileSizeString = df.format(size) + "B";
		} else if (size < MB) {
			fileSizeString = df.format(size * 1.0 / KB).toString() + "KB";
		} else if (size < GB) {
			fileSizeString = df.format(size * 1.0 / MB).toString() + "MB";
		} else if (size < TB) {
			fileSizeString = df.format(size * 1.0 / GB).toString() + "GB";
		} else {
			fileSizeString = df.format(size * 1.0 / TB).toString() + "TB";
		}
		return fileSizeString;
	}

	private FileSizeUtil(){}
}
