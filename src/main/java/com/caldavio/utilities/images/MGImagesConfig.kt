/*
 * Configures the Fresco image pipeline at app start, with downsampling on and two disk caches
 * under the app cache directory, one main and one for small images, before calling
 * Fresco.initialize.
 */
package com.caldavio.utilities.images

import android.app.Application
import android.content.Context
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig

object MGImagesConfig {
    private const val CACHE_DIR: String = "app_images_cache"
    /**
     * Bytes, 40 * 1024 * 1024 = 40 MiB, applied to each cache separately, so the two caches
     * together can reach 80 MiB.
     */
    private const val MAX_DISK_CACHE_SIZE: Long = 41943040L
    private const val CACHE_DIR_SMALL: String = "app_images_cache_small"

    private fun newDiskCacheConfig(context: Context, name: String): DiskCacheConfig {
        return DiskCacheConfig.newBuilder(context).setBaseDirectoryPath(context.getCacheDir()).setBaseDirectoryName(name).setMaxCacheSize(MAX_DISK_CACHE_SIZE).build()
    }

    public fun init(context: Application) {
        MGImagesBitmap.init(context)
        val builder = ImagePipelineConfig.newBuilder(context).setDownsampleEnabled(true)
        val diskCacheConfig = newDiskCacheConfig(context, CACHE_DIR)
        // Distinct directory names keep the two caches apart.
        val config = builder.setMainDiskCacheConfig(diskCacheConfig).setSmallImageDiskCacheConfig(newDiskCacheConfig(context, CACHE_DIR_SMALL)).build()
        Fresco.initialize(context, config)
    }
}
