// Stand-in for the Niagara runtime's Type: a value class's type, with its supertype.
package javax.baja.sys;

public final class Type
{
  public Type(Type supertype) { this.supertype = supertype; }
  /** True for this type or one of its supertypes. */
  public boolean is(Type t) { return t == this || (supertype != null && supertype.is(t)); }
  private final Type supertype;
}
