// Stand-in for the Niagara runtime's BRelTime: a duration in milliseconds.
package javax.baja.sys;

public final class BRelTime extends BSimple
{
  public static final Type TYPE = new Type(null);
  /** From a count of milliseconds. */
  public static BRelTime make(String millis) { return new BRelTime(millis); }
  private BRelTime(String millis) { super(TYPE, Long.parseLong(millis)); }
  public long getMillis() { return (Long) value; }
}
