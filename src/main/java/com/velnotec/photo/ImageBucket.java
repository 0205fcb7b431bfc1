package com.velnotec.photo;

import java.util.List;

/**
 * 
 * ClassName: ImageBucket <br/>
 * Function: 封装目录位置信息 <br/>
 */
public class ImageBucket {
	
	/**
	 * 相册数量
	 */
	public int count = 0;
	
	/**
	 * 找到的图片列表
	 */
	public List<ImageItem> imageList;
	
	/**
	 * 存储的桶的名字
	 */
	public String bucketName;
	
}
