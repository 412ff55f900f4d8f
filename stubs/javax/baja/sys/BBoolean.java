// Stand-in for the Niagara runtime's BBoolean.
package javax.baja.sys;

public final class BBoolean extends BSimple
{
  public static final Type TYPE = new Type(null);
  public static final BBoolean TRUE = new BBoolean(true), FALSE = new BBoolean(false);
  public static BBoolean make(boolean b) { return b ? TRUE : FALSE; }
  private BBoolean(boolean b) { super(TYPE, b); }
  public boolean getBoolean() { return (Boolean) value; }
}
