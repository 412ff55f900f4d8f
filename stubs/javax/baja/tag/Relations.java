// Stand-in for the Niagara runtime's Relations: an entity's relations, outbound and inbound.
package javax.baja.tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class Relations
{
  public Relations(Entity owner) { this.owner = owner; }

  public Collection<Relation> getAll(Id id)
  {
    return list.stream().filter(r -> r.id.equals(id)).collect(Collectors.toList());
  }

  /** Adds an outbound relation to the endpoint, which sees it as inbound. */
  public void add(Id id, Entity endpoint)
  {
    list.add(new Relation(id, endpoint, false));
    endpoint.relations().list.add(new Relation(id, owner, true));
  }

  private final Entity owner;
  private final List<Relation> list = new ArrayList<>();
}
