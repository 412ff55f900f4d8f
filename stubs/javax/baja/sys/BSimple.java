// Stand-in for the Niagara runtime's BSimple: an immutable value held as one Java object, by which it is equal, ordered and encoded.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public abstract class BSimple implements BIDataValue
{
  protected BSimple(Type type, Object value) { this.type = type; this.value = value; }
  public Type getType() { return type; }
  public String encodeToString() { return String.valueOf(value); }
  @SuppressWarnings("unchecked")
  public int compareTo(Object o) { return ((Comparable<Object>) value).compareTo(((BSimple) o).value); }
  public boolean equals(Object o) { return o != null && o.getClass() == getClass() && value.equals(((BSimple) o).value); }
  public int hashCode() { return value.hashCode(); }
  public String toString() { return encodeToString(); }
  private final Type type;
  protected final Object value;
}
