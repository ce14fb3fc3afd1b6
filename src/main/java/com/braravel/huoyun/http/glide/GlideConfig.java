/*
 * Glide's app-wide configuration; with manifest parsing off, Glide looks for no modules declared
 * in AndroidManifest.
 */
package com.braravel.huoyun.http.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 *    desc   : Glide 全局配置（由注解处理器生成 GlideApp）
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
