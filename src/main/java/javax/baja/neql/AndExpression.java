package javax.baja.neql;

import java.util.Collection;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Expression for testing that both sides are true; the right side is only evaluated when the left is true.
 */
public class AndExpression extends BinaryExpression
{
  public AndExpression(Expression left, Expression right)
  {
    super(left, right, "and");
  }

  // node type id of an and expression
  public int getNodeType() { return 6; }

  public Collection<BBoolean> evaluate(Entity e, Context cx)
  {
    return getLeft().evalBoolean(e, cx) && getRight().evalBoolean(e, cx) ? SINGLE_TRUE : SINGLE_FALSE;
  }
}
