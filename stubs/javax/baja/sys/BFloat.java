// Stand-in for the Niagara runtime's BFloat.
package javax.baja.sys;

public final class BFloat extends BNumber
{
  public static final Type TYPE = new Type(BNumber.TYPE);
  public static BFloat make(float v) { return new BFloat(v); }
  private BFloat(float v) { super(TYPE, v); }
}
