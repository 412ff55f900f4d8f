// Stand-in for the Niagara runtime's BOrd: an object's address, ordered by its text.
package javax.baja.naming;

import javax.baja.sys.BSimple;
import javax.baja.sys.Type;

public final class BOrd extends BSimple
{
  public static final Type TYPE = new Type(null);
  public static BOrd make(String ord) { return new BOrd(ord); }
  private BOrd(String ord) { super(TYPE, ord); }
}
