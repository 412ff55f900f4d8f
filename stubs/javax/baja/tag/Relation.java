// Stand-in for the Niagara runtime's Relation: a named link from an entity to an endpoint, seen from one side.
package javax.baja.tag;

public final class Relation
{
  Relation(Id id, Entity endpoint, boolean inbound) { this.id = id; this.endpoint = endpoint; this.inbound = inbound; }
  public Entity getEndpoint() { return endpoint; }
  public boolean isInbound() { return inbound; }
  public boolean isOutbound() { return !inbound; }
  final Id id;
  private final Entity endpoint;
  private final boolean inbound;
}
