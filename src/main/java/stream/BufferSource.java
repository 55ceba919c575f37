/*
 * Declares a readable byte source that adds typed reads, string decoding, searching and lookahead
 * checks to ByteSource and ReadableByteChannel. Every method except buffer() and inputStream() may
 * throw IOException.
 */
package stream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;

/**
 * ReadableByteChannel also brings read(ByteBuffer), isOpen and close alongside the read methods
 * declared here.
 */
public interface BufferSource extends ByteSource, ReadableByteChannel {
  int select(SelectOptions options) throws IOException;

  long indexOf(byte b) throws IOException;

  long indexOfByteString(ByteString byteString) throws IOException;

  /**
   * Marked deprecated, so the compiler warns at each call; readFully also accepts a DataBuffer as
   * its target.
   */
  @Deprecated
  DataBuffer buffer();

  String readString(Charset charset) throws IOException;

  ByteString readByteString(long byteCount) throws IOException;

  void readFully(DataBuffer sink, long byteCount) throws IOException;

  boolean rangeEquals(long offset, ByteString bytes) throws IOException;

  String readUtf8(long byteCount) throws IOException;

  boolean request(long byteCount) throws IOException;

  byte[] readByteArray() throws IOException;

  byte[] readByteArrayN(long byteCount) throws IOException;

  boolean exhausted() throws IOException;

  void require(long byteCount) throws IOException;

  long readDecimalLong() throws IOException;

  /**
   * Int, short and long reads come in two forms, the Le ones here and plain ones further down,
   * with matching return types.
   */
  int readIntLe() throws IOException;

  String readUtf8LineStrict() throws IOException;

  short readShortLe() throws IOException;

  long readLongLe() throws IOException;

  InputStream inputStream();

  byte readByte() throws IOException;

  void readFully(byte[] sink) throws IOException;

  int readInt() throws IOException;

  long readLong() throws IOException;

  short readShort() throws IOException;

  void skip(long byteCount) throws IOException;
}
