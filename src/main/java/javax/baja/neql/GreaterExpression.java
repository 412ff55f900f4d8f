package javax.baja.neql;

import java.util.Collection;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Expression for testing that a value of the left side is greater than one of the right.
 */
public class GreaterExpression extends BinaryExpression
{
  public GreaterExpression(Expression left, Expression right)
  {
    super(left, right, ">");
  }

  // node type id of a greater expression
  public int getNodeType() { return 12; }

  public Collection<BBoolean> evaluate(Entity e, Context cx)
  {
    return compare(e, cx, c -> c > 0);
  }
}
