package javax.baja.neql;

import java.util.Collection;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Expression for testing that a value of the left side is less than one of the right.
 */
public class LessExpression extends BinaryExpression
{
  public LessExpression(Expression left, Expression right)
  {
    super(left, right, "<");
  }

  // node type id of a less expression
  public int getNodeType() { return 10; }

  public Collection<BBoolean> evaluate(Entity e, Context cx)
  {
    return compare(e, cx, c -> c < 0);
  }
}
