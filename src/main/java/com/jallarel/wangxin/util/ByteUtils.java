/*
 * Two static helpers turn a Bitmap or an InputStream into a byte array by writing into an
 * in-memory ByteArrayOutputStream and copying its contents out.
 */
package com.jallarel.wangxin.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ByteUtils {

	/**
	 * 把Bitmap转Byte
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap, boolean isNeedRecycle){
		// 1. 创建一个字节输出流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		//2. 压缩图片
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// Recycling after compress is fine because the PNG bytes are already in baos; a caller
		// passing true must not use the bitmap afterwards.
		if(isNeedRecycle){
			bitmap.recycle();
		}		
		// 3.把压缩后的数据baos存放到数组中
		byte[] byteArray = baos.toByteArray();		
		// 4. 释放资源
		try {
			baos.close();
		} catch (Exception e) {e.printStackTrace();}		
		return byteArray;
	}
	
	
	
	
	/**
	 * 把InputStream转byte[]
	 */
	public static byte[] streamToBytes(InputStream is){
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int b=0;
			// Reads one byte per call until read returns -1 at end of stream; the input stream
			// itself is never closed here.
			while ((b=is.read())!=-1) {
				bos.write(b);
			}
			byte[] byteArray = bos.toByteArray();
			bos.close();
			return byteArray;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any read error ends up here, so callers must be ready for a null result.
		return null;
	}
	
}
