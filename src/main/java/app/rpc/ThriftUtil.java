/*
 * Static helpers that write Thrift structs and messages onto a TProtocol, plus small string and
 * integer helpers. No state is shared; each method works only on its arguments.
 */
package app.rpc;

import a.b.a.c.g;

import org.apache.thrift.TException;
import org.apache.thrift.TSerializable;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;

public class ThriftUtil {

    /**
     * Only opens the struct. The caller must then write the fields, writeFieldStop and
     * writeStructEnd.
     */
    public static void writeStructStart(String structName, TProtocol prot) throws TException {
        prot.writeStructBegin(new TStruct(structName));
    }

    public static void writeEmptyStruct(String structName, TProtocol prot) throws TException {
        prot.writeStructBegin(new TStruct(structName));
        // The stop marker comes before the struct end, so a reader sees a struct with zero fields.
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    public static void writeMessage(
        TProtocol prot,
        TMessage header,
        TSerializable message,
        TProtocol serializer)
        throws TException
    {
        prot.writeMessageBegin(header);
        // The body goes to serializer, which may be a different protocol from prot. Only prot's
        // transport is flushed afterwards.
        message.write(serializer);
        prot.writeMessageEnd();
        prot.getTransport().flush();
    }

    public static int addCodeAndInts(int code, int x, int y, int z) {
       // Plain int addition, so a sum past Integer.MAX_VALUE wraps to a negative value.
       return g.a(code) + x + y + z;
    }

    public static int compareClassName(Object object, String className) {
        // The result is negative when className sorts before the object's fully qualified class
        // name. For example, "a.B" against an object of class a.C gives a negative value.
        return className.compareTo(object.getClass().getName());
    }

    public static String concat3(String str, String str1, String str2) {
        return str + str1 + str2;
    }

    public static String concat(String str, String str1) {
        return str + str1;
    }

    public static StringBuilder newBuilder(String str) {
        StringBuilder builder = new StringBuilder();
        builder.append(str);
        return builder;
    }

    public static StringBuffer concatBuffer(String str1, String str2) {
        StringBuffer ret = new StringBuffer(str1);
        ret.append(str2);
        return ret;
    }

    public static String appendBoth(StringBuilder builder, String str1, String str2) {
        builder.append(str1);
        builder.append(str2);
        // The caller's builder keeps both appended strings after the call.
        return builder.toString();
    }
}
