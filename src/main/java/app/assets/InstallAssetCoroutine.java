/*
 * Installs a resolved asset at a target path as a Kotlin suspend lambda and reports the outcome on
 * the asset manager's handler. invoke builds a fresh instance through create, carrying over the
 * captured manager, paths and result, then runs invokeSuspend once; the body has no suspension
 * point.
 */
package app.assets;

import channel.ChannelResult;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import android.os.Handler;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import app.vad.CallbackTask;

public final class InstallAssetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $outputPath;
    public final ChannelResult $result;
    public final String $targetPath;
    public final AssetManager2 this$0;

    public InstallAssetCoroutine(AssetManager2 assetManager2, String outputPath, String targetPath, ChannelResult result, Continuation resumable) {
        super(2, resumable);
        this.this$0 = assetManager2;
        this.$outputPath = outputPath;
        this.$targetPath = targetPath;
        this.$result = result;
    }

    @Override
    public final Continuation create(Object value, Continuation resumable) {
        return new InstallAssetCoroutine(this.this$0, this.$outputPath, this.$targetPath, this.$result, resumable);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InstallAssetCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        ChannelResult result = this.$result;
        AssetManager2 assetManager = this.this$0;
        Handler handler = assetManager.mainHandler;
        // Rethrows a failure the coroutine was resumed with, before resolving anything.
        ResultKt.throwOnFailure(resumeResult);
        try {
            ResolvedAsset resolved = AssetManager2.resolveAsset(assetManager, this.$outputPath);
            // Both the resolved source and its details are passed on, unlike the copy path, which
            // uses only the source.
            AssetManager2.installAsset(assetManager, resolved.source, this.$targetPath, resolved.details);
            // Success posts CallbackTask kind 5; any exception from resolving or installing posts
            // DownloadErrorTask kind 1 instead.
            handler.post(new CallbackTask(result, 5));
        } catch (Exception e) {
            handler.post(new DownloadErrorTask(result, e, 1));
        }
        return Unit.INSTANCE;
    }
}
