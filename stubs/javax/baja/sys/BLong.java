// Stand-in for the Niagara runtime's BLong.
package javax.baja.sys;

public final class BLong extends BNumber
{
  public static final Type TYPE = new Type(BNumber.TYPE);
  public static BLong make(long v) { return new BLong(v); }
  private BLong(long v) { super(TYPE, v); }
}
