// Stand-in for the Niagara runtime's BString.
package javax.baja.sys;

public final class BString extends BSimple
{
  public static final Type TYPE = new Type(null);
  public static BString make(String s) { return new BString(s); }
  private BString(String s) { super(TYPE, s); }
  public String getString() { return (String) value; }
}
