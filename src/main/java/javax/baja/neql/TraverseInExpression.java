package javax.baja.neql;

import java.util.Collection;

import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Expression for the endpoints of inbound relations: n:equipRef&lt;-
 */
public class TraverseInExpression extends Expression
{
  public TraverseInExpression(Expression expr)
  {
    this.expr = expr;
  }

  // node type id of a traverse in expression
  public int getNodeType() { return 17; }

  /**
   * The expression that yields the relations.
   */
  public Expression getExpression() { return expr; }

  public Collection<Entity> evaluate(Entity e, Context cx)
  {
    return TraverseOutExpression.endpoints(expr.evaluate(e, cx), cx);
  }

  public String toNeql()
  {
    return expr.toNeql() + "<-";
  }

  private final Expression expr;
}
