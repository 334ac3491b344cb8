/*
 * Singleton cache of Bitmaps decoded from local files, keyed by file path and held through weak
 * references so the garbage collector can reclaim them. On a miss or a cleared reference, the file
 * is decoded again with ImageUtils.getBitmap and re-cached. loadBitmapByUrl turns a URL into
 * Constans.DIR plus url.hashCode(), so an image must be stored under that name to be found.
 */
package com.tv.mantou.Utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.tv.mantou.Constans;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ImageLoader {


	private static ImageLoader loader =new ImageLoader();
	private ImageLoader(){}
	public static ImageLoader getInstance(){
		return loader;
	}
	
	/**
	 * 存放弱引用的容器
	 */
	private Map<String, WeakReference<Bitmap>> imageCache =
		new HashMap<String, WeakReference<Bitmap>>();
	
	/**
	 * 通过网络图片的网址获取一个本地图片文件的Bitmap对象
	 * 如果内存中没有则从SD卡获取
	 * @param url 网络网址
	 * @return 图片的Bitmap对象,如果该文件不存在则返回null
	 */
	public Bitmap loadBitmapByUrl(String url){
		//目标文件文件路径
		String path =Constans.DIR + url.hashCode();
		System.out.println("path:"+path);
		//判断容器中是否包含该图片的Bitmap对象
		if(imageCache.containsKey(path)){
			//获取弱引用
			WeakReference<Bitmap> ref = imageCache.get(path);
			// A cleared reference falls through to reading the file again.
			if(ref.get()!=null)
				return ref.get();
		}//判断SD卡中是否包含该文件
		File file =new File(path);
		if(file.exists()){
			WeakReference<Bitmap> ref = new WeakReference<Bitmap>(ImageUtils.getBitmap(path));
			//向容器中 添加该文件的Bitmap对象的弱引用对象
			imageCache.put(path, ref);
			return ref.get();
		}
		// The debug log runs only on the miss path, when no file exists.
		if(Constans.DEBUG){
			Log.i("图片缓存", getSize()+"");
		}
		return null;
	}
	/**
	 * 通过指定图片文件路径获取图片的Bitmap对象
	 * 如果内存中没有则从SD卡获取
	 * @param path 图片文件路径
	 * @return 图片的Bitmap对象,如果该文件不存在则返回null
	 */
	public Bitmap loadBitmapByPath(String path){
		
		//判断容器中是否有该路径的图片
		if(imageCache.containsKey(path)){
			//获取弱引用
			WeakReference<Bitmap> ref = imageCache.get(path);
			if(ref.get()!=null)
				return ref.get();
		}//判断SD卡中是否包含该文件
		File file =new File(path);
		if(file.exists()){
			WeakReference<Bitmap> ref = new WeakReference<Bitmap>(ImageUtils.getBitmap(path));
			//向容器中 添加该文件的Bitmap对象的弱引用对象
			imageCache.put(path, ref);
			return ref.get();
		}
		return null;
	}
	
	/**
	 * 获取容器中仍持有Bitmap的弱引用对象的个数
	 */
	public int getSize(){
		// Counts only the entries whose Bitmap is still alive; cleared entries stay in the map and
		// are skipped here.
		int sum =0;
		//获取所有key
		Set<String> set = imageCache.keySet();
		Iterator<String> it = set.iterator();
		WeakReference<Bitmap> weakBitmap ;
		Bitmap bitmap=null;
		while(it.hasNext()){
			//获取对应key的Bitmap弱引用对象
			weakBitmap=imageCache.get(it.next());
			if(weakBitmap!=null){
				bitmap= weakBitmap.get();
				if(bitmap!=null){
					sum++;
				}
			}
		}
		return sum;
	}
}
