package com.caldavio.utilities.images

import android.app.Application
import android.content.Context
import com.facebook.c.b.c_2 as DiskCacheConfig
import com.facebook.drawee.backends.pipeline.c_2 as PipelineInitializer
import com.facebook.imagepipeline.d.h as ImagePipelineConfig

object MGImagesConfig {
    private const val CACHE_DIR: String = "app_images_cache"
    private const val MAX_DISK_CACHE_SIZE: Long = 41943040L
    private const val CACHE_DIR_SMALL: String = "app_images_cache_small"

    private fun newDiskCacheConfig(context: Context, name: String): DiskCacheConfig {
        // Each cache gets its own subdirectory, named by name, under the app cache directory.
        var diskCacheConfig = DiskCacheConfig.I(context).j(context.getCacheDir()).ad(name).ja().jb()
        return diskCacheConfig
    }

    public fun init(context: Application) {
        val builder = ImagePipelineConfig.K(context).lL()
        val diskCacheConfig = newDiskCacheConfig(context, CACHE_DIR)
        // Distinct directory names keep the two disk caches' files apart.
        val config = builder.c(diskCacheConfig).d(newDiskCacheConfig(context, CACHE_DIR_SMALL)).lM()
        PipelineInitializer.a(context, config)
    }
}
