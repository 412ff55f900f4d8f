// Stand-in for the Niagara runtime's BTimeZone: only its type, which NEQL compares by equality alone.
package javax.baja.timezone;

import javax.baja.sys.Type;

public final class BTimeZone
{
  public static final Type TYPE = new Type(null);
}
