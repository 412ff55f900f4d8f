// Stand-in for the Niagara runtime's BNumber: the supertype of the number values.
package javax.baja.sys;

public abstract class BNumber extends BSimple
{
  public static final Type TYPE = new Type(null);
  protected BNumber(Type type, Number n) { super(type, n); }
  public int getInt() { return ((Number) value).intValue(); }
  public long getLong() { return ((Number) value).longValue(); }
  public float getFloat() { return ((Number) value).floatValue(); }
  public double getDouble() { return ((Number) value).doubleValue(); }
}
