/*
 * Declares a writable byte sink that adds typed and string writes to ByteSink and
 * WritableByteChannel; all methods but buffer() may throw IOException.
 */
package stream;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import okio.ByteString;

/**
 * Eleven of its methods return BufferSink so calls can chain; WritableByteChannel also brings
 * write(ByteBuffer), isOpen and close.
 */
public interface BufferSink extends ByteSink, WritableByteChannel {
  BufferSink writeLong(long v) throws IOException;

  long writeAll(ByteSource source) throws IOException;

  DataBuffer buffer();

  BufferSink writeUtf8(String string) throws IOException;

  BufferSink writeByteString(ByteString byteString) throws IOException;

  BufferSink emit() throws IOException;

  BufferSink writeDecimal(long v) throws IOException;

  BufferSink emitCompleteSegments() throws IOException;

  @Override void flush() throws IOException;

  BufferSink write(byte[] bytes) throws IOException;

  BufferSink write(byte[] bytes, int offset, int byteCount) throws IOException;

  BufferSink writeByte(int b) throws IOException;

  BufferSink writeInt(int i) throws IOException;

  BufferSink writeShort(int s) throws IOException;
}
