/*
 * Configures Glide for the whole app: a 100 MB internal disk cache, a memory cache and a bitmap
 * pool each sized from the heap limit, and RGB_565 decoding without hardware bitmaps. Manifest
 * scanning is off because Glide's annotation processor finds this module.
 */
package com.melviria.hunter;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

	/**
	 * 1024 * 1024 * 100 = 104,857,600 bytes, which fits in an int.
	 */
	int diskSize = 1024 * 1024 * 100;
	/**
	 * For a 256 MB heap this is 268,435,456 / 8 = 33,554,432 bytes. Both the memory cache and the
	 * bitmap pool get this amount, so together they can use a quarter of the heap.
	 */
	int memorySize = (int) Runtime.getRuntime().maxMemory() / 8;// 取1/8最大内存作为最大缓存

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskSize));// 手动 设置 缓存路径 及 大小
		builder.setMemoryCache(new LruResourceCache(memorySize));
		builder.setBitmapPool(new LruBitmapPool(memorySize));
		RequestOptions ro = new RequestOptions();
		// Decoded bitmaps stay in ordinary memory, where their pixels can be read and reused.
		ro.disallowHardwareConfig();
		// RGB_565 takes 2 bytes per pixel instead of 4.
		builder.setDefaultRequestOptions(ro.format(DecodeFormat.PREFER_RGB_565));
	}

	@Override
	public boolean isManifestParsingEnabled() {
		// 去除清单文件解析
		return false;
	}

}
