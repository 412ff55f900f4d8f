// Stand-in for the Niagara runtime's BInteger.
package javax.baja.sys;

public final class BInteger extends BNumber
{
  public static final Type TYPE = new Type(BNumber.TYPE);
  public static BInteger make(int v) { return new BInteger(v); }
  private BInteger(int v) { super(TYPE, v); }
}
