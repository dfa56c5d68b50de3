package app.assets;

import callbacks.ChannelResult;

import continuations.Resumable;

import core.UnitValue;

import android.os.Handler;

import kotlinx.coroutines.CoroutineScope;

import functions.BinaryFunction;

import intrinsics.SuspendMarker;

import lambdas.SuspendBlock;

import results.ResultChecks;

import app.vad.CallbackTask;

/**
 * Coroutine body that resolves an asset and copies it to the target path. Its one reply always
 * goes through the main handler.
 */
public final class CopyAssetCoroutine extends SuspendBlock implements BinaryFunction {
    public final String $outputPath;
    public final ChannelResult $result;
    public final String $targetPath;
    public final AssetManager2 this$0;

    public CopyAssetCoroutine(AssetManager2 assetManager2, String str, String str2, ChannelResult result, Resumable resumable) {
        super(2, resumable);
        this.this$0 = assetManager2;
        this.$outputPath = str;
        this.$targetPath = str2;
        this.$result = result;
    }

    @Override
    public final Resumable create(Object obj, Resumable resumable) {
        return new CopyAssetCoroutine(this.this$0, this.$outputPath, this.$targetPath, this.$result, resumable);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance, so the captured paths and result are reused without
        // sharing continuation state.
        return ((CopyAssetCoroutine) create((CoroutineScope) obj, (Resumable) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ChannelResult result = this.$result;
        AssetManager2 assetManager = this.this$0;
        Handler handler = assetManager.mainHandler;
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        // A failed resume rethrows here, before any file work starts.
        ResultChecks.throwOnFailure(obj);
        try {
            // An exception from either resolving or copying is caught below. The result therefore
            // always gets exactly one posted reply.
            AssetManager2.copyAsset(assetManager, AssetManager2.resolveAsset(assetManager, this.$outputPath).source, this.$targetPath);
            handler.post(new CallbackTask(result, 4));
        } catch (Exception e) {
            // Copy failures are reported with the download error code, not the asset copy one.
            handler.post(new DownloadErrorTask(result, e, 0));
        }
        return UnitValue.INSTANCE;
    }
}
