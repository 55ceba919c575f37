/*
 * Holds one mutable long, timeUs, that callers set and read.
 */
package core.lib.media.source.extractor;

public final class TimeHolder {
  public long timeUs;

}
