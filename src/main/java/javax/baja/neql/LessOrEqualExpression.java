package javax.baja.neql;

import java.util.Collection;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Expression for testing that a value of the left side is less than or equal to one of the right.
 */
public class LessOrEqualExpression extends BinaryExpression
{
  public LessOrEqualExpression(Expression left, Expression right)
  {
    super(left, right, "<=");
  }

  // node type id of a less or equal expression
  public int getNodeType() { return 11; }

  public Collection<BBoolean> evaluate(Entity e, Context cx)
  {
    return compare(e, cx, c -> c <= 0);
  }
}
