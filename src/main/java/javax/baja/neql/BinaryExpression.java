package javax.baja.neql;

import java.util.Collection;
import java.util.function.BiPredicate;
import java.util.function.IntPredicate;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

import com.tridium.neql.NeqlUtil;

/**
 * BinaryExpression is an expression of two operands.
 */
public abstract class BinaryExpression extends Expression
{
  protected BinaryExpression(Expression left, Expression right, String operator)
  {
    this.left = left;
    this.right = right;
    this.operator = operator;
  }

  public Expression getLeft() { return left; }

  public Expression getRight() { return right; }

  public String toNeql()
  {
    return operand(left) + " " + operator + " " + operand(right);
  }

  /**
   * True when some pair of data values, one from each side, passes the test.
   */
  protected Collection<BBoolean> anyPair(Entity e, Context cx, BiPredicate<BIDataValue, BIDataValue> test)
  {
    Collection<?> rights = right.evaluate(e, cx);
    for (Object l : left.evaluate(e, cx))
    {
      for (Object r : rights)
      {
        if (l instanceof BIDataValue && r instanceof BIDataValue && test.test((BIDataValue) l, (BIDataValue) r))
        {
          return SINGLE_TRUE;
        }
      }
    }
    return SINGLE_FALSE;
  }

  /**
   * True when some pair of data values compares, by NeqlUtil.compareValues,
   * as the test wants; values that do not compare never pass.
   */
  protected Collection<BBoolean> compare(Entity e, Context cx, IntPredicate test)
  {
    return anyPair(e, cx, (l, r) -> {
      Integer c = NeqlUtil.compareValues(l, r);
      return c != null && test.test(c);
    });
  }

  private final Expression left;
  private final Expression right;
  private final String operator;
}
