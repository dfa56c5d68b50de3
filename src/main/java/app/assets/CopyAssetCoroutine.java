/*
 * Copies a resolved asset to a target path as a Kotlin suspend lambda and reports the outcome back
 * on the asset manager's handler. The coroutine machinery calls invoke, which builds a fresh
 * instance through create and runs invokeSuspend once; the body never suspends and finishes in
 * that single call.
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

public final class CopyAssetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $outputPath;
    public final ChannelResult $result;
    public final String $targetPath;
    public final AssetManager2 this$0;

    public CopyAssetCoroutine(AssetManager2 assetManager2, String outputPath, String targetPath, ChannelResult result, Continuation resumable) {
        super(2, resumable);
        this.this$0 = assetManager2;
        this.$outputPath = outputPath;
        this.$targetPath = targetPath;
        this.$result = result;
    }

    @Override
    public final Continuation create(Object value, Continuation resumable) {
        return new CopyAssetCoroutine(this.this$0, this.$outputPath, this.$targetPath, this.$result, resumable);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CopyAssetCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        ChannelResult result = this.$result;
        AssetManager2 assetManager = this.this$0;
        Handler handler = assetManager.mainHandler;
        // Rethrows if the coroutine was resumed with a failure, before any copying starts.
        ResultKt.throwOnFailure(resumeResult);
        try {
            AssetManager2.copyAsset(assetManager, AssetManager2.resolveAsset(assetManager, this.$outputPath).source, this.$targetPath);
            // Success and failure replies are both posted rather than sent directly, so the
            // channel result is answered on the handler's thread; success uses CallbackTask kind
            // 4, and any exception from resolving or copying posts DownloadErrorTask kind 0.
            handler.post(new CallbackTask(result, 4));
        } catch (Exception e) {
            handler.post(new DownloadErrorTask(result, e, 0));
        }
        return Unit.INSTANCE;
    }
}
