package javax.baja.neql;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.baja.sys.Context;
import javax.baja.tag.Entity;
import javax.baja.tag.Relation;

import com.tridium.neql.NeqlUtil;

/**
 * Expression for the endpoints of outbound relations: n:equipRef-&gt;
 */
public class TraverseOutExpression extends Expression
{
  public TraverseOutExpression(Expression expr)
  {
    this.expr = expr;
  }

  // node type id of a traverse out expression
  public int getNodeType() { return 18; }

  /**
   * The expression that yields the relations.
   */
  public Expression getExpression() { return expr; }

  public Collection<Entity> evaluate(Entity e, Context cx)
  {
    return endpoints(expr.evaluate(e, cx), cx);
  }

  public String toNeql()
  {
    return expr.toNeql() + "->";
  }

  /**
   * The endpoints of the relations among the values, skipping those the
   * context may not read.
   */
  static Collection<Entity> endpoints(Collection<?> values, Context cx)
  {
    List<Entity> result = new ArrayList<>();
    for (Object o : values)
    {
      if (o instanceof Relation && NeqlUtil.hasPermission(((Relation) o).getEndpoint(), cx))
      {
        result.add(((Relation) o).getEndpoint());
      }
    }
    return result;
  }

  private final Expression expr;
}
