package javax.baja.neql;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.baja.sys.Context;
import javax.baja.tag.Entity;
import javax.baja.tag.Relation;

import com.tridium.neql.NeqlUtil;

/**
 * Expression for an entity's relations of one id in one direction: 1 for
 * inbound (n:equipRef&lt;-), 2 for outbound (n:equipRef-&gt;).
 */
public class GetRelationExpression extends Expression
{
  public GetRelationExpression(String namespace, String name, int direction)
  {
    this.namespace = namespace;
    this.name = name;
    this.direction = direction;
  }

  // node type id of a get relation expression
  public int getNodeType() { return 4; }

  public Collection<Relation> evaluate(Entity e, Context cx)
  {
    List<Relation> result = new ArrayList<>();
    for (Relation r : e.relations().getAll(NeqlUtil.getExpressionId(name, namespace, cx)))
    {
      if (direction == 1 ? r.isInbound() : r.isOutbound())
      {
        result.add(r);
      }
    }
    return result;
  }

  public String toNeql()
  {
    return namespace.isEmpty() ? name : namespace + ':' + name;
  }

  private final String namespace;
  private final String name;
  private final int direction;
}
