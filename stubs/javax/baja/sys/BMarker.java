// Stand-in for the Niagara runtime's BMarker: the one value of a marker tag.
package javax.baja.sys;

public final class BMarker extends BSimple
{
  public static final Type TYPE = new Type(null);
  public static final BMarker MARKER = new BMarker();
  private BMarker() { super(TYPE, "marker"); }
}
