// Stand-in for the Niagara runtime's Id: a tag or relation name in a namespace, equal by value.
package javax.baja.tag;

public final class Id
{
  public static Id newId(String namespace, String key) { return new Id(namespace.isEmpty() ? key : namespace + ':' + key); }
  private Id(String qname) { this.qname = qname; }
  public boolean equals(Object o) { return o instanceof Id && qname.equals(((Id) o).qname); }
  public int hashCode() { return qname.hashCode(); }
  public String toString() { return qname; }
  private final String qname;
}
