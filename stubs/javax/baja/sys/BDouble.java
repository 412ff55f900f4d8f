// Stand-in for the Niagara runtime's BDouble.
package javax.baja.sys;

public final class BDouble extends BNumber
{
  public static final Type TYPE = new Type(BNumber.TYPE);
  public static BDouble make(double v) { return new BDouble(v); }
  private BDouble(double v) { super(TYPE, v); }
}
