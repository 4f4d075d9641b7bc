package com.minovex;

import android.content.Context;

import androidx.annotation.NonNull;

import app.image.BusinessGlideUrl;
import app.image.BusinessModelLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.minovex.base.baseutils.MemoryUtil;

import glidemodule.BaseGlideModule;

import java.io.InputStream;

import glidecache.CacheSizeCalculator;
import glidecache.SizedCache;

public class AppGlide extends BaseGlideModule {
	@Override
	public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
		super.registerComponents(context, glide, registry);
		registry.a(BusinessGlideUrl.class, InputStream.class, new BusinessModelLoader.BusinessModelLoaderFactory());
	}

	@Override
	public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
		// The base module's options are applied first, so the low-memory setting below comes after
		// them.
		super.applyOptions(context, builder);
		// Only low-memory devices get a custom size; other devices keep what the base module set.
		boolean lowDevice = MemoryUtil.INSTANCE.isLowDevice();
		if (lowDevice) {
			CacheSizeCalculator calculator = new CacheSizeCalculator.Builder(context).build();
			// Uses 70% of the calculated size, truncated to a long: 1,000,000 gives 700,000.
			builder.b(new SizedCache((long) (calculator.getCacheSize() * 0.7f)));
		}
	}
}
