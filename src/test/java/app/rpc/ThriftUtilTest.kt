/*
 * Tests ThriftUtil against a binary protocol over an in-memory buffer. A message written through
 * writeMessage must read back with its name, type and sequence id, followed by an empty struct.
 * The string and arithmetic helpers must return the expected values.
 */
package app.rpc

import org.apache.thrift.TSerializable
import org.apache.thrift.protocol.TBinaryProtocol
import org.apache.thrift.protocol.TMessage
import org.apache.thrift.protocol.TMessageType
import org.apache.thrift.protocol.TProtocol
import org.apache.thrift.protocol.TType
import org.apache.thrift.transport.TMemoryBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ThriftUtilTest {
    @Test
    fun writesStructsAndMessagesOnAThriftProtocol() {
        val buffer = TMemoryBuffer(64)
        val protocol = TBinaryProtocol(buffer)
        val empty = object : TSerializable {
            override fun read(iprot: TProtocol) = Unit
            override fun write(oprot: TProtocol) = ThriftUtil.writeEmptyStruct("Ping", oprot)
        }
        ThriftUtil.writeMessage(protocol, TMessage("ping", TMessageType.CALL, 7), empty, protocol)

        val message = protocol.readMessageBegin()
        assertEquals(listOf("ping", TMessageType.CALL, 7), listOf(message.name, message.type, message.seqid))
        protocol.readStructBegin()
        // An empty struct holds only the STOP marker, so the first field read must have type STOP.
        assertEquals(TType.STOP, protocol.readFieldBegin().type)
    }

    @Test
    fun stringHelpers() {
        // The expected 10 equals 1 + 2 + 3 + 4.
        assertEquals(10, ThriftUtil.addCodeAndInts(1, 2, 3, 4))
        assertEquals(0, ThriftUtil.compareClassName("text", "java.lang.String"))
        // A name other than java.lang.String must give a negative result here.
        assertTrue(ThriftUtil.compareClassName("text", "a") < 0)
        assertEquals("abc", ThriftUtil.concat3("a", "b", "c"))
        assertEquals("ab", ThriftUtil.concat("a", "b"))
        assertEquals("ab", ThriftUtil.newBuilder("a").append("b").toString())
        assertEquals("ab", ThriftUtil.concatBuffer("a", "b").toString())
        assertEquals("xab", ThriftUtil.appendBoth(StringBuilder("x"), "a", "b"))
    }
}
