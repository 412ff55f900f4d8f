package javax.baja.neql;

import java.util.Collection;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

import com.tridium.neql.NeqlUtil;

/**
 * Expression for testing that a value of the left side differs from one of the right.
 */
public class NotEqualExpression extends BinaryExpression
{
  public NotEqualExpression(Expression left, Expression right)
  {
    super(left, right, "!=");
  }

  // node type id of a not equal expression
  public int getNodeType() { return 9; }

  public Collection<BBoolean> evaluate(Entity e, Context cx)
  {
    return anyPair(e, cx, (l, r) -> !NeqlUtil.equals(l, r));
  }
}
