package javax.baja.neql;

import java.util.Collection;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

import com.tridium.neql.NeqlUtil;

/**
 * Expression for testing that a value of the left side equals one of the right.
 */
public class EqualExpression extends BinaryExpression
{
  public EqualExpression(Expression left, Expression right)
  {
    super(left, right, "=");
  }

  // node type id of an equal expression
  public int getNodeType() { return 8; }

  public Collection<BBoolean> evaluate(Entity e, Context cx)
  {
    return anyPair(e, cx, NeqlUtil::equals);
  }
}
