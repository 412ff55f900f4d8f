package javax.baja.neql;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

import com.tridium.neql.NeqlUtil;

/**
 * Expression is a NEQL expression, evaluated to a collection of values for an entity.
 */
public abstract class Expression extends AstNode
{
  public static final Collection<BBoolean> SINGLE_TRUE = Collections.singletonList(BBoolean.TRUE);
  public static final Collection<BBoolean> SINGLE_FALSE = Collections.singletonList(BBoolean.FALSE);

  /**
   * Evaluate the expression for the specified entity.
   */
  public abstract Collection<?> evaluate(Entity e, Context cx);

  /**
   * Evaluate the expression as one boolean: true when it yields true or a
   * value that is not a boolean.
   */
  protected boolean evalBoolean(Entity e, Context cx)
  {
    return NeqlUtil.searchForSingleLogicalBoolean(new ArrayList<>(evaluate(e, cx))) == SINGLE_TRUE;
  }

  /**
   * The NEQL text of an operand, in parentheses when it is a binary expression.
   */
  static String operand(Expression e)
  {
    return e instanceof BinaryExpression ? "(" + e.toNeql() + ")" : e.toNeql();
  }
}
