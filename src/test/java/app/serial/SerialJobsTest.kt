/*
 * Robolectric tests with native graphics for the serializers and descriptors in app.serial, a JSON
 * encoder, a fallback image decoder and TaskHandler's crypto lookup. Serializers write into a
 * ListFormat and read back from it in the order written. NATIVE graphics mode lets Bitmap
 * compression and decoding work on real pixel data. The image test also checks
 * FlutterJNI.imageHeaders, which maps each decoded input length to the size read from its header.
 */
package app.serial

import android.graphics.*
import android.util.Size
import app.downloader.TaskHandler
import app.encoding.*
import bridge.DecodeTarget
import decoding.ValueDecoder
import descriptors.*
import encoders.EncodingFailure
import image.decode.*
import imaging.BitmapDecoder.DecodeRequest
import io.flutter.embedding.engine.FlutterJNI
import java.io.*
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.security.*
import java.util.AbstractMap.*
import javax.crypto.KeyAgreement
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import serialization.ListFormat

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SerialJobsTest {
    @Test
    fun primitiveSerializersWriteReadAndName() {
        val format = ListFormat()
        ShortSerializer.INSTANCE.serialize(format, 70000)
        LongSerializer.INSTANCE.serialize(format, 2.9)
        IntSerializer.INSTANCE.serialize(format, 7)
        val decoded = listOf(ShortSerializer.INSTANCE.deserialize(format), LongSerializer.INSTANCE.deserialize(format), IntSerializer.INSTANCE.deserialize(format))
        // 70000 does not fit a Short and comes back as 4464, which is 70000 minus 65536, so the
        // value wraps. 2.9 comes back as 2L, cut toward zero.
        assertEquals(listOf<Any>(4464.toShort(), 2L, 7), decoded)
        assertEquals(listOf("kotlin.Short", "kotlin.Long", "kotlin.Int"), listOf(ShortSerializer.INSTANCE, LongSerializer.INSTANCE, IntSerializer.INSTANCE).map { it.descriptor.serialName })
    }

    @Test
    fun collectionsDecodeAfterTheBuilderAndClose() {
        // The leading 2 comes before the two elements a and b that end up in the result.
        val format = ListFormat().apply { values.addAll(listOf(2, "a", "b")) }
        var closed = 0
        val decoder =
            object : ValueDecoder by format {
                // Returning this wrapper from beginStructure sends the later endStructure call
                // through the counting override.
                override fun beginStructure(descriptor: Descriptor) = apply { format.beginStructure(descriptor) }

                override fun endStructure(descriptor: Descriptor) {
                    closed++
                    format.endStructure(descriptor)
                }
            }
        val serializer =
            object : ElementListSerializer(DefaultElementSerializer.INSTANCE) {
                // The builder starts with x, and the result shows that decoded elements are
                // appended after what the builder already holds.
                override fun createBuilder() = arrayListOf<Any?>("x")
            }
        assertEquals(listOf("x", "a", "b"), serializer.deserialize(decoder))
        // endStructure must run exactly once, after the elements are read.
        assertEquals(1, closed)
        assertEquals("kotlin.collections.ArrayList", serializer.descriptor.serialName)
    }

    @Test
    fun descriptorFactoryKindsAndLazyDelegate() {
        val unit = DescriptorFactory(0).invoke() as BuiltDescriptor
        assertEquals(listOf("kotlin.Unit", StructureKinds.objectKind, 0), listOf(unit.serialName, unit.kind, unit.elementsCount))
        assertTrue((DescriptorFactory(24).invoke() as Int) >= 65536)
        // Either method may be missing at runtime, so a null result is accepted as well.
        assertTrue((DescriptorFactory(25).invoke() as Method?)?.name in listOf(null, "getThreadSession"))
        assertTrue((DescriptorFactory(26).invoke() as Method?)?.name in listOf(null, "beginTransaction"))
        assertEquals(33554432, DescriptorFactory(99).invoke())
        // Each of these kinds gives a collection serializer that round-trips the list. Kind 8
        // gives a set, so the duplicate a appears only once.
        for (kind in listOf(2, 3, 4, 5, 8, 9, 10, 15)) {
            val serializer = DescriptorFactory(kind).invoke() as ElementCollectionSerializer
            val format = ListFormat()
            serializer.serialize(format, listOf("a", "b", "a"))
            assertEquals(if (kind == 8) setOf("a", "b") else listOf("a", "b", "a"), serializer.deserialize(format))
        }
        val generated = GeneratedDescriptor("M", arrayOf("id"), { arrayOf(IntSerializer.INSTANCE) }, lazy(DescriptorFactory(1)))
        val withParameter = GeneratedDescriptor("M", arrayOf("id"), { null }, lazyOf(arrayOf(IntSerializer.descriptor)))
        // Element 0's descriptor comes from the lambda's IntSerializer, not from the lazy value.
        assertEquals("kotlin.Int", generated.getElementDescriptor(0).serialName)
        assertEquals(generated.hashCode(), LazyDelegate(generated, 1).invoke())
        // Descriptors built the two ways, with the same name and element names, must still hash
        // differently.
        assertNotEquals(generated.hashCode(), withParameter.hashCode())
        val counter =
            object : IndexCounter() {
                var current = 4

                override fun get() = current

                override fun set(index: Int) {
                    current = index
                }

                override fun index() = current
            }
        // increment reads 4 through the overridden accessors and writes back 5.
        IndexCounter.increment(counter)
        assertEquals(5, counter.current)
    }

    private fun json(value: Any?, skip: Boolean = false, fallback: Int = 1): String {
        val writer = StringWriter()
        val encoder = JsonDataEncoder(BufferedWriter(writer), hashMapOf<Any, Any>(SimpleEntry::class.java to MapEntryEncoder(1)),
            hashMapOf<Any, Any>(String::class.java to ScalarEncoder(0), java.lang.Boolean::class.java to ScalarEncoder(1)), MapEntryEncoder(fallback), skip)
        // The BufferedWriter keeps the output until flushed, so the StringWriter is read only
        // after the flush.
        encoder.encodeValue(value).jsonWriter.flush()
        return writer.toString()
    }

    @Test
    fun jsonEncoding() {
        val values = linkedMapOf("n" to null, "i" to 1, "b" to byteArrayOf(1, 2, 3), "p" to intArrayOf(1, 2), "l" to listOf(true, "s"),
            "e" to Thread.State.NEW, "o" to SimpleEntry("k", 2L))
        // Byte arrays become Base64, so 1, 2, 3 gives AQID. Int arrays become JSON arrays, enums
        // their name, and SimpleEntry a key/value object.
        assertEquals("""{"n":null,"i":1,"b":"AQID","p":[1,2],"l":[true,"s"],"e":"NEW","o":{"key":"k","value":2}}""", json(values))
        // With skip set, map entries whose value is null are left out.
        assertEquals("""{"i":1}""", json(mapOf("n" to null, "i" to 1), skip = true))
        // SimpleImmutableEntry has no registered encoder, so the fallback MapEntryEncoder(1) also
        // writes it as key and value.
        assertEquals("""{"key":1,"value":2}""", json(SimpleImmutableEntry(1, 2)))
        assertTrue(assertThrows(EncodingFailure::class.java) { json(mapOf(1 to 2)) }.message!!.startsWith("Only String keys are currently supported in maps"))
        // With fallback 0, an unregistered type fails, and the message names its class.
        assertEquals("Couldn't find encoder for type java.lang.Object", assertThrows(EncodingFailure::class.java) { json(Any(), fallback = 0) }.message)
    }

    @Test
    fun imageDecoding() {
        val source = ByteArrayMediaSource(ByteArray(10) { it.toByte() })
        val buffer = ByteArray(5)
        // Reading 5 bytes at position 8 of a 10-byte source returns the 2 bytes left. At position
        // 10 it returns -1.
        assertEquals(listOf(2, -1), listOf(source.readAt(8, buffer, 0, 5), source.readAt(10, buffer, 0, 5)))

        val out = ByteArrayOutputStream()
        // Builds a 40x20 image from 800 varied pixels and compresses it to PNG.
        Bitmap.createBitmap(IntArray(800) { Color.rgb(it % 40 * 6, it / 40 * 12, it % 40 * (it / 40) % 256) }, 40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)
        val png = out.toByteArray()
        val cut = png.copyOf(png.size / 2)
        fun decode(bytes: ByteArray, mode: Int, rotation: Int, size: Size?) =
            FallbackImageDecoder(DecodeTarget(bytes.size.toLong()), mode).decode(ByteBuffer.wrap(bytes), DecodeRequest(rotation, size))?.let { listOf(it.width, it.height) }
        // Mode 1 rejects the half-length PNG. Mode 0 still decodes it, and the 90-degree rotation
        // turns 40 by 20 into 20 by 40.
        assertNull(decode(cut, 1, 90, null))
        assertEquals(listOf(20, 40), decode(cut, 0, 90, null))
        // Sixteen zero bytes do not decode, even in mode 0.
        assertNull(decode(ByteArray(16), 0, 90, null))
        // A requested Size of 4 by 2 gives output of exactly that size.
        assertEquals(listOf(4, 2), decode(png, 1, 0, Size(4, 2)))
        // A null target is accepted, and the full PNG decodes into the sRGB color space.
        val full = FallbackImageDecoder(null, 0).decode(ByteBuffer.wrap(png), DecodeRequest(0, null))
        assertEquals(ColorSpace.get(ColorSpace.Named.SRGB), full.colorSpace)
        // Only the two lengths whose header was read as 40 by 20 appear. The 16-byte input adds no
        // entry.
        assertEquals(mapOf(cut.size.toLong() to Size(40, 20), png.size.toLong() to Size(40, 20)), FlutterJNI.imageHeaders)
    }

    @Test
    fun cryptoLookupAndFloatBuffers() {
        // Kind 21 gives a KeyAgreement and kind 22 a KeyPairGenerator. Kind 0 gives a
        // MessageDigest from the given provider, and an unknown name throws
        // NoSuchAlgorithmException.
        assertTrue(TaskHandler(21).g("ECDH", null) is KeyAgreement)
        assertTrue(TaskHandler(22).g("EC", null) is KeyPairGenerator)
        val sha = MessageDigest.getInstance("SHA-256").provider
        assertTrue(TaskHandler(0).g("SHA-256", sha) is MessageDigest)
        assertThrows(NoSuchAlgorithmException::class.java) { TaskHandler(0).g("NOPE", null) }
        val buffers = TaskHandler.createFloatBuffers()
        assertEquals(listOf(2, 1, 128), listOf(buffers.size, buffers[0].size, buffers[0][0].size))
        // createFloatBuffers returns two buffers, each a single row of 128 floats, all zero.
        assertTrue(buffers.all { it[0].all { value -> value == 0f } })
    }
}
