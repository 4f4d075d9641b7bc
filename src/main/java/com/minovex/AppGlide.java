/*
 * Plugs into Glide's setup so that BusinessGlideUrl models are fetched as InputStreams by
 * BusinessModelLoader. On devices MemoryUtil reports as low-end, it also shrinks Glide's in-memory
 * resource cache; other devices keep Glide's default cache.
 */
package com.minovex;

import android.content.Context;

import androidx.annotation.NonNull;

import app.image.BusinessGlideUrl;
import app.image.BusinessModelLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.minovex.base.baseutils.MemoryUtil;

import java.io.InputStream;

public class AppGlide extends AppGlideModule {
	@Override
	public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
		super.registerComponents(context, glide, registry);
		// Appending puts this loader after any loaders already registered for BusinessGlideUrl,
		// with InputStream as the data it produces.
		registry.append(BusinessGlideUrl.class, InputStream.class, new BusinessModelLoader.BusinessModelLoaderFactory());
	}

	@Override
	public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
		super.applyOptions(context, builder);
		boolean lowDevice = MemoryUtil.INSTANCE.isLowDevice();
		if (lowDevice) {
			MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
			// The cache is 70% of the size Glide would pick for this device, truncated to a whole
			// number; for example, a computed 100,000,000 bytes becomes 70,000,000.
			builder.setMemoryCache(new LruResourceCache((long) (calculator.getMemoryCacheSize() * 0.7f)));
		}
	}
}
