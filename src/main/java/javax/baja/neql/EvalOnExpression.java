package javax.baja.neql;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Expression evaluated on each entity that a target yields: in
 * n:equipRef-&gt;hs:siteRef, hs:siteRef on each endpoint of n:equipRef-&gt;
 */
public class EvalOnExpression extends Expression
{
  public EvalOnExpression(Expression expression, Expression target)
  {
    this.expression = expression;
    this.target = target;
  }

  // node type id of an eval on expression
  public int getNodeType() { return 19; }

  public Expression getExpression() { return expression; }

  public Expression getTarget() { return target; }

  /**
   * The results of the expression on all the target's entities, together.
   */
  public Collection<Object> evaluate(Entity e, Context cx)
  {
    List<Object> result = new ArrayList<>();
    for (Object entity : target.evaluate(e, cx))
    {
      result.addAll(expression.evaluate((Entity) entity, cx));
    }
    return result;
  }

  public String toNeql()
  {
    return target.toNeql() + expression.toNeql();
  }

  private final Expression expression;
  private final Expression target;
}
