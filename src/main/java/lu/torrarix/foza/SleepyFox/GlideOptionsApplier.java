/*
 * Callback contract for adjusting a GlideBuilder, given a Context, before Glide is built; the
 * interface is marked deprecated.
 */
package lu.torrarix.foza.SleepyFox;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface GlideOptionsApplier {
    /**
     * 应用全局Glide配置选项
     *
     * @param context 上下文
     * @param options Glide构建器，用于设置具体的图片加载配置
     */
    void applyOptions(@NonNull Context context, @NonNull GlideBuilder options);
}
