// Stand-in for the Niagara runtime's BEnumRange: the tags of an enum, each at its ordinal.
package javax.baja.sys;

import java.util.Arrays;
import java.util.List;

public final class BEnumRange extends BSimple
{
  public static final Type TYPE = new Type(null);
  public static final BEnumRange NULL = new BEnumRange();
  public static BEnumRange make(String... tags) { return new BEnumRange(tags); }
  private BEnumRange(String... tags) { super(TYPE, Arrays.asList(tags)); }

  /** The ordinal of a tag; throws for a tag the range does not hold. */
  public int tagToOrdinal(String tag)
  {
    int ordinal = ((List<?>) value).indexOf(tag);
    if (ordinal < 0) throw new IllegalArgumentException("no tag " + tag);
    return ordinal;
  }
}
