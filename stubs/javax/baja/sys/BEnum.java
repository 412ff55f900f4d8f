// Stand-in for the Niagara runtime's BEnum: a value with an ordinal.
package javax.baja.sys;

public abstract class BEnum extends BSimple
{
  protected BEnum(Type type, int ordinal) { super(type, ordinal); }
  public int getOrdinal() { return (Integer) value; }
}
