package javax.baja.neql;

import java.util.Collection;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Expression for testing that either side is true; the right side is only evaluated when the left is false.
 */
public class OrExpression extends BinaryExpression
{
  public OrExpression(Expression left, Expression right)
  {
    super(left, right, "or");
  }

  // node type id of an or expression
  public int getNodeType() { return 7; }

  public Collection<BBoolean> evaluate(Entity e, Context cx)
  {
    return getLeft().evalBoolean(e, cx) || getRight().evalBoolean(e, cx) ? SINGLE_TRUE : SINGLE_FALSE;
  }
}
