package javax.baja.neql;

import java.util.Collection;
import java.util.Collections;

import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Expression for a facet of the context: {minArea}.
 */
public class ContextExpression extends Expression
{
  public ContextExpression(Expression expr)
  {
    this.expr = expr;
  }

  // node type id of a context expression
  public int getNodeType() { return 14; }

  /**
   * The tag whose name names the facet.
   */
  public Expression getExpression() { return expr; }

  /**
   * The context's facet named by the inner tag's name, or nothing when there
   * is no context or no such facet.
   */
  public Collection<?> evaluate(Entity e, Context cx)
  {
    Object facet = cx == null ? null : cx.getFacet(((GetTagExpression) expr).getName());
    return facet == null ? Collections.emptyList() : Collections.singletonList(facet);
  }

  public String toNeql()
  {
    return "{" + expr.toNeql() + "}";
  }

  private final Expression expr;
}
