/*
 * Wraps a positioned input so that callers see positions, length and seeks shifted by a fixed
 * start offset.
 */
package unnamed;

// Reports positions and length relative to a start offset in the wrapped input.
public final class OffsetReader extends ForwardingInput {

  private final long offset;

  public OffsetReader(PositionedInput input, long offset) {
    super(input);
    // The wrapped input must already be at or past the offset, so the first reported position is
    // not negative.
    Checks2.check(input.getPosition() >= offset);
    this.offset = offset;
  }

  @Override
  public long getLength() {
    // A wrapped length of 1000 with offset 100 is reported as 900.
    return super.getLength() - offset;
  }

  @Override
  public long getPosition() {
    return super.getPosition() - offset;
  }

  @Override
  public long getBufferedPosition() {
    return super.getBufferedPosition() - offset;
  }

  @Override
  public <E extends Throwable> void seekTo(long position, E e)
      throws E {
    // The offset is added back, so seekTo(0) lands at the offset in the wrapped input.
    super.seekTo(position + offset, e);
  }
}
