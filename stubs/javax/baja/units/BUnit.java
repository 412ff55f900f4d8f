// Stand-in for the Niagara runtime's BUnit: only its type, which NEQL compares by equality alone.
package javax.baja.units;

import javax.baja.sys.Type;

public final class BUnit
{
  public static final Type TYPE = new Type(null);
}
