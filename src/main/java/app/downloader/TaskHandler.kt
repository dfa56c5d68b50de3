package app.downloader

import C.C0_2
import C.O0_2
import C.j0_2
import C.p0_2
import C.s0

import C4.E_2
import C4.c0_2

import I.F_2
import I.h0_2
import I.i0_2

import L1.A2_2
import L1.D0_2
import L1.D2_2
import L1.E0_2
import L1.E1_2
import L1.K1_2
import L1.K2_2
import L1.Q1
import L1.S1_2
import L1.V2_2
import L1.e0_2
import L1.e2_2
import L1.f0_2
import L1.f2_2
import L1.h2_2
import L1.i2_2
import L1.q0_2
import L1.v2_2

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.util.Log

import androidx.camera.core.ImageProcessingUtil

import java.io.Serializable
import java.nio.ByteBuffer
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider

import javax.crypto.KeyAgreement

import kotlin.concurrent.write

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import x1.J

/**
 * Which code path runs is chosen by kind. Only kind 7 converts postview images in apply_2, kinds
 * 21 and 22 change the factory returned by g, kind 2 changes toString, and only kind 13 registers
 * a channel handler in the messenger constructor.
 */
class TaskHandler(val kind: Int) : J3.d_2, h0_2, q.a_2, N2.j_2 {
    /**
     * Always answers false, whatever the index.
     */
    override fun p(i: Int): Boolean {
        return false
    }

    /**
     * Always returns null for any index.
     */
    override fun f(i: Int): i0_2? {
        return null
    }

    /**
     * Passes the incoming buffer to J3.x_2.c and never touches the reply object.
     */
    override fun d(buffer: ByteBuffer, reply: A3.f_2) {
        J3.x_2.c(buffer)
    }

    companion object {
        @JvmStatic
        fun createFloatBuffers(): Array<Array<FloatArray>> {
            return Array(2) {
                arrayOf(
                    FloatArray(128)
                )
            }
        }

        @JvmStatic
        fun storeMapEntry(
            key: String,
            mapKey: String,
            mapValue: String,
            preferences: SharedPreferences
        ) {
            // Holding the e0_2.F write lock across the read, change and save keeps two callers
            // from both reading the old map and losing one of the updates.
            e0_2.F.write {
                val map = D4.b_2.d.a(
                    preferences.getString(key, "{}") as String,
                    E_2(c0_2.a)
                ) as MutableMap<String, String?>
                map[mapKey] = mapValue
                preferences.edit().apply {
                    putString(
                        key,
                        D4.b_2.d.b(
                            E_2(c0_2.a),
                            map
                        )
                    )
                    // apply() writes to disk asynchronously, but the in-memory preferences already
                    // hold the new string when this returns.
                    apply()
                }
            }
        }

        @JvmStatic
        suspend fun sendUpdate(method: String, task: Q1, arguments: Serializable, callback: suspend () -> Unit) {
            E1_2.d.send(
                f0_2(task, method, arguments, callback)
            )
        }

        @JvmStatic
        suspend fun sendProgress(
            task: Q1,
            progress: Double,
            preferences: SharedPreferences,
            totalSize: Long,
            speed: Double,
            timeLeft: Long
        ) {
            val updates = task.o
            if (updates == K2_2.progress || updates == K2_2.statusAndProgress) {
                sendUpdate(
                    "progressUpdate",
                    task,
                    arrayListOf<Any?>(progress, totalSize, speed, timeLeft),
                    e2_2(task, progress, totalSize, preferences, null)
                )
            }
        }

        @JvmStatic
        suspend fun storeResumeData(resumeData: K1_2, preferences: SharedPreferences) {
            val task = resumeData.a
            e0_2.w.put(task.a_3, resumeData)
            sendUpdate(
                "resumeData",
                task,
                arrayListOf<Any?>(resumeData.b, resumeData.c, resumeData.d),
                f2_2(resumeData, preferences, null)
            )
        }

        @JvmStatic
        suspend fun enqueueTask(
            task: Q1,
            status: A2_2,
            preferences: SharedPreferences,
            taskException: S1_2? = null,
            responseBody: String? = null,
            responseHeaders: Map<String?, String?>? = null,
            responseStatusCode: Int? = null,
            context: Context
        ) {
            v2_2.t.runTask(
                task, status, preferences, taskException, responseBody, responseHeaders, responseStatusCode,
                null, null, context
            )
        }

        @JvmStatic
        fun resolveFeatureGroup(sessionConfig: s0, cameraInfo: F_2): E.c_2? {
            val resolver = A0.o_2(11, cameraInfo)
            val preferredFeatures = sessionConfig.m as List<D.a_2>
            a.b_2.p(
                "ResolvedFeatureGroup",
                "resolveFeatureGroup: sessionConfig = " + sessionConfig + ", lensFacing = " + cameraInfo.d()
            )
            val requiredFeatures = sessionConfig.p as Set<D.a_2>
            if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
                return null
            }
            val useCases = sessionConfig.n as List<O0_2>
            require(!(requiredFeatures.isEmpty() && preferredFeatures.isEmpty())) { "Must have at least one required or preferred feature" }
            // A use case whose feature-group type is UNDEFINED wins over every other check.
            val unsupportedUseCase = useCases.firstOrNull { useCase ->
                i2.g_2.m(useCase) === E.d_2.UNDEFINED
            }
            val result: Any? = if (unsupportedUseCase != null) {
                G.c_2(unsupportedUseCase)
            } else {
                // firstNotNullOfOrNull stops at the first required feature with a non-null
                // description, so only that one is reported. If every required feature passes, the
                // run block handles the preferred ones.
                requiredFeatures.firstNotNullOfOrNull { requiredFeature ->
                    A0.o_2.n(requiredFeature, useCases)
                } ?: run {
                    val filteredPreferredFeatures = ArrayList<D.a_2>()
                    for (preferredFeature in preferredFeatures) {
                        // A non-null description means the preferred feature clashes with these
                        // use cases. It is logged and dropped instead of failing the whole call.
                        val unsupportedDescription = A0.o_2.n(preferredFeature, useCases)
                        if (unsupportedDescription != null) {
                            a.b_2.p(
                                "DefaultFeatureGroupResolver",
                                "resolveFeatureGroup: filtered out preferred feature due to $unsupportedDescription"
                            )
                        } else {
                            filteredPreferredFeatures.add(preferredFeature)
                        }
                    }
                    a.b_2.p(
                        "DefaultFeatureGroupResolver",
                        "resolveFeatureGroup: filteredPreferredFeatures = $filteredPreferredFeatures"
                    )
                    // The resolver sees only the surviving preferred features, with 0 and an empty
                    // set as its remaining arguments.
                    resolver.l(sessionConfig, filteredPreferredFeatures, 0, emptySet())
                }
            }

            // Only G.a_2 yields a group. The other known results become IllegalArgumentException,
            // and any other type throws NoWhenBranchMatchedException.
            if (result is G.a_2) {
                val resolvedFeatureGroup: E.c_2 = result.a
                a.b_2.p(
                    "ResolvedFeatureGroup",
                    "resolvedFeatureGroup = $resolvedFeatureGroup"
                )
                return resolvedFeatureGroup
            } else if (result is G.b_2) {
                throw IllegalArgumentException("Feature group is not supported")
            } else if (result is G.c_2) {
                // If result.a is null, the safe call yields null and the message reads "null is
                // not supported".
                throw IllegalArgumentException(result.a?.toString() + " is not supported")
            } else if (result is G.d_2) {
                throw IllegalArgumentException(result.a.toString() + " must be added for " + result.b)
            }
            throw NoWhenBranchMatchedException()
        }

        @JvmField
        var instance: TaskHandler? = null
    }

    /**
     * Only kind 7 transforms its input; every other kind returns the input unchanged.
     */
    override fun apply_2(input: Any?): Any? {
        when (kind) {
            7 -> {
                // The input must be an S.b_2, or a ClassCastException is thrown before the try
                // block is entered.
                val packet = input as S.b_2
                val format = packet.c
                val image = packet.a
                val rotationDegrees = packet.f
                // Declared outside the try so the finally block can close the reader on success
                // and on every exception path.
                var rgbImageReader: C0_2? = null
                try {
                    val bitmap: Bitmap
                    if (format == ImageFormat.YUV_420_888) {
                        val imageProxyYuv = image as p0_2
                        // A rotation of 90 or 270 degrees swaps the sides. A 640x480 frame rotated
                        // 90 gets a 480x640 reader, while 180 keeps 640x480.
                        val inputSwapped: Boolean =
                            rotationDegrees % 180 != 0
                        val outputWidth =
                            if (inputSwapped) imageProxyYuv.height else imageProxyYuv.width
                        val outputHeight = if (inputSwapped) imageProxyYuv.width else imageProxyYuv.height
                        rgbImageReader = C0_2(
                            a.a_2.j(
                                outputWidth,
                                outputHeight,
                                PixelFormat.RGBA_8888,
                                2
                            )
                        )
                        // The direct buffer holds four bytes per RGBA pixel, so 640x480 needs
                        // 1,228,800 bytes. It uses the unrotated sides, and the product is the
                        // same for either orientation.
                        val rgbImageProxy = ImageProcessingUtil.d(
                            imageProxyYuv, rgbImageReader,
                            ByteBuffer.allocateDirect(
                                imageProxyYuv.width *
                                        imageProxyYuv.height * 4
                            ), rotationDegrees,
                            false
                        )
                        // The YUV source is closed before the null check, so it is released even
                        // when the conversion failed.
                        imageProxyYuv.close()
                        if (rgbImageProxy == null) {
                            throw j0_2(
                                0,
                                "Can't covert YUV to RGB",
                                null
                            )
                        }
                        // The bitmap is taken from the RGB proxy before that proxy is closed.
                        bitmap = J.k(rgbImageProxy)
                        rgbImageProxy.close()
                    } else if (format == ImageFormat.JPEG || format == ImageFormat.JPEG_R) {
                        val imageProxyJpeg = image as p0_2
                        val bitmapSrc: Bitmap = J.k(imageProxyJpeg)
                        imageProxyJpeg.close()
                        // Decoded JPEG pixels are not rotated yet, so a matrix turns them.
                        // createBitmap with filter true smooths the result, and for 90 or 270
                        // degrees it swaps width and height.
                        val rotationMatrix = Matrix()
                        rotationMatrix.postRotate(rotationDegrees.toFloat())
                        bitmap =
                            Bitmap.createBitmap(
                                bitmapSrc, 0, 0, bitmapSrc.width,
                                bitmapSrc.height, rotationMatrix, true
                            )
                    } else {
                        // Formats other than YUV_420_888, JPEG and JPEG_R end here. This exception
                        // is not caught by the UnsupportedOperationException handler below, though
                        // the finally block still runs.
                        throw IllegalArgumentException(
                            "Invalid postview image format : $format"
                        )
                    }
                    return bitmap
                } catch (e: UnsupportedOperationException) {
                    // Every format other than YUV is labelled JPEG in this message.
                    val formatName = if (format == ImageFormat.YUV_420_888) "YUV" else "JPEG"
                    throw j0_2(
                        0,
                        "Can't convert $formatName to bitmap",
                        e
                    )
                } finally {
                    // Ensure resources are closed
                    rgbImageReader?.close()
                }
            }
            else -> return input
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun g(algorithm: String, provider: Provider?): Any {
        when (kind) {
            21 ->  return (if (provider == null) KeyAgreement.getInstance(algorithm) else KeyAgreement.getInstance(
                algorithm,
                provider
            ))
            22 -> {
                return (if (provider == null) KeyPairGenerator.getInstance(algorithm) else KeyPairGenerator.getInstance(
                    algorithm,
                    provider
                ))
            }
            else -> return (if (provider == null) MessageDigest.getInstance(algorithm) else MessageDigest.getInstance(
                algorithm,
                provider
            ))
        }
    }

    suspend fun runTask(
        task: Q1,
        status: A2_2,
        preferences: SharedPreferences,
        taskException: S1_2?,
        responseBody: String?,
        responseHeaders: Map<String?, String?>?,
        responseStatusCode: Int?,
        mimeType: String?,
        charSet: String?,
        context: Context
    ) {
        var taskStatus = status
        // For a task listed in e0_2.B, a paused, canceled or failed status sends a D0_2 built from
        // the task's e0_2.D and e0_2.w entries to V2_2.c and then returns with no further
        // reporting. Other statuses fall through. Emptying the set also sends null on V2_2.c.
        if (e0_2.B.remove(task)) {
            if (status == A2_2.paused || status == A2_2.canceled || status == A2_2.failed) {
                V2_2.c.send(
                    D0_2(context, task, e0_2.D.get(task.a_3), e0_2.w.get(task.a_3), null, 48)
                )
            }
            if (e0_2.B.isEmpty()) {
                V2_2.c.send(null)
            }
            if (status == A2_2.paused || status == A2_2.canceled || status == A2_2.failed) {
                return
            }
        }
        // An id found in e0_2.z turns any incoming status into canceled.
        if (e0_2.z.contains(task.a_3)) {
            taskStatus = A2_2.canceled
        }

        // A failed task with r above zero counts as a retry. Its -1 progress code is withheld, but
        // a status update is still sent.
        val isRetry = taskStatus == A2_2.failed && task.r > 0
        val notify: Boolean
        // Report the progress code that belongs to the final status
        when (taskStatus) {
            A2_2.complete -> {
                notify = true
                sendProgress(task, 1.0, preferences, -1L, -1.0, -1000L)
            }
            A2_2.notFound -> {
                sendProgress(task, -3.0, preferences, -1L, -1.0, -1000L)
                notify = true
            }
            A2_2.failed -> {
                if (!isRetry) {
                    sendProgress(task, -1.0, preferences, -1L, -1.0, -1000L)
                }
                notify = true
            }
            // Cancel reports are throttled per task id. Entries three seconds or older are pruned
            // first, and a repeat within that window sends neither progress nor status. Cancels at
            // 0 ms and 2500 ms give one report, while a cancel at 3000 ms reports again.
            A2_2.canceled -> {
                val now = System.currentTimeMillis()
                val reportTimes = e0_2.x
                // Forget reports older than three seconds
                reportTimes.entries.removeAll { now - it.value >= 3000L }
                notify = reportTimes.get(task.a_3) == null
                if (notify) {
                    reportTimes.put(task.a_3, System.currentTimeMillis())
                    sendProgress(task, -2.0, preferences, -1L, -1.0, -1000L)
                }
            }
            A2_2.paused -> {
                sendProgress(task, -5.0, preferences, -1L, -1.0, -1000L)
                notify = true
            }
            else -> {
                notify = true
            }
        }

        val update: D2_2
        // When a() is false, every extra field of the update is null.
        if (taskStatus.a()) {
            var exception = taskException
            if (taskStatus == A2_2.failed) {
                if (exception == null) {
                    // A failed status always carries an exception. A missing one is replaced by an
                    // S1_2 built from E0_2.general, null and 6.
                    exception = S1_2(E0_2.general, null, 6)
                }
            } else {
                exception = null
            }
            var statusCode = responseStatusCode
            // The response status code is kept only for complete and notFound.
            if (taskStatus != A2_2.complete && taskStatus != A2_2.notFound) {
                statusCode = null
            }
            // Drops entries with a null key or value and lowercases the keys. If two keys differ
            // only in case, mapKeys keeps the value of the later entry.
            val headers = responseHeaders
                ?.filter { it.key != null && it.value != null }
                ?.mapKeys { (it.key as String).lowercase() }
            update = D2_2(task, taskStatus, exception, responseBody, statusCode, headers, mimeType, charSet)
        } else {
            update = D2_2(task, taskStatus, null, null, null, null, null, null)
        }

        if (notify) {
            val updates = task.o
            // isRetry forces the status update even when task.o asks for progress only or for
            // nothing.
            if (updates == K2_2.status || updates == K2_2.statusAndProgress || isRetry) {
                val updateStatus = update.b
                val dataList: ArrayList<Any?>
                // A failed update sends the ordinal, three exception fields and the body. Other
                // statuses send six slots and null out fields per status, so positions stay fixed
                // for the receiver.
                if (updateStatus == A2_2.failed) {
                    val exception = update.c
                    dataList =
                        arrayListOf(
                            updateStatus.ordinal,
                            exception?.a?.e,
                            exception?.c,
                            exception?.b,
                            update.d
                        )
                } else {
                    dataList = arrayListOf(
                        updateStatus.ordinal,
                        update.d.takeIf { updateStatus.a() },
                        update.f.takeIf { updateStatus.a() },
                        update.e.takeIf { updateStatus == A2_2.complete || updateStatus == A2_2.notFound },
                        update.g.takeIf { updateStatus.a() },
                        update.h.takeIf { updateStatus.a() })
                }
                sendUpdate(
                    "statusUpdate",
                    task,
                    dataList,
                    h2_2(task, update, preferences, null)
                )
            }
        }
        // Statuses whose a() is false end here, leaving the task in the stored map.
        if (!taskStatus.a()) {
            return
        }
        if (taskStatus == A2_2.failed) {
            // On failure, the operation from y1.t_2.H(context).g for this task id is awaited on
            // Dispatchers.IO through i2_2. Any throwable is only logged, so the map cleanup below
            // still runs.
            val operation = y1.t_2.H(context).g("taskId=" + task.a_3)
            try {
                withContext(
                    Dispatchers.IO,
                    i2_2(operation, null)
                )
            } catch (ignored: Throwable) {
                Log.w(
                    "BackgroundDownloader", "Could not kill task wih id " + task.a_3 + " in operation: " + operation
                )
            }
        }
        // Removes the task under the same e0_2.F write lock that storeMapEntry uses, then
        // re-encodes the map with Q1's serializer.
        e0_2.F.write {
            val taskMap = C.f_2.r(preferences)
            taskMap.remove(task.a_3)
            preferences.edit().apply {
                putString(
                    "com.bbflight.background_downloader.taskMap.v2",
                    D4.b_2.d.b(E_2(Q1.serializer()), taskMap)
                )
                apply()
            }
        }
        // E1_2.c gets the current time before the task id is sent on E1_2.b.
        E1_2.c = System.currentTimeMillis()
        E1_2.b.send(task.a_3)
        val notificationConfig = task.x
        // q0_2.a.u runs only when the task has a notification config whose c is non-null.
        if (notificationConfig == null || notificationConfig.c == null) {
            return
        }
        q0_2.a.u(context, update)
    }

    /**
     * Only kind 13 does extra work. It registers an A0.o_2 handler wrapping this object on the
     * flutter/deferredcomponent channel with J3.w_2.a, then calls X1.p_2.C(). Every other kind
     * ignores the messenger.
     */
    constructor(messenger: A3.b_2, kind: Int) : this(kind) {
        when (kind) {
            13 -> {
                val handler = A0.o_2(18, this)
                J3.p_2(
                    messenger,
                    "flutter/deferredcomponent", J3.w_2.a, null
                ).b(
                    handler
                )
                X1.p_2.C()
                HashMap<Any, Any>()
            }
        }
    }

    override fun toString(): String {
        // Kind 2 returns a fixed metadata text; every other kind uses the default
        // class-name-and-hash form.
        when (kind) {
            2 -> return "Metadata{mIsReversedHorizontal=false, mIsReversedVertical=false, mLocation=null}"
            else -> return super.toString()
        }
    }
}
