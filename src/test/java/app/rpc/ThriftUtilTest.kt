package app.rpc

import org.apache.thrift.TSerializable
import org.apache.thrift.protocol.TJSONProtocol
import org.apache.thrift.protocol.TMessage
import org.apache.thrift.protocol.TMessageType
import org.apache.thrift.protocol.TProtocol
import org.apache.thrift.transport.TMemoryBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ThriftUtilTest {
    private val buffer = TMemoryBuffer(64)
    private val protocol = TJSONProtocol(buffer)

    @Test
    fun t1WritesStructsAndMessagesOnAThriftProtocol() {
        val empty = object : TSerializable {
            override fun read(iprot: TProtocol) = Unit
            override fun write(oprot: TProtocol) = ThriftUtil.writeEmptyStruct("Ping", oprot)
        }
        ThriftUtil.writeMessage(protocol, TMessage("ping", TMessageType.CALL, 7), empty, protocol)
        assertEquals("""[1,"ping",1,7,{}]""", buffer.toString(Charsets.UTF_8))

        val read = TJSONProtocol(buffer)
        assertEquals(7, read.readMessageBegin().seqid)
        read.readStructBegin()
        assertEquals(org.apache.thrift.protocol.TType.STOP, read.readFieldBegin().type)
    }

    @Test
    fun t1StringHelpers() {
        assertEquals(10, ThriftUtil.addCodeAndInts(1, 2, 3, 4))
        assertEquals(0, ThriftUtil.compareClassName("text", "java.lang.String"))
        assertTrue(ThriftUtil.compareClassName("text", "a") < 0)
        assertEquals("abc", ThriftUtil.concat3("a", "b", "c"))
        assertEquals("ab", ThriftUtil.concat("a", "b"))
        assertEquals("ab", ThriftUtil.newBuilder("a").append("b").toString())
        assertEquals("ab", ThriftUtil.concatBuffer("a", "b").toString())
        assertEquals("xab", ThriftUtil.appendBoth(StringBuilder("x"), "a", "b"))
    }
}
