// Stand-in for the Niagara runtime's BAbsTime: an instant, ordered in time.
package javax.baja.sys;

import java.time.OffsetDateTime;

public final class BAbsTime extends BSimple
{
  public static final Type TYPE = new Type(null);
  /** From ISO-8601 text with an offset, such as 2024-05-01T08:00:00-04:00. */
  public static BAbsTime make(String iso) { return new BAbsTime(iso); }
  private BAbsTime(String iso) { super(TYPE, OffsetDateTime.parse(iso).toInstant()); }
}
