/*
 * Tests AbstractValueDecoder through a subclass that supplies only typed primitive reads from one
 * queue of values. A generated serializer decodes a Reading field by field, nulls included, and
 * the inline Tag goes through decodeInline. Reads the subclass doesn't supply fail with a
 * SerializationException naming the decoder class.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * An inline value class, so reading it goes through decodeInline.
 */
@Serializable
@JvmInline
value class Tag(val code: Byte)

/**
 * Two nullable shorts, so one absent and one present value are read in the same structure.
 */
@Serializable
data class Reading(val id: Int, val stamp: Long, val level: Short?, val spare: Short?, val tag: Tag)

/** Gives only the primitive reads, from one flat list; a null in the list is an absent value. */
class FlatDecoder(vararg values: Any?) : AbstractValueDecoder() {
    private val source = ArrayDeque(values.toList())
    val inlineNames = mutableListOf<String>()

    override val serializersModule: SerializersModule = EmptySerializersModule()
    /**
     * Fields are read in declaration order, so decodeElementIndex is not called and fails if it
     * is.
     */
    override fun decodeSequentially() = true
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int = error("read in order")
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = decodeInt()
    /**
     * Returns null without reading, since decodeNotNullMark has already consumed the null.
     */
    override fun decodeNull(): Nothing? = null
    /**
     * Peeks at the head of the queue. With (null, 3): for level the null is consumed and the
     * second comparison gives false; for spare the 3 gives true and is left for decodeShort.
     */
    override fun decodeNotNullMark(): Boolean = source.first() != null || source.removeFirst() != null
    override fun decodeByte() = source.removeFirst() as Byte
    override fun decodeShort() = source.removeFirst() as Short
    override fun decodeInt() = source.removeFirst() as Int
    override fun decodeLong() = source.removeFirst() as Long

    /**
     * Records the descriptor's serial name, then defers to the base class.
     */
    override fun decodeInline(descriptor: SerialDescriptor): Decoder {
        inlineNames += descriptor.serialName
        return super.decodeInline(descriptor)
    }
}

class AbstractValueDecoderTest {
    @Test
    fun decodesAStructureInOrderFromOneFlatSource() {
        // The queue follows Reading's field order: id, stamp, absent level, spare, then the Tag's
        // byte.
        val decoder = FlatDecoder(7, 9L, null, 3.toShort(), 5.toByte())
        assertEquals(Reading(7, 9L, null, 3, Tag(5)), Reading.serializer().deserialize(decoder))
        assertEquals(listOf("unnamed.Tag"), decoder.inlineNames)

        // An inline element is read by the element's own descriptor, not the structure's.
        assertSame(decoder, decoder.decodeInlineElement(Reading.serializer().descriptor, 4))
        assertEquals("unnamed.Tag", decoder.inlineNames.last())
    }

    @Test
    fun untypedReadsFail() {
        // A string can't be read, because this decoder doesn't override decodeString.
        val decoder = FlatDecoder("text")
        for (read in listOf({ decoder.decodeString() }, { decoder.decodeDoubleElement(Reading.serializer().descriptor, 0) })) {
            val error = assertThrows(SerializationException::class.java) { read() }
            // The direct read and the element read give the same message, which carries the
            // class's qualified name.
            assertEquals("unnamed.FlatDecoder can't retrieve untyped values", error.message)
        }
    }
}
